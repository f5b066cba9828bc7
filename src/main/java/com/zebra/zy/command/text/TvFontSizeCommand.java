/*
 * Sets a text view's font size to a new integer on execute and back to the old one on undo, and
 * calls upData after each change.
 */
package com.zebra.zy.command.text;

import android.content.Context;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.NewTextView;

/**
 * 改变文字大小
 */
public class TvFontSizeCommand implements Command {
    private NewTextView mNewTextView;
    private int size;
    private int oldsize;

    public TvFontSizeCommand(NewTextView textView, int size, int oldsize) {
        this.mNewTextView = textView;
        this.size = size;
        this.oldsize = oldsize;
    }

    @Override
    public void execute(Context context) {
        // Logs the size before it is applied to the view.
        AppLog.d("打印中的size:" + size);
        mNewTextView.setTextsizef(size);
        mNewTextView.upData();

    }

    @Override
    public void undo() {
        mNewTextView.setTextsizef(oldsize);
        mNewTextView.upData();
    }
}
