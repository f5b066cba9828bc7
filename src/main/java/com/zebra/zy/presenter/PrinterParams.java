/*
 * Defines print mode codes 1 to 3, a static upload mode starting at 1, and an empty annotation.
 */
package com.zebra.zy.presenter;

public class PrinterParams {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SHARED = 2;
    public static final int TYPE_PROVIDE = 3;
    public static int TYPE_UPLOAD_PRINT = 1;//默认为普通模式

    public @interface TypePrintUpload {
    }
}
