package com.zebra.dlableprinter.tsc;

import java.nio.charset.Charset;

/**
 * Builds a TSPL setup block line by line; getCommand returns what was added so far, GBK encoded.
 * Sizes, gaps and offsets are in millimetres, positions in dots.
 */
public class TscCmd {

    /**
     * Second DIRECTION parameter: NORMAL prints as drawn, MIRROR mirrors the image.
     */
    public enum MIRROR {
        NORMAL, MIRROR
    }

    /**
     * Value of a SET switch.
     */
    public enum ENABLE {
        ON
    }

    private final StringBuilder command = new StringBuilder();

    private void addLine(String line) {
        command.append(line).append("\r\n");
    }

    /**
     * Clears the image buffer.
     */
    public void addCls() {
        addLine("CLS");
    }

    /**
     * Appends the text as given, with no line end added.
     */
    public void addCustomCommand(String cmd) {
        command.append(cmd);
    }

    public void addSize(int width, int height) {
        addLine("SIZE " + width + " mm," + height + " mm");
    }

    /**
     * Print direction 0 or 1 (1 turns the print by 180 degrees), then 0 or 1 for mirroring.
     */
    public void addDirection(int direction, MIRROR mirror) {
        addLine("DIRECTION " + direction + "," + mirror.ordinal());
    }

    public void addReference(int x, int y) {
        addLine("REFERENCE " + x + "," + y);
    }

    public void addDensity(int density) {
        addLine("DENSITY " + density);
    }

    /**
     * Makes the label stop at the tear bar after printing.
     */
    public void addTear(ENABLE enable) {
        addLine("SET TEAR " + enable.name());
    }

    /**
     * Print speed in inches per second.
     */
    public void addSpeed(int speed) {
        addLine("SPEED " + speed);
    }

    /**
     * Extra feed after each label, in millimetres; negative values pull the paper back.
     */
    public void addOffset(int offset) {
        addLine("OFFSET " + offset + " mm");
    }

    /**
     * Vertical shift of the print, in dots.
     */
    public void addShif(int shift) {
        addLine("SHIFT " + shift);
    }

    /**
     * Paper type 0 is gap (label) paper, 1 continuous paper and 2 black-mark paper; gap is the
     * distance between labels or the height of the mark in millimetres.
     */
    public void addPaperType(int paperType, int gap) {
        if (paperType == 1) {
            addLine("GAP 0 mm,0 mm");
        } else if (paperType == 2) {
            addLine("BLINE " + gap + " mm,0 mm");
        } else {
            addLine("GAP " + gap + " mm,0 mm");
        }
    }

    /**
     * Cut option 0 never cuts, 1 cuts once at the end of the job, any other option cuts after
     * every cutNum labels.
     */
    public void addCutMode(int cutOption, int cutNum) {
        if (cutOption == 0) {
            addLine("SET CUTTER OFF");
        } else if (cutOption == 1) {
            addLine("SET CUTTER BATCH");
        } else {
            addLine("SET CUTTER " + cutNum);
        }
    }

    /**
     * Ribbon on selects thermal transfer printing, off direct thermal.
     */
    public void addRibbon(boolean isHotTurn) {
        addLine("SET RIBBON " + (isHotTurn ? "ON" : "OFF"));
    }

    public byte[] getCommand() {
        return command.toString().getBytes(Charset.forName("gbk"));
    }
}
