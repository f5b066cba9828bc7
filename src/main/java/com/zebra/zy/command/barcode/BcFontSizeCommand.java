/*
 * Undoable change of a barcode view's numeric text size, swapping between two caller-given sizes
 * and refreshing with upData rather than createBarCode.
 */
package com.zebra.zy.command.barcode;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.NewBarCodeView;

/**
 * 修改数字字体大小的命令 撤销前面命令
 */

public class BcFontSizeCommand implements Command {
    private NewBarCodeView mBarCodeView;
    private int size;
    private int oldsize;

    public BcFontSizeCommand(NewBarCodeView barCodeView, int toSize, int fromSize){
        mBarCodeView=barCodeView;
        size=toSize;
        oldsize=fromSize;
    }

    @Override
    public void execute(Context context) {
        mBarCodeView.setTextsizef(size);
        mBarCodeView.upData();
    }

    @Override
    public void undo() {
        // Undo restores the caller-supplied fromSize; the view's own size is never read.
        mBarCodeView.setTextsizef(oldsize);
        mBarCodeView.upData();
    }
}
