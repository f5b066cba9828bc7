/*
 * Declares the callbacks an MVP view implements: a toast message, a file-name setter, a generic
 * click hook for any BaseView, and, for each of eight editor element types, one touch callback and
 * one copy callback.
 */
package com.zebra.zy.view;

import com.zebra.dlablemvp.view.BaseMvpView;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.DateView;
import com.zebra.zy.widget.editview.LineView;
import com.zebra.zy.widget.editview.MyImageView;
import com.zebra.zy.widget.editview.NewBarCodeView;
import com.zebra.zy.widget.editview.NewTextView;
import com.zebra.zy.widget.editview.QrCodeView;
import com.zebra.zy.widget.editview.RectView;
import com.zebra.zy.widget.form.core.TableView;

/**
 * Each touch callback gets only the element. The copy callbacks also get a position.
 */
public interface ILabelEditorView extends BaseMvpView {
    void  showToast(String msg);
    void  setOnclick(BaseView baseView);
    void  touchView(NewTextView newTextView);
    /**
     * Every copy callback takes the vertical position before the horizontal one, so
     * implementations and callers must pass y first, then x.
     */
    void  copyTextView(NewTextView newTextView,int y,int x);
    void  setFileName(String fileName);
    void  touchBar(NewBarCodeView newBarCodeView);
    void  touchQr(QrCodeView qrCodeView);
    void  touchLine(LineView lineView);
    void  touchImg(MyImageView myImageView);
    void  touchRect(RectView rectView);
    void  touchDate(DateView dateView);
    void touchTable(TableView tableView);
    void  copyBarcode(NewBarCodeView newBarCodeView, int y, int x);
    void  copyQrcode(QrCodeView qrCodeView, int y, int x);
    void copyTable(TableView tableView, int y, int x);
    void  copyLine(LineView lineView, int y, int x);
    void  copyImg(MyImageView myImageView, int y, int x);
    void  copyRect(RectView rectView, int y, int x);
    void copyDate(DateView dateView, int y, int x);

}
