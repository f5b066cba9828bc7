package com.zebra.zy.widget.form.data;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The area a cell takes: rows firstRow..lastRow and columns firstCol..lastCol, owned by the cell at
 * cellRow, cellCol. Every cell owns one range; a merge stretches the ranges of all cells in the
 * block to the block, and the block is drawn by its top-left cell. Serializable for the deep copy
 * in TableView.mergeForm, and stored as JSON through the creator.
 */
public class CellRange implements Serializable {
    private int firstRow;
    private int lastRow;
    private int firstCol;
    private int lastCol;
    private final int cellRow;
    private final int cellCol;
    private boolean mark;

    @JSONCreator
    public CellRange(@JSONField(name = "firstRow") int firstRow, @JSONField(name = "lastRow") int lastRow,
                     @JSONField(name = "firstCol") int firstCol, @JSONField(name = "lastCol") int lastCol,
                     @JSONField(name = "cellRow") int cellRow, @JSONField(name = "cellCol") int cellCol) {
        this.firstRow = firstRow;
        this.lastRow = lastRow;
        this.firstCol = firstCol;
        this.lastCol = lastCol;
        this.cellRow = cellRow;
        this.cellCol = cellCol;
    }

    /**
     * True when this is the range owned by the cell at row, col.
     */
    public boolean isMatch(int row, int col) {
        return cellRow == row && cellCol == col;
    }

    /**
     * The owning cell is the top-left cell of a block larger than one cell, and draws the block.
     */
    public boolean isCover() {
        return !isBeCover() && (lastRow > firstRow || lastCol > firstCol);
    }

    /**
     * The owning cell lies inside a block drawn by another cell.
     */
    public boolean isBeCover() {
        return cellRow != firstRow || cellCol != firstCol;
    }

    public int getCrossRow() {
        return lastRow - firstRow + 1;
    }

    public int getCrossCol() {
        return lastCol - firstCol + 1;
    }

    public int getCellRow() {
        return cellRow;
    }

    public int getCellCol() {
        return cellCol;
    }

    public int getFirstRow() {
        return firstRow;
    }

    public void setFirstRow(int firstRow) {
        this.firstRow = firstRow;
    }

    public int getLastRow() {
        return lastRow;
    }

    public void setLastRow(int lastRow) {
        this.lastRow = lastRow;
    }

    public int getFirstCol() {
        return firstCol;
    }

    public void setFirstCol(int firstCol) {
        this.firstCol = firstCol;
    }

    public int getLastCol() {
        return lastCol;
    }

    public void setLastCol(int lastCol) {
        this.lastCol = lastCol;
    }

    public boolean isMark() {
        return mark;
    }

    /**
     * Not read back from JSON: a property outside the creator would stop fastjson using it.
     */
    @JSONField(deserialize = false)
    public void setMark(boolean mark) {
        this.mark = mark;
    }
}
