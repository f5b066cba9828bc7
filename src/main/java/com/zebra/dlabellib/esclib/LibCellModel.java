/*
 * A plain holder for one table cell: its row and column, a join flag, the text and a font style,
 * each read and written through accessors.
 */
package com.zebra.dlabellib.esclib;

import android.graphics.Paint;

/**
 * Table.CellModel数据类
 */
public class LibCellModel {

    private int row;
    private int col;
    private boolean isJoinCount;
    private String content;
    private LibEscFontStyle fontStyle;

    public LibEscFontStyle getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(LibEscFontStyle fontStyle) {
        this.fontStyle = fontStyle;
    }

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

    public boolean isJoinCount() {
        return isJoinCount;
    }

    public void setJoinCount(boolean joinCount) {
        isJoinCount = joinCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Always returns LEFT. The stored font style and the other fields have no effect on the
     * alignment this method reports.
     */
    public Paint.Align getAlign() {
        return Paint.Align.LEFT;
    }
}
