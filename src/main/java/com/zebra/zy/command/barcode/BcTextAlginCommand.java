/*
 * Undoable change of a barcode view's text alignment, kept as the strings passed in and reapplied
 * with setAlign followed by upData.
 */
package com.zebra.zy.command.barcode;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.NewBarCodeView;

public class BcTextAlginCommand implements Command {
    private NewBarCodeView mBarCodeView;
    private String mAlignment;
    private String mOldAlignment;

    /**
     * align is applied by execute and oldAlign by undo; the command never reads the view's current
     * alignment.
     */
    public BcTextAlginCommand(NewBarCodeView barCodeView, String align, String oldAlign){
        mBarCodeView=barCodeView;
        mAlignment=align;
        mOldAlignment=oldAlign;
    }

    @Override
    public void execute(Context context) {
        mBarCodeView.setAlign(mAlignment);
        mBarCodeView.upData();
    }

    @Override
    public void undo() {
        mBarCodeView.setAlign(mOldAlignment);
        mBarCodeView.upData();
    }
}
