/*
 * Applies one of four rectangle properties, picked by an integer code, and reverts it on undo;
 * both paths call the setter for that code and then invalidate the view.
 */
package com.zebra.zy.command.rect;

import android.content.Context;
import android.graphics.Paint;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.RectView;

/**
 * 更改矩形  0：矩形类型  1：填充类型  2：宽度  3：高度
 */
public class RectChangedCommand implements Command {


    /**
     * Codes 0 to 3 select type, fill style, width and height. Any other code changes nothing, but
     * the view is still invalidated.
     */
    private int type;
    private int parmas;
    private int oldparmas;
    private RectView mRc;

    public RectChangedCommand(RectView rc, int Type, int params, int oldparams) {
        mRc = rc;
        type = Type;
        parmas = params;
        oldparmas = oldparams;
    }

    @Override
    public void execute(Context context) {
        switch (type) {
            case 0:
                mRc.setType(parmas);
                break;
            case 1:
                // For the style code, 0 maps to an outline stroke and any other value maps to a
                // fill, so 1 and 5 both fill.
                mRc.setStyle(parmas == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
                break;
            case 2:
                mRc.setWidths(parmas);
                break;
            case 3:
                mRc.setHeights(parmas);
                break;
        }
        mRc.invalidate();
    }

    @Override
    public void undo() {
        switch (type) {
            case 0:
                mRc.setType(oldparmas);

                break;
            case 1:
                mRc.setStyle(oldparmas == 0 ? Paint.Style.STROKE : Paint.Style.FILL);

                break;
            case 2:
                mRc.setWidths(oldparmas);
                break;
            case 3:
                mRc.setHeights(oldparmas);
                break;
        }
        mRc.invalidate();
    }
}
