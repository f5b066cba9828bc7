package com.zebra.dlableprinter;

/**
 * Values shared by the command builders.
 */
public class PrinterConstants {

    /**
     * Printable width in dots that ESC images are aligned against: 48 mm at 8 dots per mm, the
     * head of a 58 mm receipt printer.
     */
    public static int paperWidth = 384;

    /**
     * Horizontal placement of an ESC image on the paper; NONE keeps the caller's offset.
     */
    public enum PAlign {
        START, CENTER, END, NONE
    }
}
