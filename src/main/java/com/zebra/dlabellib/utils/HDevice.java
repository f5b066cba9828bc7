package com.zebra.dlabellib.utils;

import android.os.Environment;

/**
 * Device capabilities.
 */
public class HDevice {

    /** Whether external storage is mounted and writable. */
    public static boolean sdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
