package com.zebra.zy.widget.form.data;

import android.graphics.RectF;

/**
 * Layout of a table as worked out by TableParser and TableMeasurer: the row count, the range each
 * cell owns, the column and row edges (unzoomed px from the table's top-left) and the zoom.
 */
public class TableInfo {
    private final RectF tableRect = new RectF();
    private int rowCount;
    private CellRange[][] ranges = new CellRange[0][0];
    private float[] columnEdges = {0};
    private float[] rowEdges = {0};
    private float zoom = 1;

    public RectF getTableRect() {
        return tableRect;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    /**
     * The range owned by the cell at row, col, or null when it has none.
     */
    public CellRange getRange(int row, int col) {
        return row < ranges.length && col < ranges[row].length ? ranges[row][col] : null;
    }

    public void setRanges(CellRange[][] ranges) {
        this.ranges = ranges;
    }

    /**
     * columnEdges[j] is the left edge of column j; the last entry is the table width.
     */
    public float[] getColumnEdges() {
        return columnEdges;
    }

    public void setColumnEdges(float[] columnEdges) {
        this.columnEdges = columnEdges;
    }

    /**
     * rowEdges[i] is the top edge of row i; the last entry is the table height.
     */
    public float[] getRowEdges() {
        return rowEdges;
    }

    public void setRowEdges(float[] rowEdges) {
        this.rowEdges = rowEdges;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }
}
