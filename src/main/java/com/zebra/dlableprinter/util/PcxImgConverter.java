package com.zebra.dlableprinter.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap into a 1-bit monochrome PCX file (version 5, run-length encoded) for printers
 * that store images as PCX, such as Postek PPLE.
 */
public class PcxImgConverter {

    private static final int HEADER_SIZE = 128;
    private static final int DPI = 203;

    /**
     * Palette entry 0 is black and 1 white, so a dark pixel is a 0 bit. Each scan line is padded
     * to an even number of bytes with white and encoded on its own.
     */
    public static byte[] convertToPcx(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int lineBytes = (width + 15) / 16 * 2;

        byte[] header = new byte[HEADER_SIZE];
        header[0] = 0x0A;                 // manufacturer: ZSoft
        header[1] = 5;                    // version 3.0 and later
        header[2] = 1;                    // run-length encoding
        header[3] = 1;                    // bits per pixel
        putShort(header, 8, width - 1);   // xMax (xMin, yMin stay 0)
        putShort(header, 10, height - 1); // yMax
        putShort(header, 12, DPI);
        putShort(header, 14, DPI);
        header[19] = (byte) 0xFF;         // palette entry 1: white
        header[20] = (byte) 0xFF;
        header[21] = (byte) 0xFF;
        header[65] = 1;                   // one plane
        putShort(header, 66, lineBytes);
        putShort(header, 68, 1);          // palette holds colours

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header, 0, HEADER_SIZE);
        byte[] dark = DLabelUtils.darkBits(bitmap, lineBytes);
        for (int y = 0; y < height; y++) {
            int start = y * lineBytes;
            int i = 0;
            while (i < lineBytes) {
                byte value = (byte) ~dark[start + i];
                int run = 1;
                while (i + run < lineBytes && run < 63 && (byte) ~dark[start + i + run] == value) {
                    run++;
                }
                // a single byte is written as is unless its top two bits would read as a count
                if (run > 1 || (value & 0xC0) == 0xC0) {
                    out.write(0xC0 | run);
                }
                out.write(value);
                i += run;
            }
        }
        return out.toByteArray();
    }

    private static void putShort(byte[] buffer, int index, int value) {
        buffer[index] = (byte) value;
        buffer[index + 1] = (byte) (value >> 8);
    }
}
