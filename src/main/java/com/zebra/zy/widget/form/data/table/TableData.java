package com.zebra.zy.widget.form.data.table;

import com.zebra.zy.widget.form.core.TableConfig;
import com.zebra.zy.widget.form.data.CellRange;
import com.zebra.zy.widget.form.data.SelectionCell;
import com.zebra.zy.widget.form.data.TableInfo;
import com.zebra.zy.widget.form.data.column.Column;
import com.zebra.zy.widget.form.data.format.draw.MultiLineDrawFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * A table: its columns, the cell ranges (one per cell, row by row), how a value becomes the text
 * shown, how that text is drawn, and who is told of clicks.
 */
public class TableData<T> {
    private final List<Column<T>> columns;
    private final TableInfo tableInfo = new TableInfo();
    private List<CellRange> userCellRange = new ArrayList<>();
    private Format<T> format;
    private MultiLineDrawFormat<T> drawFormat = new MultiLineDrawFormat<>(TableConfig.defaultCellWidth);
    private onMultiClickListener<T> onMultiClickListener;

    public TableData(List<Column<T>> columns) {
        this.columns = columns;
    }

    public List<Column<T>> getColumns() {
        return columns;
    }

    /**
     * Columns are not grouped, so the drawn (child) columns are the columns themselves.
     */
    public List<Column<T>> getChildColumns() {
        return columns;
    }

    public TableInfo getTableInfo() {
        return tableInfo;
    }

    /**
     * The list itself, not a copy: callers change the ranges in place.
     */
    public List<CellRange> getUserCellRange() {
        return userCellRange;
    }

    public void setUserCellRange(List<CellRange> userCellRange) {
        this.userCellRange = userCellRange;
    }

    public void setFormat(Format<T> format) {
        this.format = format;
    }

    /**
     * The text shown for a value: the format's result, or the value's own text without a format.
     */
    public String format(T value) {
        if (format != null) {
            return format.format(value);
        }
        return value == null ? "" : value.toString();
    }

    public MultiLineDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public void setDrawFormat(MultiLineDrawFormat<T> drawFormat) {
        this.drawFormat = drawFormat;
    }

    public onMultiClickListener<T> getOnMultiClickListener() {
        return onMultiClickListener;
    }

    public void setOnMultiClickListener(onMultiClickListener<T> onMultiClickListener) {
        this.onMultiClickListener = onMultiClickListener;
    }

    public void clear() {
        columns.clear();
        onMultiClickListener = null;
    }

    public interface Format<T> {
        String format(T value);
    }

    /**
     * Told after a click changed the selection: the clicked cell and the whole selection list.
     */
    public interface onMultiClickListener<T> {
        void onClick(Column<T> column, String value, T t, int row, int col, List<SelectionCell> selectionCells);
    }
}
