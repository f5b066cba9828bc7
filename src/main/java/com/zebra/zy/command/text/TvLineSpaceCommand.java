package com.zebra.zy.command.text;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.NewTextView;

/**
 * 改变行间距
 */
public class TvLineSpaceCommand implements Command {
    private NewTextView mNewTextView;
    private float size;
    private int type;

    /**
     * Only the new multiplier is stored. Undo works out the previous one from type.
     */
    public TvLineSpaceCommand(NewTextView textView, float size, int type) {
        this.mNewTextView = textView;
        this.size = size;
        this.type = type;
    }

    @Override
    public void execute(Context context) {
        mNewTextView.setSpacingmult(size);
        mNewTextView.upData();
    }

    @Override
    public void undo() {
        // Undo steps by 0.1 and keeps the result in a local, so size stays the new value. Type 0
        // adds and caps at 99, otherwise it subtracts and stops at 1; for example, 1.0 becomes 1
        // rather than 0.9.
        float old = size;
        if (type == 0) {
            old += 0.1;
            if (old > 99f) {
                old = 99f;
            }
        } else {
            old -= 0.1;
            if (old < 1f) {
                old = 1f;
            }
        }
        mNewTextView.setSpacingmult(old);
        mNewTextView.upData();
    }
}
