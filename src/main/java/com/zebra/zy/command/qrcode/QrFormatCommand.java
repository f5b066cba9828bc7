/*
 * Undoable switch of a QR code view's format, regenerating with createQrCode after each change;
 * unlike the barcode format command, the text list is left as it is.
 */
package com.zebra.zy.command.qrcode;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.QrCodeView;

public class QrFormatCommand implements Command {
    private QrCodeView mQrCodeView;
    private BarcodeFormat mFormat;
    private BarcodeFormat mOldFormat;

    /**
     * format is applied by execute and oldFormat by undo, both as supplied by the caller.
     */
    public QrFormatCommand(QrCodeView qrCodeView,BarcodeFormat format, BarcodeFormat oldFormat){
        mQrCodeView=qrCodeView;
        mFormat=format;
        mOldFormat=oldFormat;
    }

    @Override
    public void execute(Context context) {
        mQrCodeView.setFormat(mFormat);
        mQrCodeView.createQrCode();
    }

    @Override
    public void undo() {
        mQrCodeView.setFormat(mOldFormat);
        mQrCodeView.createQrCode();
    }
}
