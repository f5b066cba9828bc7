package com.zebra.dlabellib.file;

import android.graphics.Bitmap;

import com.zebra.dlabellib.utils.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to image files.
 */
public class BitmapUtils {

    /**
     * Saves bitmap as dirPath/fileName, PNG when the name ends in ".png" and JPEG at quality
     * otherwise, creating the folder when needed. Returns the file's path, or null if it could not be
     * written.
     */
    public static String saveBitmap(String dirPath, String fileName, Bitmap bitmap, int quality) {
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, fileName);
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) {
                return null;
            }
        } catch (IOException e) {
            AppLog.wtf(e);
            return null;
        }
        return file.getAbsolutePath();
    }
}
