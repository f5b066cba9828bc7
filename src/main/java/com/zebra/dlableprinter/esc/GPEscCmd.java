package com.zebra.dlableprinter.esc;

import android.graphics.Bitmap;

import com.zebra.dlableprinter.util.DLabelUtils;

import java.io.ByteArrayOutputStream;

/**
 * Collects ESC/POS commands; getGpCommand returns all bytes added so far.
 */
public class GPEscCmd {

    private final ByteArrayOutputStream command = new ByteArrayOutputStream();

    /**
     * Raster bit image (GS v 0). The bitmap is scaled to width dots, keeping its aspect ratio, and
     * sent as rows of width / 8 bytes rounded up, a set bit for each dark pixel. Mode 0 is normal
     * size, 1 double width, 2 double height, 3 both.
     */
    public void addRastBitImage(Bitmap bitmap, int width, int mode) {
        if (bitmap.getWidth() != width) {
            int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        int rowBytes = (bitmap.getWidth() + 7) / 8;
        int rows = bitmap.getHeight();
        command.write(0x1D);
        command.write('v');
        command.write('0');
        command.write(mode);
        command.write(rowBytes & 0xFF);
        command.write(rowBytes >> 8);
        command.write(rows & 0xFF);
        command.write(rows >> 8);
        byte[] data = DLabelUtils.darkBits(bitmap, rowBytes);
        command.write(data, 0, data.length);
    }

    /**
     * LF: prints the buffer and feeds one line.
     */
    public void addPrintAndLineFeed() {
        command.write(0x0A);
    }

    public byte[] getGpCommand() {
        return command.toByteArray();
    }
}
