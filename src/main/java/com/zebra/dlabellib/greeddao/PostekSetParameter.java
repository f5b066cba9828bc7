/*
 * Holds one printer's saved settings as a mutable bean: Long id, mac string, direction, X/Y
 * offsets, speed, density, a print-operation value, paper type, paper translate and paper margin.
 * Values enter through the eleven-argument constructor, or through the no-argument constructor
 * plus setters. They leave through the getters unchanged, and no field is checked or derived from
 * another.
 */
package com.zebra.dlabellib.greeddao;

public class PostekSetParameter extends BaseSetParameter {

    /**
     * No access modifier, so classes in this package can use it directly; as a Long it may be
     * null.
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

    /** 打印操作 */
    private int printOperate;

    /**
     * Paper type code, stored and returned as given.
     */
    private int printPaperType;

    private int paperTranslate;// 移动类型
    private int paperMargin;  // 走纸边界



    /**
     * Here printOperate comes before printPaperType, while GainschaSetParameter puts its operation
     * value last. With nine int parameters, a call written against the wrong order compiles and
     * misassigns values.
     */
    public PostekSetParameter(Long id, String mac, int printDirection,
            int horizontalOffSet, int verticalOffSet, int printSpeed,
            int printDensity, int printOperate, int printPaperType,
            int paperTranslate, int paperMargin) {
        this.id = id;
        this.mac = mac;
        this.printDirection = printDirection;
        this.horizontalOffSet = horizontalOffSet;
        this.verticalOffSet = verticalOffSet;
        this.printSpeed = printSpeed;
        this.printDensity = printDensity;
        this.printOperate = printOperate;
        this.printPaperType = printPaperType;
        this.paperTranslate = paperTranslate;
        this.paperMargin = paperMargin;
    }
    /**
     * Leaves id and mac null and the nine int fields at 0.
     */
    public PostekSetParameter() {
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
    /**
     * Returns 0 unless the constructor or setPrintOperate supplied another value.
     */
    public int getPrintOperate() {
        return this.printOperate;
    }
    public void setPrintOperate(int printOperate) {
        this.printOperate = printOperate;
    }

}
