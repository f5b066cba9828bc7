/*
 * Undoable change of where a barcode view places its text, swapping between two integer positions
 * and refreshing with upData.
 */
package com.zebra.zy.command.barcode;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.NewBarCodeView;

public class BcTextPositionCommand implements Command {
    private NewBarCodeView mBarCodeView;
    private int mPosition;
    private int mOldposition;

    /**
     * position is applied by execute and oldPosition by undo; both are used as given, with no
     * range check here.
     */
    public BcTextPositionCommand(NewBarCodeView barCodeView,int position, int oldPosition){
        mBarCodeView=barCodeView;
        mPosition=position;
        mOldposition=oldPosition;
    }

    @Override
    public void execute(Context context) {
        mBarCodeView.setTextposition(mPosition);
        mBarCodeView.upData();
    }

    @Override
    public void undo() {
        mBarCodeView.setTextposition(mOldposition);
        mBarCodeView.upData();
    }
}
