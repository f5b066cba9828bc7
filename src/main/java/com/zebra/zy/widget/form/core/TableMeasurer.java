package com.zebra.zy.widget.form.core;

import com.zebra.zy.widget.form.data.CellDataModel;
import com.zebra.zy.widget.form.data.TableInfo;
import com.zebra.zy.widget.form.data.column.Column;
import com.zebra.zy.widget.form.data.table.TableData;

import java.util.List;

/**
 * Sizes a parsed table from its cell models: a column is as wide as its widest cell and a row as
 * high as its highest cell (the default cell size where a column or row has no cell). Sets each
 * column's width and the total height, the column and row edges and the table rect.
 */
public class TableMeasurer<T> {

    public void measure(CommonTableView<?> tableView, TableData<T> tableData, TableConfig config) {
        TableInfo info = tableData.getTableInfo();
        List<Column<T>> columns = tableData.getChildColumns();
        int rows = info.getRowCount();
        float[] columnEdges = new float[columns.size() + 1];
        float[] rowEdges = new float[rows + 1];
        for (int j = 0; j < columns.size(); j++) {
            float width = 0;
            for (int i = 0; i < rows; i++) {
                CellDataModel cell = config.getCellModel(i, j);
                if (cell != null) {
                    width = Math.max(width, cell.getItemScaleWidth());
                }
            }
            width = width > 0 ? width : TableConfig.defaultCellWidth;
            columns.get(j).setComputeWidth(width);
            columnEdges[j + 1] = columnEdges[j] + width;
        }
        for (int i = 0; i < rows; i++) {
            float height = 0;
            for (int j = 0; j < columns.size(); j++) {
                CellDataModel cell = config.getCellModel(i, j);
                if (cell != null) {
                    height = Math.max(height, cell.getItemScaleHeight());
                }
            }
            rowEdges[i + 1] = rowEdges[i] + (height > 0 ? height : TableConfig.defaultCellHeight);
        }
        for (Column<T> column : columns) {
            column.setComputeHeight((int) rowEdges[rows]);
        }
        info.setColumnEdges(columnEdges);
        info.setRowEdges(rowEdges);
        info.getTableRect().set(0, 0, columnEdges[columns.size()], rowEdges[rows]);
    }
}
