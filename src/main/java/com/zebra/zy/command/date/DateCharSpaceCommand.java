package com.zebra.zy.command.date;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.DateView;

public class DateCharSpaceCommand implements Command {
    private DateView mDateView;
    private float size;
    private int type;

    public DateCharSpaceCommand(DateView dateView,float ftoSize,int type){//type为0时加0.1，为1时减0.1
        mDateView=dateView;
        size=ftoSize;
        this.type=type;
    }
    @Override
    public void execute(Context context) {
        mDateView.setSpacing(size);
        mDateView.upData();
    }

    @Override
    public void undo() {
        // Undo moves the value by the stepper's 0.1, up for type 0 and down otherwise, clamped to
        // 0..99 in a local so size stays the new value; e.g. 99 with type 0 stays 99.
        float old = size;
        if(type==0) {
            old = old + 0.1f;
            if (old>99f)
                old=99f;
        }
        else {
            old = old - 0.1f;
            if (old<0f)
                old=0f;
        }
        mDateView.setSpacing(old);
        mDateView.upData();
    }
}
