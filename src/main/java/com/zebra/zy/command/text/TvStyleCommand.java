package com.zebra.zy.command.text;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.NewTextView;

public class TvStyleCommand implements Command {
    private NewTextView mNewTextView;
    private boolean[] mFontstyle;
    private int styletype;

    /**
     * The array reference is kept, not copied, so undo for types 0 and 1 flips entries the caller
     * also sees. It needs at least five entries.
     */
    public TvStyleCommand(NewTextView textView, boolean[] fontstyle, int styletype) {
        this.mNewTextView = textView;
        this.mFontstyle = fontstyle;
        this.styletype = styletype;
    }


    @Override
    public void execute(Context context) {
        // Types 0 and 1 both recompute the combined style from entries 0 and 1. Types 2 to 4 each
        // apply one flag directly.
        switch (styletype) {
            case 0:
                mNewTextView.setFontstyle(doFontstyle());
                break;
            case 1:
                mNewTextView.setFontstyle(doFontstyle());
                break;
            case 2:
                mNewTextView.setUnderline(mFontstyle[2]);
                break;
            case 3:
                mNewTextView.setDeleteline(mFontstyle[3]);
                break;
            case 4:
                mNewTextView.setBlack(mFontstyle[4]);
                break;
        }
        mNewTextView.upData();
    }

    @Override
    public void undo() {
        // Types 0 and 1 flip the stored flag before recomputing. Types 2 to 4 apply the negated
        // flag and leave the array unchanged.
        switch (styletype) {
            case 0:
                mFontstyle[0] = !mFontstyle[0];
                mNewTextView.setFontstyle(doFontstyle());
                break;
            case 1:
                mFontstyle[1] = !mFontstyle[1];
                mNewTextView.setFontstyle(doFontstyle());
                break;
            case 2:
                mNewTextView.setUnderline(!mFontstyle[2]);
                break;
            case 3:
                mNewTextView.setDeleteline(!mFontstyle[3]);
                break;
            case 4:
                mNewTextView.setBlack(!mFontstyle[4]);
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
