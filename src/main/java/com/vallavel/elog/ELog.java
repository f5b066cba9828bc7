package com.vallavel.elog;

import android.util.Log;

/**
 * Log output of the elog module.
 */
public class ELog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
