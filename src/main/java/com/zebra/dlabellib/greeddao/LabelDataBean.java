/*
 * Holds one saved label's name, dates, size, file path and thumbnail path, plus a selection flag
 * for list views, as plain fields with getters and setters and no logic of its own.
 */
package com.zebra.dlabellib.greeddao;

/**
 * A saved label: one row per .ddl file in the label folder, with its list thumbnail.
 */
public class LabelDataBean {

    /**
     * Unlike the other fields, this one is package-visible, so code in the same package can read
     * or set it directly.
     */
    Long id;
    /** 标签名（文件名去掉扩展名），表中唯一 */
    private String labelName;
    /** 保存日期 yyyy-MM-dd */
    private String date;
    /** 保存时间（毫秒） */
    private long longDate;
    /**
     * Width and height are kept as text, so callers must parse them before doing any arithmetic.
     */
    private String width;
    private String height;
    /** .ddl 文件路径 */
    private String filePath;
    /** 缩略图路径 */
    private String imgPath;
    /** 列表多选状态，不存库 */
    private boolean localSelected;

    /**
     * Sets every field except localSelected, which starts false.
     */
    public LabelDataBean(Long id, String labelName, String date, long longDate,
            String width, String height, String filePath, String imgPath) {
        this.id = id;
        this.labelName = labelName;
        this.date = date;
        this.longDate = longDate;
        this.width = width;
        this.height = height;
        this.filePath = filePath;
        this.imgPath = imgPath;
    }

    /**
     * Leaves every field at its default: null for references, 0 for longDate and false for
     * localSelected.
     */
    public LabelDataBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getLongDate() {
        return longDate;
    }

    public void setLongDate(long longDate) {
        this.longDate = longDate;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public boolean isLocalSelected() {
        return localSelected;
    }

    public void setLocalSelected(boolean localSelected) {
        this.localSelected = localSelected;
    }
}
