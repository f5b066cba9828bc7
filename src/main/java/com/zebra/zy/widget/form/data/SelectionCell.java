package com.zebra.zy.widget.form.data;

/**
 * Selection state of one cell. The selection list holds one of these per cell position, and
 * localSelect tells whether that cell is selected.
 */
public class SelectionCell {
    private final int selectRow;
    private final int selectColumn;
    private boolean localSelect;

    public SelectionCell(int selectRow, int selectColumn) {
        this.selectRow = selectRow;
        this.selectColumn = selectColumn;
    }

    public int getSelectRow() {
        return selectRow;
    }

    public int getSelectColumn() {
        return selectColumn;
    }

    public boolean isLocalSelect() {
        return localSelect;
    }

    public void setLocalSelect(boolean localSelect) {
        this.localSelect = localSelect;
    }
}
