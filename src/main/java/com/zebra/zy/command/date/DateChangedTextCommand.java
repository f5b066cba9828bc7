package com.zebra.zy.command.date;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.utils.TimeUtils;
import com.zebra.zy.widget.editview.DateView;

import java.util.ArrayList;

public class DateChangedTextCommand implements Command {
    private DateView mDateView;
    private int mDay;
    private ArrayList<String> mText;
    private ArrayList<String> mOldText;

    public DateChangedTextCommand(DateView dateView, int day){
        mDateView=dateView;
        mText=dateView.getTextlist();
        mOldText=dateView.getTextlist();
        mDay=day;
    }
    @Override
    public void execute(Context context) {
                 // The date is computed when execute runs, from the view's current date and time
                 // formats.
                 String dateString = TimeUtils.getDateAfter(mDateView.getDateformats(),mDateView. getTimeformats(), mDay, context);
                 // Entry 1 is replaced, so the list needs at least two entries or set throws
                 // IndexOutOfBoundsException.
                 mText.set(1, dateString);
                 mDateView.setTextlist(mText);
                 mDateView.upData();
    }

    @Override
    public void undo() {
        mDateView.setTextlist(mOldText);
        mDateView.upData();
    }
}
