/*
 * Loads the native QR386SDK library on class load and exposes its printer functions as static
 * native methods.
 */
package com.qr.printer;

public class QRSDK {
    static {
        System.loadLibrary("QR386SDK");
    }

    public final static String Author = "sample(sample@mail.example)微信：sampleQQ: 10000000";
    public static native int PrinterInit();

    public static native int[] CheckValidPrinter(int nPort);

    public static native boolean CheckPrinter(String usbDevice);
}
