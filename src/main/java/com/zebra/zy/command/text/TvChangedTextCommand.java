/*
 * Swaps a text view's lines between a new list and an old list, and calls upData after each swap.
 */
package com.zebra.zy.command.text;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.NewTextView;

import java.util.ArrayList;

/**
 * 改变文字内容
 */
public class TvChangedTextCommand implements Command {

    private NewTextView mTextView;
    private ArrayList<String> mText = new ArrayList<>();
    private ArrayList<String> mOldText = new ArrayList<>();

    /**
     * Both lists are copied into the command's own lists, so later edits to the caller's lists
     * leave the stored states unchanged. A null list throws a NullPointerException.
     */
    public TvChangedTextCommand(NewTextView textView, ArrayList<String> text, ArrayList<String> oldText) {
        this.mTextView = textView;
        mText.addAll(text);
        mOldText.addAll(oldText);
    }

    @Override
    public void execute(Context context) {
        mTextView.setTextlist(mText);
        mTextView.upData();
    }

    @Override
    public void undo() {


        mTextView.setTextlist(mOldText);
        mTextView.upData();
    }
}
