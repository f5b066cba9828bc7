package com.zebra.zy.widget.form.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zebra.zy.widget.form.core.TableConfig;
import com.zebra.zy.widget.form.data.CellDataModel;
import com.zebra.zy.widget.form.data.CellRange;
import com.zebra.zy.widget.form.data.SelectionCell;
import com.zebra.zy.widget.form.data.TableInfo;
import com.zebra.zy.widget.form.data.column.Column;
import com.zebra.zy.widget.form.data.format.selected.ISelectFormat;
import com.zebra.zy.widget.form.data.table.TableData;
import com.zebra.zy.widget.form.listener.OnColumnClickListener;
import com.zebra.zy.widget.form.matrix.GestureHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a measured table into a rect (selection marks, cell text, grid lines) and turns a click
 * into a selected cell. A cell inside a merged block is not drawn; the block's top-left cell draws
 * the whole block.
 */
public class TableProvider<T> {
    private final Operation operation = new Operation();
    private final RectF cellRect = new RectF();
    private ISelectFormat selectFormat;
    private OnColumnClickListener<T> onColumnClickListener;

    public void onDraw(Canvas canvas, RectF rect, Rect showRect, TableData<T> tableData, TableConfig config) {
        TableInfo info = tableData.getTableInfo();
        List<Column<T>> columns = tableData.getChildColumns();
        operation.fit(info.getRowCount(), columns.size());
        boolean cancel = config.takeCancelMark();
        if (cancel || config.isClear()) {
            operation.clear();
        }
        operation.area.set(rect);
        Paint paint = config.getPaint();
        canvas.save();
        canvas.clipRect(showRect);
        for (int j = 0; j < columns.size(); j++) {
            List<T> datas = columns.get(j).getDatas();
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i) == null || !cellRect(info, rect, i, j)) {
                    continue;
                }
                if (selectFormat != null && operation.isSelected(i, j)) {
                    selectFormat.draw(canvas, cellRect);
                }
                CellDataModel cell = config.getCellModel(i, j);
                tableData.getDrawFormat().draw(canvas, cellRect, tableData.format(datas.get(i)),
                        cell == null ? null : cell.getFontStyle(), config);
                config.getLineStyle().fillPaint(paint);
                paint.setStrokeWidth(paint.getStrokeWidth() * info.getZoom());
                // Lines on the table's edge are pulled in by half their width so they show whole.
                float half = paint.getStrokeWidth() / 2;
                config.getTableGridFormat().drawTableBorderGrid(canvas, Math.max(cellRect.left, rect.left + half),
                        Math.max(cellRect.top, rect.top + half), Math.min(cellRect.right, rect.right - half),
                        Math.min(cellRect.bottom, rect.bottom - half), paint);
            }
        }
        canvas.restore();
    }

    /**
     * Selects the cell drawn at x, y in the table drawn into area (a merged block is selected
     * through its top-left cell), then tells the listeners. Returns false when no cell is there.
     */
    @SuppressWarnings("unchecked")
    public boolean onClick(TableData<?> data, TableConfig config, RectF area, float x, float y) {
        TableData<T> tableData = (TableData<T>) data;
        TableInfo info = tableData.getTableInfo();
        List<Column<T>> columns = tableData.getChildColumns();
        operation.fit(info.getRowCount(), columns.size());
        if (config.takeCancelMark()) {
            operation.clear();
        }
        for (int j = 0; j < columns.size(); j++) {
            List<T> datas = columns.get(j).getDatas();
            for (int i = 0; i < datas.size(); i++) {
                T value = datas.get(i);
                if (value == null || !cellRect(info, area, i, j) || !cellRect.contains(x, y)) {
                    continue;
                }
                operation.select(i, j, config.getSelectMode() == 1);
                operation.lastRect.set(cellRect);
                if (onColumnClickListener != null) {
                    onColumnClickListener.onClick(columns.get(j), i);
                }
                if (tableData.getOnMultiClickListener() != null) {
                    tableData.getOnMultiClickListener().onClick(columns.get(j), tableData.format(value), value, i, j,
                            operation.getSelectionCellList());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Puts into cellRect the area the cell at row, col draws in (its whole block when it heads a
     * merge). Returns false for a cell covered by another cell's block.
     */
    private boolean cellRect(TableInfo info, RectF area, int row, int col) {
        float[] xs = info.getColumnEdges();
        float[] ys = info.getRowEdges();
        CellRange range = info.getRange(row, col);
        if ((range != null && range.isBeCover()) || col + 1 >= xs.length || row + 1 >= ys.length) {
            return false;
        }
        int lastCol = range == null ? col : Math.max(col, Math.min(range.getLastCol(), xs.length - 2));
        int lastRow = range == null ? row : Math.max(row, Math.min(range.getLastRow(), ys.length - 2));
        float zoom = info.getZoom();
        cellRect.set(area.left + xs[col] * zoom, area.top + ys[row] * zoom,
                area.left + xs[lastCol + 1] * zoom, area.top + ys[lastRow + 1] * zoom);
        return true;
    }

    public Operation getOperation() {
        return operation;
    }

    public void setSelectFormat(ISelectFormat selectFormat) {
        this.selectFormat = selectFormat;
    }

    public OnColumnClickListener<T> getOnColumnClickListener() {
        return onColumnClickListener;
    }

    public void setOnColumnClickListener(OnColumnClickListener<T> onColumnClickListener) {
        this.onColumnClickListener = onColumnClickListener;
    }

    /**
     * The selection: one SelectionCell per cell, row by row, and the rect of the last clicked cell.
     * The list object stays the same for the life of the table, so a cached reference stays live.
     */
    public static class Operation implements GestureHelper.OnInterceptListener {
        private final List<SelectionCell> selectionCells = new ArrayList<>();
        private final RectF lastRect = new RectF();
        private final RectF area = new RectF();
        private int rows;
        private int cols;

        public List<SelectionCell> getSelectionCellList() {
            return selectionCells;
        }

        public RectF getLastRect() {
            return lastRect;
        }

        /**
         * A touch on the drawn table is kept from the parent.
         */
        @Override
        public boolean isIntercept(float x, float y) {
            return area.contains(x, y);
        }

        /**
         * Fits the list to a rows x cols table; cells that remain keep their object and state.
         */
        private void fit(int rows, int cols) {
            if (rows == this.rows && cols == this.cols) {
                return;
            }
            List<SelectionCell> cells = new ArrayList<>();
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    cells.add(i < this.rows && j < this.cols ? selectionCells.get(i * this.cols + j) : new SelectionCell(i, j));
                }
            }
            selectionCells.clear();
            selectionCells.addAll(cells);
            this.rows = rows;
            this.cols = cols;
        }

        private void clear() {
            for (SelectionCell cell : selectionCells) {
                cell.setLocalSelect(false);
            }
        }

        private boolean isSelected(int row, int col) {
            return selectionCells.get(row * cols + col).isLocalSelect();
        }

        /**
         * In multi mode the clicked cell is toggled; otherwise it becomes the only selected cell.
         */
        private void select(int row, int col, boolean multi) {
            SelectionCell cell = selectionCells.get(row * cols + col);
            boolean selected = !multi || !cell.isLocalSelect();
            if (!multi) {
                clear();
            }
            cell.setLocalSelect(selected);
        }
    }
}
