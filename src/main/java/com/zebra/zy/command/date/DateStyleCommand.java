/*
 * Undoable toggle of one font-style flag on a date view, where styletype picks the flag: 0 and 1
 * are merged into a single style value via doFontstyle, while 2, 3 and 4 go to setUnderline,
 * setDeleteline and setBlack. The flag array is shared with the caller and updated in place, and
 * undo writes the opposite of the new value, then upData refreshes the view.
 */
package com.zebra.zy.command.date;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.DateView;

public class DateStyleCommand implements Command {
    private DateView mDateView;
    private boolean[] mFontstyle;
    private int styletype;
    /** The toggled flag's value after this command; undo applies the opposite. */
    private boolean mNewValue;

    /**
     * The caller must flip the flag in fontstyle before building this, since its current value is
     * taken as the new one; a styletype outside the array leaves mNewValue false, and any
     * styletype other than 0 to 4 makes execute and undo only call upData.
     */
    public DateStyleCommand(DateView dateView,boolean[] fontstyle,int stype){
        mDateView = dateView;
        mFontstyle=fontstyle;
        styletype=stype;
        if (styletype >= 0 && styletype < mFontstyle.length) {
            mNewValue = mFontstyle[styletype];
        }
    }
    @Override
    public void execute(Context context) {
        switch (styletype)
        {
            case 0:
                mFontstyle[0]=mNewValue;
                mDateView.setFontstyle(doFontstyle());
                break;
            case 1:
                mFontstyle[1]=mNewValue;
                mDateView.setFontstyle(doFontstyle());
                break;
            case 2:
                mFontstyle[2]=mNewValue;
                mDateView.setUnderline(mFontstyle[2]);
                break;
            case 3:
                mFontstyle[3]=mNewValue;
                mDateView.setDeleteline(mFontstyle[3]);
                break;
            case 4:
                mFontstyle[4]=mNewValue;
                mDateView.setBlack(mFontstyle[4]);
                break;
        }
        mDateView.upData();
    }

    @Override
    public void undo() {

        switch (styletype)
        {
            // Each case stores the opposite of its new value in the caller's array and applies it.
            case 0:
                mFontstyle[0]=!mNewValue;
                mDateView.setFontstyle(doFontstyle());
                break;
            case 1:
                mFontstyle[1]=!mNewValue;
                mDateView.setFontstyle(doFontstyle());
                break;
            case 2:
                mFontstyle[2]=!mNewValue;
                mDateView.setUnderline(mFontstyle[2]);
                break;
            case 3:
                mFontstyle[3]=!mNewValue;
                mDateView.setDeleteline(mFontstyle[3]);
                break;
            case 4:
                mFontstyle[4]=!mNewValue;
                mDateView.setBlack(mFontstyle[4]);
                break;
        }
        mDateView.upData();
    }

    // Combines flags 0 and 1 into one style value: 1, 2 or 3 when both are set, 0 when none
    private int doFontstyle(){
        int fontstyle;
        // Needs at least two entries in the array; e.g. flag 0 true and flag 1 false gives 1, flag
        // 1 alone gives 2, both true give 3.
        if(mFontstyle[0]&&mFontstyle[1])
            fontstyle=3;
        else if(mFontstyle[1])
            fontstyle=2;
        else if(mFontstyle[0])
            fontstyle=1;
        else fontstyle=0;
       return fontstyle;
    }

}
