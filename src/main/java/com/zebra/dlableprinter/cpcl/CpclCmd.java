package com.zebra.dlableprinter.cpcl;

import android.graphics.Bitmap;

import com.zebra.dlableprinter.util.DLabelUtils;

import java.nio.charset.Charset;

/**
 * Builds the CPCL page header ("! offset res res height qty", PAGE-WIDTH, CONTRAST), the packed
 * data of a CG graphic and the closing print line. Offset, quantity and dots per millimetre are
 * taken by the page line, so they are added before addSize.
 */
public class CpclCmd {

    /**
     * Rotation of the whole page when it is printed.
     */
    public enum PRotate {
        Rotate_0, Rotate_180
    }

    private final StringBuilder command = new StringBuilder();
    private int offset;
    private int paperNum = 1;
    private int dpi = 8;

    /**
     * Horizontal offset of the whole page, in dots.
     */
    public void addOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Number of copies of the page.
     */
    public void addPaperNum(int paperNum) {
        this.paperNum = paperNum;
    }

    /**
     * Dots per millimetre: 8 for a 203 dpi head, 12 for 300 dpi.
     */
    public void addDpi(int dpi) {
        this.dpi = dpi;
    }

    /**
     * Starts the page: width and height in millimetres, turned into dots.
     */
    public void addSize(int width, int height) {
        int resolution = dpi * 25;
        command.append("! ").append(offset).append(' ').append(resolution).append(' ').append(resolution)
                .append(' ').append(height * dpi).append(' ').append(paperNum).append("\r\n");
        command.append("PAGE-WIDTH ").append(width * dpi).append("\r\n");
    }

    /**
     * Print darkness level.
     */
    public void addConstrast(int contrast) {
        command.append("CONTRAST ").append(contrast).append("\r\n");
    }

    /**
     * Image data for CG: rows of width / 8 bytes rounded up, leftmost pixel in the high bit, a set
     * bit for each dark pixel.
     */
    public byte[] bitmap2Data(Bitmap bitmap) {
        return DLabelUtils.darkBits(bitmap, (bitmap.getWidth() + 7) / 8);
    }

    public byte[] getCommand() {
        return command.toString().getBytes(Charset.forName("gbk"));
    }

    /**
     * Ends the page and prints it: PRINT, or POPRINT for a page turned by 180 degrees. With form 1
     * a FORM line comes first, so the paper feeds to the top of the next label.
     */
    public static String startPrintf(PRotate rotate, int form) {
        String print = rotate == PRotate.Rotate_180 ? "POPRINT\r\n" : "PRINT\r\n";
        return form == 1 ? "FORM\r\n" + print : print;
    }
}
