/*
 * Mutable record of one printer's print settings: a Long id, a mac string and eight int values for
 * direction, offsets, speed, density, margin, width and paper type. Values enter through the
 * all-args constructor or through setters after the no-arg constructor, and each getter returns
 * its field unchanged. No value is validated or converted on the way in or out.
 */
package com.zebra.dlabellib.greeddao;

/**
 * Setting Record for greendao
 */

@SuppressWarnings("unused")
public class SprtSetParameter extends BaseSetParameter {

    /**
     * Boxed Long with package access, so it stays null until the constructor or setId assigns it.
     */
    Long id;
    private String mac;
    private int printDirection;
    private int horizontalOffSet;
    //垂直偏移
    private int verticalOffSet;
    private int printSpeed;
    private int printDensity;
    private int paperMargin;
    private int printWidth;
    private int printPaperType;

    /**
     * Arguments are assigned in declaration order; eight of them are ints, so swapping two of
     * them, such as speed and density, compiles and stores the wrong values without any error.
     */
    public SprtSetParameter(Long id, String mac, int printDirection, int horizontalOffSet, int verticalOffSet, int printSpeed, int printDensity, int paperMargin, int printWidth, int printPaperType) {
        this.id = id;
        this.mac = mac;
        this.printDirection = printDirection;
        this.horizontalOffSet = horizontalOffSet;
        this.verticalOffSet = verticalOffSet;
        this.printSpeed = printSpeed;
        this.printDensity = printDensity;
        this.paperMargin = paperMargin;
        this.printWidth = printWidth;
        this.printPaperType = printPaperType;
    }

    /**
     * Leaves id and mac null and every int setting at 0, so setters must fill in any real values.
     */
    public SprtSetParameter() {
    }

    /**
     * Returns null when the id was never set.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getPrintDirection() {
        return this.printDirection;
    }

    public void setPrintDirection(int printDirection) {
        this.printDirection = printDirection;
    }

    public int getHorizontalOffSet() {
        return this.horizontalOffSet;
    }

    public void setHorizontalOffSet(int horizontalOffSet) {
        this.horizontalOffSet = horizontalOffSet;
    }

    public int getVerticalOffSet() {
        return this.verticalOffSet;
    }

    public void setVerticalOffSet(int verticalOffSet) {
        this.verticalOffSet = verticalOffSet;
    }

    public int getPrintSpeed() {
        return this.printSpeed;
    }

    public void setPrintSpeed(int printSpeed) {
        this.printSpeed = printSpeed;
    }

    public int getPrintDensity() {
        return this.printDensity;
    }

    public void setPrintDensity(int printDensity) {
        this.printDensity = printDensity;
    }

    public int getPaperMargin() {
        return this.paperMargin;
    }

    public void setPaperMargin(int paperMargin) {
        this.paperMargin = paperMargin;
    }

    public int getPrintWidth() {
        return this.printWidth;
    }

    public void setPrintWidth(int printWidth) {
        this.printWidth = printWidth;
    }

    public int getPrintPaperType() {
        return this.printPaperType;
    }

    public void setPrintPaperType(int printPaperType) {
        this.printPaperType = printPaperType;
    }

}
