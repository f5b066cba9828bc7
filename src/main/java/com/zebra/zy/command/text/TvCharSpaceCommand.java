package com.zebra.zy.command.text;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.NewTextView;

/**
 * 改变文字间距
 */
public class TvCharSpaceCommand implements Command {
    private NewTextView mNewTextView;
    private float size;
    private int type;

    /**
     * Only the value to apply is kept. Undo rebuilds the previous value from type.
     */
    public TvCharSpaceCommand(NewTextView textView, float size, int type) {
        this.mNewTextView = textView;
        this.size = size;
        this.type = type;
    }

    @Override
    public void execute(Context context) {
        mNewTextView.setSpacing(size);
        mNewTextView.upData();

    }

    @Override
    public void undo() {
        // Undo steps by 0.1 and keeps the result in a local, so size stays the new value. Type 0
        // adds and caps at 9.9, otherwise it subtracts and stops at 0; for example, 1.2 becomes
        // 1.3 when type is 0.
        float old = size;
        if (type == 0) {
            old += 0.1;
            if (old > 9.9) {
                old = 9.9f;
            }
        } else {
            old -= 0.1;
            if (old < 0) {
                old = 0f;
            }
        }
        mNewTextView.setSpacing(old);
        mNewTextView.upData();
    }
}
