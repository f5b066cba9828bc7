/*
 * Keeps a rectangle view's rotation angle before and after a change, so execute applies the new
 * angle and undo restores the old one through the same setter.
 */
package com.zebra.zy.command.rect;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.RectView;

/**
 * 矩形旋转更改
 */
public class RectAngleCommand implements Command {
    private float parmas;
    private float oldparmas;
    private RectView mRc;

    public RectAngleCommand(RectView rc, float angle, float oldAngle) {
        mRc = rc;
        parmas = angle;
        oldparmas = oldAngle;
    }

    @Override
    public void execute(Context context) {
        mRc.setAngle(parmas);
    }

    @Override
    public void undo() {
        mRc.setAngle(oldparmas);
    }
}
