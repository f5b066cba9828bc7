/*
 * A PrinterBase subclass that adds only a log tag and forwards the context and Bluetooth device to
 * the base constructor.
 */
package com.zebra.dlableprinter.tsc;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.zebra.dlableprinter.PrinterBase;

public class DudianTsc extends PrinterBase {
    private static final String TAG = "DudianTsc";

    public DudianTsc(Context context, BluetoothDevice device) {
        super(context, device);
    }
}
