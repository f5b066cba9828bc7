/*
 * Holds one printer's saved print settings as a mutable bean: a Long id, the mac string,
 * direction, X/Y offsets, speed, density and paper type. It has the same fields as
 * ChiTeng220zSetParameter except the speed-type and memory-print values. It is filled by the
 * all-fields constructor, or by the no-argument constructor plus setters, with no validation.
 */
package com.zebra.dlabellib.greeddao;

/**
 * 持腾
 */
public class ChiTengSetParameter  extends  BaseSetParameter {

    /**
     * No access modifier, so same-package code can reach it directly; it stays null until set when
     * the no-argument constructor is used.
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
     * Six int parameters follow mac in a fixed order, and the compiler cannot catch two of them
     * being swapped.
     */
    public ChiTengSetParameter(Long id, String mac, int printDirection, int horizontalOffSet, int verticalOffSet, int printSpeed, int printDensity, int printPaperType) {
        this.id = id;
        this.mac = mac;
        this.printDirection = printDirection;
        this.horizontalOffSet = horizontalOffSet;
        this.verticalOffSet = verticalOffSet;
        this.printSpeed = printSpeed;
        this.printDensity = printDensity;
        this.printPaperType = printPaperType;
    }
    /**
     * Leaves id and mac null and all int settings at 0.
     */
    public ChiTengSetParameter() {
    }

    public int getPrintDirection() {
        return printDirection;
    }

    public void setPrintDirection(int printDirection) {
        this.printDirection = printDirection;
    }

    public int getHorizontalOffSet() {
        return horizontalOffSet;
    }

    public void setHorizontalOffSet(int horizontalOffSet) {
        this.horizontalOffSet = horizontalOffSet;
    }

    public int getVerticalOffSet() {
        return verticalOffSet;
    }

    public void setVerticalOffSet(int verticalOffSet) {
        this.verticalOffSet = verticalOffSet;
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
}
