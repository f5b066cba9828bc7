/*
 * Contract for printer command classes: set up paper, send a small or large bitmap, then print
 * labels and copies in a named command language.
 */
package com.zebra.zy.printer;

import android.graphics.Bitmap;

import com.zebra.dlabellib.greeddao.BaseSetParameter;

public interface DLabelPrint {
    void setupPrinterPaper(String strLanguage, int labelWidth, int labelHeight, int labeltype, BaseSetParameter label);
    void sendSmallBitmap(String strLanguage, int x, int y, Bitmap bitM) ;
    void sendBigBitmap(String strLanguage, int x, int y, Bitmap bitM, int width) ;
    void print(String iPrintMode, int labelnums, int outputnumbers);
}
