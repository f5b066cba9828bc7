package com.zebra.zy.widget.form.data;

import com.zebra.zy.widget.form.data.style.FontStyle;

/**
 * One table cell: its position, text, font style and size in px. Stored as JSON in TableViewAttr,
 * so every field has a bean getter and setter.
 */
public class CellDataModel {
    private int row;
    private int col;
    private String content;
    private FontStyle fontStyle;
    private float itemScaleWidth;
    private float itemScaleHeight;

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public FontStyle getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(FontStyle fontStyle) {
        this.fontStyle = fontStyle;
    }

    public float getItemScaleWidth() {
        return itemScaleWidth;
    }

    public void setItemScaleWidth(float itemScaleWidth) {
        this.itemScaleWidth = itemScaleWidth;
    }

    public float getItemScaleHeight() {
        return itemScaleHeight;
    }

    public void setItemScaleHeight(float itemScaleHeight) {
        this.itemScaleHeight = itemScaleHeight;
    }
}
