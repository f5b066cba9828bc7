/*
 * Undoable change of a date view's day offset, date format and time format, with execute also
 * rewriting the shown date text; the three old values are read from the view when the command is
 * built.
 */
package com.zebra.zy.command.date;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.utils.TimeUtils;
import com.zebra.zy.widget.editview.DateView;

import java.util.ArrayList;

public class DateChangedTextCommand implements Command {
    private DateView mDateView;
    private int mDay;
    private int mDateFormat;
    private int mTimeFormat;
    private int mOldDay;
    private int mOldDateFormat;
    private int mOldTimeFormat;
    private ArrayList<String> mText;

    /** Built before the view changes: its day offset and formats are kept for undo. */
    public DateChangedTextCommand(DateView dateView, int day, int dateFormat, int timeFormat){
        mDateView=dateView;
        // Holds the list returned by getTextlist, not a copy; execute writes into it, so it needs
        // at least two entries or set(1) throws IndexOutOfBoundsException.
        mText=dateView.getTextlist();
        mDay=day;
        mDateFormat=dateFormat;
        mTimeFormat=timeFormat;
        mOldDay=dateView.getDaySetoff();
        mOldDateFormat=dateView.getDateformat();
        mOldTimeFormat=dateView.getTimeformat();
    }
    @Override
    public void execute(Context context) {
                 mDateView.setDaySetoff(mDay);
                 mDateView.setDateformat(mDateFormat);
                 mDateView.setTimeformat(mTimeFormat);
                 // Runs after the three setters so the formats read back from the view are the new
                 // ones; the offset mDay is passed in directly.
                 String dateString = TimeUtils.getDateAfter(mDateView.getDateformats(),mDateView. getTimeformats(), mDay, context);
                 mText.set(1, dateString);
                 mDateView.setTextlist(mText);
                 mDateView.upData();
    }

    @Override
    public void undo() {
        mDateView.setDaySetoff(mOldDay);
        mDateView.setDateformat(mOldDateFormat);
        mDateView.setTimeformat(mOldTimeFormat);
        // setTextlist rebuilds entry 1 from the restored offset and formats.
        mDateView.setTextlist(mText);
        mDateView.upData();
    }
}
