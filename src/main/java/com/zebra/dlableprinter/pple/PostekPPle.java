/*
 * A printer type built on PrinterBase, passing the Android context and Bluetooth device to the
 * base constructor.
 */
package com.zebra.dlableprinter.pple;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.zebra.dlableprinter.PrinterBase;

public class PostekPPle extends PrinterBase {
    private static final String FILENAME = "dlabel";

    public PostekPPle(Context context, BluetoothDevice device) {
        super(context, device);
    }

}
