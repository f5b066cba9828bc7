/*
 * Undoable change of a QR code view's text list: execute applies the new list and undo the old
 * one, each followed by createQrCode.
 */
package com.zebra.zy.command.qrcode;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.QrCodeView;

import java.util.ArrayList;

public class QrChangeTextCommand implements Command {
    private QrCodeView mQrCodeView;
    private ArrayList<String > mText=new ArrayList<>();
    private ArrayList<String > mOldText=new ArrayList<>();

    /**
     * s1 holds the new text and s2 the old; their contents are copied, so the caller may reuse or
     * change its lists afterwards.
     */
    public QrChangeTextCommand(QrCodeView qrCodeView,ArrayList<String> s1, ArrayList<String> s2){
        mQrCodeView=qrCodeView;
        mText.addAll(s1);
        mOldText.addAll(s2);
    }

    @Override
    public void execute(Context context) {
        mQrCodeView.setTextlist(mText);
        mQrCodeView.createQrCode();
    }

    @Override
    public void undo() {
        mQrCodeView.setTextlist(mOldText);
        mQrCodeView.createQrCode();
    }
}
