package com.zebra.zy.widget.form.core;

import com.zebra.zy.widget.form.data.CellRange;
import com.zebra.zy.widget.form.data.TableInfo;
import com.zebra.zy.widget.form.data.column.Column;
import com.zebra.zy.widget.form.data.table.TableData;

/**
 * Works out a table's row count (its longest column) and which range each cell owns. A range
 * whose cell is outside the table is left out; where two ranges name the same cell, the first one
 * counts, as it is the one the DDL writers pair with that cell.
 */
public class TableParser<T> {

    public void parse(TableData<T> tableData) {
        TableInfo info = tableData.getTableInfo();
        int rows = 0;
        for (Column<T> column : tableData.getChildColumns()) {
            rows = Math.max(rows, column.getDatas().size());
        }
        int cols = tableData.getChildColumns().size();
        CellRange[][] ranges = new CellRange[rows][cols];
        for (CellRange range : tableData.getUserCellRange()) {
            int row = range.getCellRow();
            int col = range.getCellCol();
            if (row >= 0 && row < rows && col >= 0 && col < cols && ranges[row][col] == null) {
                ranges[row][col] = range;
            }
        }
        info.setRowCount(rows);
        info.setRanges(ranges);
    }
}
