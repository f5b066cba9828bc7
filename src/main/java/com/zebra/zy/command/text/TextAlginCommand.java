/*
 * Switches a text view's alignment between a new and an old alignment string, and calls upData
 * after each setAlign.
 */
package com.zebra.zy.command.text;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.NewTextView;

/**
 * 更改文字居中居右 居左
 */
public class TextAlginCommand implements Command {
    private NewTextView mNewTextView;
    private String mOldAlignment;
    private String mAlignment;

    /**
     * The new alignment comes before the old one. Both strings are stored as passed, with no check
     * of their values.
     */
    public TextAlginCommand(NewTextView newTextView, String mAlignment, String mOldAlignment) {
        this.mNewTextView = newTextView;
        this.mAlignment = mAlignment;
        this.mOldAlignment = mOldAlignment;
    }

    @Override
    public void execute(Context context) {
        mNewTextView.setAlign(mAlignment);
        mNewTextView.upData();
    }

    @Override
    public void undo() {

        mNewTextView.setAlign(mOldAlignment);
        mNewTextView.upData();
    }
}
