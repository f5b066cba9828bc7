package com.zebra.zy.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /** The photo file the OCR camera writes and text recognition reads. */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
