/*
 * Holds one printer's saved settings as a mutable bean, the largest of the setting classes here.
 * It has the shared direction, offset, speed, density and paper-type values, plus print width,
 * four cutting values, paper translate and margin, a command value and an operation value.
 * Instances are built by the 17-argument constructor, or by the no-argument constructor plus
 * setters. Every accessor reads or writes its own field directly, with no checks and no link
 * between fields.
 */
package com.zebra.dlabellib.greeddao;

/**
 * 佳博
 */
public class GainschaSetParameter extends BaseSetParameter {

    /**
     * Package-private Long, so it may be null and can be reached from this package without getId
     * or setId.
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

    /**
     * Print width as a plain int with no range check.
     */
    private int printWidth;

    private int printCutoption; // 切纸选项
    private int printCutOrTear; // 半切或全切 、撕纸
    private int printCutMode; // 切纸模式
    private int printCutInterval; // 切纸间隔

    /**
     * Paper type code, stored and returned as given.
     */
    private int printPaperType;

    private int paperTranslate;// 移动类型
    private int paperMargin;  // 走纸边界
    /**
     * Command value that is only stored and returned; nothing here interprets it.
     */
    private int printCmd;
    private int printOperat;  // 打印操作

    /**
     * Sixteen of the seventeen parameters are ints, so their position is the only thing tying each
     * value to its field. A call that lists printCutMode and printCutInterval the other way round
     * compiles and stores them swapped.
     */
    public GainschaSetParameter(Long id, String mac, int printDirection, int horizontalOffSet, int verticalOffSet, int printSpeed, int printDensity, int printWidth, int printCutoption, int printCutOrTear, int printCutMode, int printCutInterval, int printPaperType, int paperTranslate, int paperMargin, int printCmd, int printOperat) {
        this.id = id;
        this.mac = mac;
        this.printDirection = printDirection;
        this.horizontalOffSet = horizontalOffSet;
        this.verticalOffSet = verticalOffSet;
        this.printSpeed = printSpeed;
        this.printDensity = printDensity;
        this.printWidth = printWidth;
        this.printCutoption = printCutoption;
        this.printCutOrTear = printCutOrTear;
        this.printCutMode = printCutMode;
        this.printCutInterval = printCutInterval;
        this.printPaperType = printPaperType;
        this.paperTranslate = paperTranslate;
        this.paperMargin = paperMargin;
        this.printCmd = printCmd;
        this.printOperat = printOperat;
    }
    /**
     * Leaves id and mac null and every int, including the cut and paper settings, at 0.
     */
    public GainschaSetParameter() {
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
    public int getPrintCutoption() {
        return this.printCutoption;
    }
    /**
     * Any int is accepted, and changing it does not touch printCutOrTear, printCutMode or
     * printCutInterval.
     */
    public void setPrintCutoption(int printCutoption) {
        this.printCutoption = printCutoption;
    }
    public int getPrintCutOrTear() {
        return this.printCutOrTear;
    }
    public void setPrintCutOrTear(int printCutOrTear) {
        this.printCutOrTear = printCutOrTear;
    }
    public int getPrintPaperType() {
        return this.printPaperType;
    }
    public void setPrintPaperType(int printPaperType) {
        this.printPaperType = printPaperType;
    }
    public int getPaperTranslate() {
        return this.paperTranslate;
    }
    public void setPaperTranslate(int paperTranslate) {
        this.paperTranslate = paperTranslate;
    }
    public int getPaperMargin() {
        return this.paperMargin;
    }
    public void setPaperMargin(int paperMargin) {
        this.paperMargin = paperMargin;
    }
    public int getPrintCmd() {
        return this.printCmd;
    }
    public void setPrintCmd(int printCmd) {
        this.printCmd = printCmd;
    }
    public int getPrintOperat() {
        return this.printOperat;
    }
    public void setPrintOperat(int printOperat) {
        this.printOperat = printOperat;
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
    /**
     * Returns the value from construction or from the last setPrintWidth call; after the
     * no-argument constructor this is 0.
     */
    public int getPrintWidth() {
        return this.printWidth;
    }
    public void setPrintWidth(int printWidth) {
        this.printWidth = printWidth;
    }
    public int getPrintCutMode() {
        return this.printCutMode;
    }
    public void setPrintCutMode(int printCutMode) {
        this.printCutMode = printCutMode;
    }
    public int getPrintCutInterval() {
        return this.printCutInterval;
    }
    public void setPrintCutInterval(int printCutInterval) {
        this.printCutInterval = printCutInterval;
    }

}
