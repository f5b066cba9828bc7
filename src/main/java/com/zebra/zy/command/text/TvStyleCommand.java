package com.zebra.zy.command.text;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.NewTextView;

public class TvStyleCommand implements Command {
    private NewTextView mNewTextView;
    private boolean[] mFontstyle;
    private int styletype;
    /** The toggled flag's value after this command; undo applies the opposite. */
    private boolean mNewValue;

    /**
     * The array reference is kept, not copied; execute and undo write the toggled entry back, so
     * the caller sees the state the view shows. It needs at least five entries.
     */
    public TvStyleCommand(NewTextView textView, boolean[] fontstyle, int styletype) {
        this.mNewTextView = textView;
        this.mFontstyle = fontstyle;
        this.styletype = styletype;
        if (styletype >= 0 && styletype < fontstyle.length) {
            mNewValue = fontstyle[styletype];
        }
    }


    @Override
    public void execute(Context context) {
        // Types 0 and 1 both recompute the combined style from entries 0 and 1. Types 2 to 4 each
        // apply one flag directly.
        switch (styletype) {
            case 0:
                mFontstyle[0] = mNewValue;
                mNewTextView.setFontstyle(doFontstyle());
                break;
            case 1:
                mFontstyle[1] = mNewValue;
                mNewTextView.setFontstyle(doFontstyle());
                break;
            case 2:
                mFontstyle[2] = mNewValue;
                mNewTextView.setUnderline(mFontstyle[2]);
                break;
            case 3:
                mFontstyle[3] = mNewValue;
                mNewTextView.setDeleteline(mFontstyle[3]);
                break;
            case 4:
                mFontstyle[4] = mNewValue;
                mNewTextView.setBlack(mFontstyle[4]);
                break;
        }
        mNewTextView.upData();
    }

    @Override
    public void undo() {
        // Each type stores the opposite of its new value before applying it.
        switch (styletype) {
            case 0:
                mFontstyle[0] = !mNewValue;
                mNewTextView.setFontstyle(doFontstyle());
                break;
            case 1:
                mFontstyle[1] = !mNewValue;
                mNewTextView.setFontstyle(doFontstyle());
                break;
            case 2:
                mFontstyle[2] = !mNewValue;
                mNewTextView.setUnderline(mFontstyle[2]);
                break;
            case 3:
                mFontstyle[3] = !mNewValue;
                mNewTextView.setDeleteline(mFontstyle[3]);
                break;
            case 4:
                mFontstyle[4] = !mNewValue;
                mNewTextView.setBlack(mFontstyle[4]);
                break;
        }
        mNewTextView.upData();
    }

    /**
     * Entry 0 alone gives 1, entry 1 alone gives 2, both give 3, and neither gives 0.
     */
    private int doFontstyle() {//文字样式更新
        int style = 0;
        if (mFontstyle[0] && mFontstyle[1]) {
            style = 3;
        } else if (mFontstyle[1]) {
            style = 2;
        } else if (mFontstyle[0]) {
            style = 1;
        }
        return style;
    }
}
