package com.zebra.zy.command.date;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.DateView;

/**
 * mFontstyle is the caller's array, not a copy; it needs indices 0 to 4, and styletype picks which
 * flag execute and undo apply.
 */
public class DateStyleCommand implements Command {
    private DateView mDateView;
    private boolean[] mFontstyle;
    private int styletype;

    public DateStyleCommand(DateView dateView,boolean[] fontstyle,int stype){
        mDateView = dateView;
        mFontstyle=fontstyle;
        styletype=stype;
    }
    @Override
    public void execute(Context context) {
        // A styletype outside 0 to 4 matches no case, so only upData runs.
        switch (styletype)
        {
            case 0:
                mDateView.setFontstyle(doFontstyle());
                break;
            case 1:
                mDateView.setFontstyle(doFontstyle());
                break;
            case 2:
                mDateView.setUnderline(mFontstyle[2]);
                break;
            case 3:
                mDateView.setDeleteline(mFontstyle[3]);
                break;
            case 4:
                mDateView.setBlack(mFontstyle[4]);
                break;
        }
        mDateView.upData();
    }

    @Override
    public void undo() {

        switch (styletype)
        {
            // Cases 0 and 1 flip the stored flag, changing the caller's array too; cases 2 to 4
            // pass the negated value and leave the array as it was.
            case 0:
                mFontstyle[0]=!mFontstyle[0];
                mDateView.setFontstyle(doFontstyle());
                break;
            case 1:
                mFontstyle[1]=!mFontstyle[1];
                mDateView.setFontstyle(doFontstyle());
                break;
            case 2:
                mDateView.setUnderline(!mFontstyle[2]);
                break;
            case 3:
                mDateView.setDeleteline(!mFontstyle[3]);
                break;
            case 4:
                mDateView.setBlack(!mFontstyle[4]);
                break;
        }
        mDateView.upData();
    }

    // Combines flags 0 and 1 into one style value: 1, 2 or 3 when both are set, 0 when none
    private int doFontstyle(){
        int fontstyle;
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
