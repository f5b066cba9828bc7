/*
 * Holds one printer's saved settings as a mutable bean with the shared set of values: Long id, mac
 * string, direction, X/Y offsets, speed, density, paper type and a paper margin. It is filled by
 * the all-fields constructor, or by the no-argument constructor plus setters. Each getter returns
 * exactly what was stored, with no range checks.
 */
package com.zebra.dlabellib.greeddao;

public class NormalSetParamter  extends  BaseSetParameter {

    /**
     * Package-private and nullable; the no-argument constructor leaves it null.
     */
    Long id;
    /**
     * 作为该打印机的唯一标识
     */
    private String mac;
    /** 打印方向 */
    private int printDirection;
    /** 打印位移X */
    private int horizontalOffSet;
    /** 打印位移Y */
    private int verticalOffSet;
    /** 打印速度 */
    private int printSpeed;
    /** 打印密度 */
    private int printDensity;

    private int printPaperType;

    /**
     * Paper margin as a plain int; fields of the same name also appear in GainschaSetParameter and
     * PostekSetParameter.
     */
    private int paperMargin;

    /**
     * Assigns each parameter to the field of the same name. The seven int parameters are
     * positional, so a caller's order must match this list exactly.
     */
    public NormalSetParamter(Long id, String mac, int printDirection,
            int horizontalOffSet, int verticalOffSet, int printSpeed,
            int printDensity, int printPaperType, int paperMargin) {
        this.id = id;
        this.mac = mac;
        this.printDirection = printDirection;
        this.horizontalOffSet = horizontalOffSet;
        this.verticalOffSet = verticalOffSet;
        this.printSpeed = printSpeed;
        this.printDensity = printDensity;
        this.printPaperType = printPaperType;
        this.paperMargin = paperMargin;
    }
    /**
     * All ints start at 0, and id and mac start at null.
     */
    public NormalSetParamter() {
    }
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
    public int getPrintPaperType() {
        return this.printPaperType;
    }
    public void setPrintPaperType(int printPaperType) {
        this.printPaperType = printPaperType;
    }
    public int getPaperMargin() {
        return this.paperMargin;
    }
    public void setPaperMargin(int paperMargin) {
        this.paperMargin = paperMargin;
    }


}
