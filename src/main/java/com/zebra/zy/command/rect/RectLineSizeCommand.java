/*
 * Keeps a rectangle view's line thickness before and after a change; execute passes the new value
 * to setLinesize and undo passes the old one.
 */
package com.zebra.zy.command.rect;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.RectView;

/**
 * 矩形粗细更改
 */
public class RectLineSizeCommand implements Command {
    private float parmas;
    private float oldparmas;
    private RectView mRc;

    /**
     * The new value comes first in the arguments, then the old one.
     */
    public RectLineSizeCommand(RectView rc, float parmas, float oldparmas) {
        mRc = rc;
        this.parmas = parmas;
        this.oldparmas = oldparmas;

    }

    @Override
    public void execute(Context context) {
        mRc.setLinesize(parmas);
    }

    @Override
    public void undo() {
        mRc.setLinesize(oldparmas);
    }
}
