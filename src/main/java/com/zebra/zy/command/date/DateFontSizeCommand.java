/*
 * Undoable change of a date view's text size, swapping between the caller's toSize and fromSize
 * via setTextsizef and refreshing with upData.
 */
package com.zebra.zy.command.date;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.DateView;

/**
 * 修改数字字体大小的命令 撤销前面命令
 */

public class DateFontSizeCommand implements Command {
    private DateView mDateView;
    private int size;
    private int oldsize;

    public DateFontSizeCommand(DateView dateView, int toSize, int fromSize){
        mDateView=dateView;
        size=toSize;
        oldsize=fromSize;
    }
    @Override
    public void execute(Context context) {
        mDateView.setTextsizef(size);
        mDateView.upData();
    }

    @Override
    public void undo() {
        // fromSize is applied as supplied; the view's size at construction is not consulted.
        mDateView.setTextsizef(oldsize);
        mDateView.upData();
    }
}
