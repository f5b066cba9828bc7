/*
 * Holds one printer's saved print settings as a mutable bean: a Long id, the mac string,
 * direction, X/Y offsets, speed with a separate speed-type value, density, paper type and a
 * memory-print value. Values go in through the all-fields constructor, or through the no-argument
 * constructor followed by setters. The getters return them unchanged, and nothing is validated or
 * converted, so any int is accepted.
 */
package com.zebra.dlabellib.greeddao;

/**
 * 持腾
 */
public class ChiTeng220zSetParameter  extends  BaseSetParameter {

    /**
     * No access modifier, so code in this package can read or write it without the accessors. As a
     * Long it may be null, and the no-argument constructor leaves it that way.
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
    /** 速度倍率 */
    private int printSpeedType;
    /** 打印密度 */
    private int printDensity;

    /**
     * Paper type as a plain int code; no set of allowed values is enforced here.
     */
    private int printPaperType;
    /** 记忆打印 */
    private int memoryPrint;

    /**
     * Arguments are stored in the order listed. Eight of them are ints, so swapping two neighbours
     * such as printSpeed and printSpeedType still compiles and silently stores the wrong values.
     */
    public ChiTeng220zSetParameter(Long id, String mac, int printDirection,
            int horizontalOffSet, int verticalOffSet, int printSpeed,
            int printSpeedType, int printDensity, int printPaperType,
            int memoryPrint) {
        this.id = id;
        this.mac = mac;
        this.printDirection = printDirection;
        this.horizontalOffSet = horizontalOffSet;
        this.verticalOffSet = verticalOffSet;
        this.printSpeed = printSpeed;
        this.printSpeedType = printSpeedType;
        this.printDensity = printDensity;
        this.printPaperType = printPaperType;
        this.memoryPrint = memoryPrint;
    }

    /**
     * Leaves id and mac null and every int field at 0 until setters are called.
     */
    public ChiTeng220zSetParameter() {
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

    public int getPrintPaperType() {
        return this.printPaperType;
    }

    public void setPrintPaperType(int printPaperType) {
        this.printPaperType = printPaperType;
    }

    public int getMemoryPrint() {
        return this.memoryPrint;
    }

    public void setMemoryPrint(int memoryPrint) {
        this.memoryPrint = memoryPrint;
    }

    public int getPrintSpeedType() {
        return this.printSpeedType;
    }

    public void setPrintSpeedType(int printSpeedType) {
        this.printSpeedType = printSpeedType;
    }
}
