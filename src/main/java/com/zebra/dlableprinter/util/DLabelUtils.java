package com.zebra.dlableprinter.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

/**
 * Byte helpers shared by the command builders.
 */
public class DLabelUtils {

    /**
     * Gray level below which a pixel counts as dark.
     */
    private static final int DARK_THRESHOLD = 128;

    /**
     * Copies a builder's command bytes into an array the caller owns.
     */
    public static byte[] btyeUnBoxing(byte[] data) {
        return Arrays.copyOf(data, data.length);
    }

    /**
     * Packs the bitmap row by row into rowBytes bytes per row, leftmost pixel in the high bit. A
     * pixel whose gray level (0.299 R + 0.587 G + 0.114 B, alpha ignored) is below 128 sets its
     * bit; padding bits past the width stay 0.
     */
    public static byte[] darkBits(Bitmap bitmap, int rowBytes) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] row = new int[width];
        byte[] data = new byte[rowBytes * height];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int pixel = row[x];
                int gray = (int) (Color.red(pixel) * 0.299 + Color.green(pixel) * 0.587 + Color.blue(pixel) * 0.114);
                if (gray < DARK_THRESHOLD) {
                    data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
