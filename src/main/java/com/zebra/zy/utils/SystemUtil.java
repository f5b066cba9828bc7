/*
 * Reads the device model and the app's own version name from the platform.
 */
package com.zebra.zy.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class SystemUtil {

    /** The device model, e.g. "Pixel 7". */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** The app's versionName. */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 asks for no extra package details; only versionName is read.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
