/*
 * Undoable switch of a barcode view's format together with its text, so one undo reverts both;
 * each direction sets the text list, then the format, then calls createBarCode once.
 */
package com.zebra.zy.command.barcode;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.NewBarCodeView;

import java.util.ArrayList;

public class BcFormatCommand implements Command {
    private NewBarCodeView mBarCodeView;
    private ArrayList<String > mText=new ArrayList<>();
    private ArrayList<String > mOldText=new ArrayList<>();
    private BarcodeFormat mFormat;
    private BarcodeFormat mOldFormat;

    /**
     * format and s1 are the new values, oldFormat and s2 the previous ones; the lists' contents
     * are copied at construction.
     */
    public BcFormatCommand(NewBarCodeView barCodeView,BarcodeFormat format, BarcodeFormat oldFormat,ArrayList<String> s1, ArrayList<String> s2){
        mBarCodeView=barCodeView;
        mFormat=format;
        mOldFormat=oldFormat;
        mText.addAll(s1);
        mOldText.addAll(s2);
    }

    @Override
    public void execute(Context context) {
        mBarCodeView.setTextlist(mText);
        mBarCodeView.setFormat(mFormat);
        mBarCodeView.createBarCode();
    }

    @Override
    public void undo() {
        mBarCodeView.setTextlist(mOldText);
        mBarCodeView.setFormat(mOldFormat);
        mBarCodeView.createBarCode();
    }
}
