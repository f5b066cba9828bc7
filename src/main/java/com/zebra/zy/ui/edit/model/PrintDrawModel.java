package com.zebra.zy.ui.edit.model;

import android.graphics.Bitmap;

/**
 * One print request handed to the print thread: the rendered label (null when the label goes out
 * as per-element bitmaps) and how many labels the job prints.
 */
public class PrintDrawModel {
    private Bitmap bitmap;
    private int printCount;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }
}
