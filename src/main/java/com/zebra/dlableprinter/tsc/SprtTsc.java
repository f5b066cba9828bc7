/*
 * A PrinterBase subclass that forwards the context and Bluetooth device to its base and fixes the
 * label size at construction.
 */
package com.zebra.dlableprinter.tsc;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.zebra.dlableprinter.PrinterBase;

public class SprtTsc extends PrinterBase {
    private static final String TAG = "SprtTsc";

    /**
     * 标签宽度和高度
     */
    private final int label_width, label_height;

    public SprtTsc(Context context, BluetoothDevice device) {
        super(context, device);
        // The width and height are set here to fixed values, 40 and 30; the code does not state
        // their units.
        label_width = 40;
        label_height = 30;
    }
}
