/*
 * Wraps a grid of CellDataModel rows in an editable table view. build turns a list of rows into a
 * FormTableData plus a list of CellRange merge rules. Later edits change the cells in cellModels,
 * hand the grid to the config and redraw. The click listener that setTableListener installs caches
 * the latest selection in localSelectionCells and marks the ranges under it; the content, style,
 * merge and split methods work from that cache or those marks. Adding or removing a row or column
 * rebuilds FormTableData from cellModels, carries the old merge rules over and sets CELL_MODE, so
 * the next merge knows it must rebuild too.
 */
package com.zebra.zy.widget.form.core;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.zy.widget.form.data.CellDataModel;
import com.zebra.zy.widget.form.data.CellRange;
import com.zebra.zy.widget.form.data.SelectionCell;
import com.zebra.zy.widget.form.data.column.Column;
import com.zebra.zy.widget.form.data.format.draw.MultiLineDrawFormat;
import com.zebra.zy.widget.form.data.format.selected.BaseSelectFormat;
import com.zebra.zy.widget.form.data.style.FontStyle;
import com.zebra.zy.widget.form.data.style.LineStyle;
import com.zebra.zy.widget.form.data.table.FormTableData;
import com.zebra.zy.widget.form.data.table.TableData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TableView extends CommonTableView<CellDataModel> {

    /**
     * Optional callback; the listener from setTableListener forwards each click to it only when
     * one is set.
     */
    private OnSingleClickListener singleClickListener;
    /**
     * Values for CELL_MODE: addRow, removeRow, addCol and removeCol each set their own, and
     * mergeForm puts it back to NORMAL_MODE after using it to decide whether to rebuild the table
     * data.
     */
    private static final String NORMAL_MODE = "NORMAL_MODE";
    private static final String ADD_ROW_MODE = "ADD_ROW_MODE";
    private static final String REDUCE_ROW_MODE = "REDUCE_ROW_MODE";
    private static final String ADD_COL_MODE = "ADD_COL_MODE";
    private static final String REDUCE_COL_MODE = "REDUCE_COL_MODE";
    private String CELL_MODE = NORMAL_MODE;
    /**
     * Selection cached from the last click callback, or refreshed from the provider by
     * setFormContent and mergeForm; it is null until one of those runs, which is why the readers
     * below check for null first.
     */
    private List<SelectionCell> localSelectionCells;

    /**
     * 表格行列
     */
    private int rowNum, colNum;

    /**
     * 最后一次设置的行高
     */
    private int lastCellHeight = TableConfig.defaultCellHeight;

    /**
     * 最后一次设置的列宽
     */
    private int lastCellWidth = TableConfig.defaultCellWidth;


    /**
     * 第一次是否合并单元格
     */
    private boolean isFirst = true;

    /**
     * Replaced by a new instance whenever the grid changes shape; the click listener is bound to
     * the instance, so setTableListener is called again after each replacement.
     */
    private FormTableData<CellDataModel> formTableData;
    private boolean isCountStatus;

    public TableView(Context context) {
        super(context);
        // Waits for the first layout pass, runs initScreenW_H2 once, then unregisters itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initScreenW_H2();
                //移除监听，防止重复计算
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public static class TableSingleClickEvent {
    }

    public static class TableDoubleClickEvent {
    }

    /**
     * The first argument is the number of rows (outer lists) and the second the number of cells in
     * each row. Each cell is tagged with its own row and column index, gets empty text, a new
     * FontStyle and the config's default size. For (2, 3) it returns two lists of three cells, and
     * the last cell is tagged row 1, col 2.
     */
    private ArrayList<ArrayList<CellDataModel>> createDataList(final int numColumns, final int numRows) {
        ArrayList<ArrayList<CellDataModel>> tableData = new ArrayList<>();
        for (int i = 0; i < numColumns; i++) {
            ArrayList<CellDataModel> row1 = new ArrayList<>();
            for (int j = 0; j < numRows; j++) {
                CellDataModel model = new CellDataModel();
                model.setContent("");
                model.setRow(i);
                model.setCol(j);
                model.setFontStyle(new FontStyle(mContext));
                row1.add(model);
                model.setItemScaleWidth(getConfig().getDefaultCellWidth());
                model.setItemScaleHeight(getConfig().getDefaultCellHeight());
            }
            tableData.add(row1);
        }
        return tableData;
    }

    /**
     * Default entry point: installs a BaseSelectFormat and builds with a header.
     */
    public void build(ArrayList<ArrayList<CellDataModel>> tableDatas, List<CellRange> cellRangeList) {
        setSelectFormat(new BaseSelectFormat());
        build(tableDatas, cellRangeList, true);
    }

    /**
     * Null input is ignored, but an empty outer list fails at tableDatas.get(0). The column count
     * comes from the first row, so every row is expected to have the same length.
     */
    public void build(ArrayList<ArrayList<CellDataModel>> tableDatas, List<CellRange> cellRangeList, boolean hasHead) {
        if (tableDatas == null) {
            return;
        }
        //给字号大小赋值
        for (ArrayList<CellDataModel> cellDataModels : tableDatas) {
            for (CellDataModel cellDataModel : cellDataModels) {
                cellDataModel.getFontStyle().setTextSpSize(mContext, cellDataModel.getFontStyle().getTextSpSize());
            }
        }
        // Shallow copy of the outer list: the row lists and cells stay shared with the caller, so
        // later edits to cells also change the caller's objects.
        cellModels = new ArrayList<>(tableDatas);
        rowNum = tableDatas.size();
        colNum = tableDatas.get(0).size();
        // The jagged array holds the same cell objects as cellModels.
        CellDataModel[][] tableDataArr = transformArray(tableDatas);
        formTableData = FormTableData.create(this, "", tableDatas.get(0).size(), tableDataArr);
        formTableData.setDrawFormat(new MultiLineDrawFormat<>(TableConfig.defaultCellWidth));
        // Default merge rules: one single-cell range per cell, anchored at that cell's own row and
        // column. They are used only when the caller passes no ranges.
        List<CellRange> newcellRanges = new ArrayList<>();
        for (int i = 0; i < tableDatas.size(); i++) {
            for (int j = 0; j < tableDatas.get(i).size(); j++) {
                newcellRanges.add(new CellRange(i, i, j, j, i, j));
            }
            rowHeights.add(getConfig().getDefaultCellHeight());
        }
        // Hands the grid to the config; the edit methods below do the same after changing cells.
        getConfig().setCellModels(tableDatas);
        // 格式化成最终显示在表格上的内容 , 如果要特殊加工，就在这里
        formTableData.setFormat(item -> {
            // Null cells are shown as empty text.
            String content = item == null ? "" : item.getContent();
            return content;
        });
        if (cellRangeList != null) {
            formTableData.setUserCellRange(cellRangeList);
        } else {
            formTableData.setUserCellRange(newcellRanges);
        }
        // Draws the new data; the click listener is then bound to this formTableData.
        setTableData(formTableData, hasHead);
        /**
         * 表格的点击事件，设置表格的内容，用户自定义
         */
        setTableListener();
    }

    /**
     * Starts a row-by-col grid of blank cells that has single-cell merge rules.
     */
    public void build(int row, int col) {
        rowNum = row;
        colNum = col;
        cellModels = createDataList(row, col);
        build(cellModels, null);
    }

    /**
     * Sets the grid line width through the config without asking for a redraw; changeLineWidth
     * does the same in black and redraws.
     */
    public void setLineWidth(float width) {
        LineStyle style = new LineStyle(width);
        getConfig().setContentGridStyle(style);
    }

    /**
     * Refreshes the selection from the provider's operation, then writes the same text into every
     * locally selected cell. Cells are matched by their list indices against each selection cell's
     * row and column. The view is invalidated only if at least one cell matched.
     */
    public void setFormContent(String content) {
        localSelectionCells = getProvider().getOperation().getSelectionCellList();
        boolean isSelect = false;
        for (int i = 0; i < cellModels.size(); i++) {
            for (int j = 0; j < cellModels.get(i).size(); j++) {
                for (SelectionCell cell : localSelectionCells) {
                    if (cell.isLocalSelect() && cell.getSelectColumn() == j && cell.getSelectRow() == i) {
                        cellModels.get(i).get(j).setContent(content);
                        isSelect = true;
                        break;
                    }
                }
            }
        }
        if (isSelect) {
            this.invalidate();
        }
    }

    /**
     * Linear scan for the cell at (row, col); a position outside the grid, negative ones included,
     * returns empty text without throwing.
     */
    public String getFormContent(int row, int col) {
        String content = "";
        for (int i = 0; i < cellModels.size(); i++) {
            for (int j = 0; j < cellModels.get(i).size(); j++) {
                if (row == i && col == j) {
                    content = cellModels.get(i).get(j).getContent();
                    break;
                }
            }
        }
        return content;
    }

    /**
     * Reads the cached selection without refreshing it. The break only leaves the innermost loop,
     * so with several selected cells the last one in row-major order wins: if (0,1) and (2,0) are
     * selected, the text of (2,0) is returned.
     */
    public String getFormContent() {
        if (localSelectionCells == null || localSelectionCells.isEmpty()) {
            return "";
        }
        String content = "";
        for (int i = 0; i < cellModels.size(); i++) {
            for (int j = 0; j < cellModels.get(i).size(); j++) {
                for (SelectionCell cell : localSelectionCells) {
                    if (cell.isLocalSelect() && cell.getSelectRow() == i && cell.getSelectColumn() == j) {
                        content = cellModels.get(i).get(j).getContent();
                        break;
                    }
                }
            }
        }

        return content;
    }

    /**
     * Matches on each model's own row and col fields, not on its place in the lists. Like
     * getFormContent it keeps the last match, so a single model comes back even when several cells
     * are selected. Returns null when nothing matches.
     */
    public CellDataModel getCurrentCellModel() {
        if (localSelectionCells == null) {
            return null;
        }
        CellDataModel currentModel = null;
        for (ArrayList<CellDataModel> models : cellModels) {
            for (CellDataModel model : models) {
                for (SelectionCell cell : localSelectionCells) {
                    if (cell.isLocalSelect() && cell.getSelectColumn() == model.getCol() && cell.getSelectRow() == model.getRow()) {
                        currentModel = model;
                        break;
                    }
                }
            }
        }
        return currentModel;
    }

    //清除选中
    public void clearSelected() {
        // In select mode 1 the cached selection flags are switched off one by one; in any other
        // mode the config's clear flag and setSelected(false) do it. Both paths redraw.
        if (getConfig().getSelectMode() == 1) {
            // 遍历设置
            if (localSelectionCells != null) {
                for (SelectionCell cell : localSelectionCells) {
                    cell.setLocalSelect(false);
                }
            }
        } else {
            getConfig().setClear(true);
            setSelected(false);
        }
        notifyDataChanged();
    }

    public ArrayList<ArrayList<CellDataModel>> getCellDataModels() {
        // Returns the grid the table draws from, not a copy, so callers that edit it change the
        // table.
        return this.cellModels;
    }

    public List<CellRange> getCellRanges() {
        return formTableData.getUserCellRange();
    }

    /**
     * 单行或单格字体大小
     *
     * @param textSize
     * @param isSingleRow 是否整行
     */
    public void setFormTextSize(int textSize, boolean isSingleRow) {
        // Without a cached selection nothing changes. With isSingleRow, every cell in the same row
        // as any selected cell gets the size: selecting (1,2) in a three-column table resizes
        // (1,0), (1,1) and (1,2). Otherwise only the selected cells change.
        if (localSelectionCells == null) {
            return;
        }
        for (ArrayList<CellDataModel> models : cellModels) {
            for (CellDataModel model : models) {
                for (SelectionCell cell : localSelectionCells) {
                    if (!cell.isLocalSelect()) {
                        continue;
                    }
                    if (isSingleRow) {
                        if (cell.getSelectRow() == model.getRow()) {
                            model.getFontStyle().setTextSpSize(mContext, textSize);
                        }
                    } else {
                        if (cell.getSelectColumn() == model.getCol() && cell.getSelectRow() == model.getRow()) {
                            model.getFontStyle().setTextSpSize(mContext, textSize);
                        }
                    }
                }
            }
        }
        // Hands the edited grid to the config before notifyDataChanged redraws.
        getConfig().setCellModels(cellModels);
        notifyDataChanged();
    }

    /**
     * 设置选中单格字体
     *
     * @param textFamily
     */
    public void setFormTextType(String textFamily) {
        // Same matching as setFormTextSize without the whole-row case, so only the selected cells
        // get the new font family.
        if (localSelectionCells == null) {
            return;
        }
        for (ArrayList<CellDataModel> models : cellModels) {
            for (CellDataModel model : models) {
                for (SelectionCell cell : localSelectionCells) {
                    if (!cell.isLocalSelect()) {
                        continue;
                    }
                    if (cell.getSelectColumn() == model.getCol() && cell.getSelectRow() == model.getRow()) {
                        model.getFontStyle().setFontFamily(textFamily);
                    }
                }
            }
        }
        getConfig().setCellModels(cellModels);
        notifyDataChanged();
    }

    public void setAlign(int align) {
        // Aligns only the selected cells.
        setAlign(align, false);
    }

    /**
     * In whole-row mode every cell that shares a row with any selected cell is aligned. Otherwise
     * each selected cell is aligned and logged once, and the break ends the selection scan after
     * its match.
     */
    public void setAlign(int align, boolean isSingleRow) {
        if (localSelectionCells == null) {
            return;
        }
        for (ArrayList<CellDataModel> models : cellModels) {
            for (CellDataModel model : models) {
                for (SelectionCell cell : localSelectionCells) {
                    if (!cell.isLocalSelect()) {
                        continue;
                    }
                    if (isSingleRow) {
                        if (cell.getSelectRow() == model.getRow()) {
                            model.getFontStyle().setAlign(align);
                        }
                    } else {
                        if (cell.getSelectColumn() == model.getCol() && cell.getSelectRow() == model.getRow()) {
                            AppLog.d("表格文字对齐列：" + model.getCol() + "-->row:" + model.getRow());
                            model.getFontStyle().setAlign(align);
                            break;
                        }
                    }
                }
            }
        }
        getConfig().setCellModels(cellModels);
        notifyDataChanged();
    }

    /**
     * Merges the bounding box of all selected cells into one block. It needs at least two selected
     * cells after refreshing the selection; with fewer it returns silently. Before changing
     * anything it snapshots the current rules, so that a conflict can roll back.
     */
    public void mergeForm() {
        localSelectionCells = getProvider().getOperation().getSelectionCellList();
        if (localSelectionCells == null || localSelectionCells.isEmpty()) {
            return;
        }
        int selectCount = 0;

        for (SelectionCell cell : localSelectionCells) {
            if (cell.isLocalSelect()) {
                selectCount += 1;
            }
        }
        if (selectCount < 2) {
            return;
        }
        // The range objects in this list are edited in place below, which is why the snapshot is
        // taken first.
        List<CellRange> cellRangeList = formTableData.getUserCellRange();
        List<CellRange> oldCellRangeList = new ArrayList<>();
        if (!cellRangeList.isEmpty()) {
            try {
                // The snapshot is a serialization copy, so rollback gets range objects that the
                // edits below never touch. If copying fails, the snapshot stays empty and a later
                // conflict returns without restoring anything.
                oldCellRangeList = deepCopy(cellRangeList);
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (cellRangeList.isEmpty()) {
            // A table with no rules gets one single-cell range per cell, so every selected cell
            // has a range anchored on it that can be stretched.
            for (int i = 0; i < cellModels.size(); i++) {
                ArrayList<CellDataModel> curArrayList = cellModels.get(i);
                for (int j = 0; j < curArrayList.size(); j++) {
                    cellRangeList.add(new CellRange(i, i, j, j, i, j));
                }
            }
        }
        ArrayList<CellRange> changeCellRanges = new ArrayList<>();
        //选中行最大列数
        int maxSelectCol = localSelectionCells.get(0).getSelectColumn();
        //选中列所在行的最小列数
        int minSelectCol = localSelectionCells.get(0).getSelectColumn();
        //选中列的最大行数
        int maxSelectRow = localSelectionCells.get(0).getSelectRow();
        //选中列所在列的最小行数
        int minSelectRow = localSelectionCells.get(0).getSelectRow();

        //第二次合并单元格
        if (!isFirst) {
            // From the second merge on, every selection cell that lies inside a range marked by
            // the click listener is switched on. Picking one cell of an earlier merged block
            // therefore pulls in the whole block before the box is measured.
            for (CellRange range : cellRangeList) {
                if (!range.isMark()) {
                    continue;
                }
                for (int i = range.getFirstRow(); i <= range.getLastRow(); i++) {
                    for (int j = range.getFirstCol(); j <= range.getLastCol(); j++) {
                        for (SelectionCell cell : localSelectionCells) {
                            if (cell.getSelectColumn() == j && cell.getSelectRow() == i) {
                                cell.setLocalSelect(true);
                                break;
                            }
                        }
                    }
                }
            }
        }

        //以第一个选中的格子作为初始边界
        for (SelectionCell cell : localSelectionCells) {
            // Skips unselected cells, so the first list element cannot fix the starting bounds
            // when it is not selected.
            if (!cell.isLocalSelect()) {
                continue;
            }
            maxSelectCol = cell.getSelectColumn();
            minSelectCol = cell.getSelectColumn();
            maxSelectRow = cell.getSelectRow();
            minSelectRow = cell.getSelectRow();
            break;
        }
        // Grows the box to cover every selected cell: for selected (1,2), (3,0) and (2,4) the box
        // is rows 1 to 3 and columns 0 to 4.
        for (SelectionCell cell : localSelectionCells) {
            if (!cell.isLocalSelect()) {
                continue;
            }
            int column = cell.getSelectColumn();
            int row = cell.getSelectRow();
            if (column > maxSelectCol) {
                maxSelectCol = column;
            }
            if (row > maxSelectRow) {
                maxSelectRow = row;
            }
            if (column < minSelectCol) {
                minSelectCol = column;
            }
            if (row < minSelectRow) {
                minSelectRow = row;
            }
        }

        // For each selected cell, the range anchored at that cell is stretched to the box. Any
        // other range anchored inside the box is stretched too, but only if its current extent
        // already fits inside the box; a range that sticks out stops the merge.
        if (!cellRangeList.isEmpty()) {
            for (SelectionCell cell : localSelectionCells) {
                if (!cell.isLocalSelect()) {
                    continue;
                }
                int hasSelectColumn = cell.getSelectColumn();
                int hasSelectRow = cell.getSelectRow();
                for (int k = 0; k < cellRangeList.size(); k++) {
                    CellRange range = cellRangeList.get(k);
                    int cellCol = range.getCellCol();
                    int cellRow = range.getCellRow();
                    if (cellCol == hasSelectColumn && cellRow == hasSelectRow) {
                        range.setFirstRow(minSelectRow);
                        range.setLastRow(maxSelectRow);
                        range.setFirstCol(minSelectCol);
                        range.setLastCol(maxSelectCol);
                    } else if (range.getCellRow() >= minSelectRow && range.getCellRow() <= maxSelectRow
                            && range.getCellCol() >= minSelectCol && range.getCellCol() <= maxSelectCol) {
                        // Example: the box is rows 0 to 1 and columns 0 to 1, but the range
                        // anchored at (1,1) still spans columns 1 to 2 from an earlier merge. Its
                        // lastCol of 2 is greater than 1, so the toast shows and the snapshot is
                        // restored.
                        if (range.getLastRow() > maxSelectRow || range.getLastCol() > maxSelectCol
                                || range.getFirstRow() < minSelectRow || range.getFirstCol() < minSelectCol) {
                            Toast.makeText(mContext, "选择的格子已超出合并范围", Toast.LENGTH_SHORT).show();
                            // Without a snapshot the method returns here with no rollback.
                            if (oldCellRangeList.isEmpty()) {
                                return;
                            }
                            else{
                                // Rollback: the snapshot's marks are cleared, the snapshot
                                // replaces the current rules, the config cancels its marks and the
                                // table is redrawn with the old layout.
                                for (CellRange oldCellRange : oldCellRangeList) {
                                    oldCellRange.setMark(false);
                                }
                                formTableData.setUserCellRange(oldCellRangeList);
                                getConfig().cancelMark(true);
                                formTableData.setFormat(item -> {
                                    String content = item == null ? "" : item.getContent();
                                    return content;
                                });
                                setTableData(formTableData);
                                return;
                            }
                        }
                        range.setFirstRow(minSelectRow);
                        range.setLastRow(maxSelectRow);
                        range.setFirstCol(minSelectCol);
                        range.setLastCol(maxSelectCol);
                    }
                }
            }
            // A separate list that holds the same, now stretched, range objects.
            changeCellRanges = new ArrayList<>(cellRangeList);
        }

        //操作之前的格子宽度高度
        float width = formTableData.getColumns().get(0).getComputeWidth();
        // The size of column 0 is read before any rebuild and given to every column below, so
        // after a merge all columns share column 0's computed width and height.
        int height = formTableData.getColumns().get(0).getComputeHeight();
        // A row or column edit since the last merge leaves CELL_MODE off NORMAL_MODE, so the table
        // data is first recreated from the current grid.
        if (!CELL_MODE.equals(NORMAL_MODE)) {
            CellDataModel[][] newTableData = transformArray(cellModels);
            formTableData = FormTableData.create(this, "", cellModels.get(0).size(), newTableData);
        }
        formTableData.setFormat(item -> {
            String content = item == null ? "" : item.getContent();
            return content;
        });
        // Marks are cleared so that the next merge or split does not treat this block as selected.
        for (CellRange range : changeCellRanges) {
            range.setMark(false);
        }
        for (Column<CellDataModel> item : formTableData.getColumns()) {
            item.setComputeWidth(width);
            item.setComputeHeight(height);
        }
        formTableData.setUserCellRange(changeCellRanges);
        getConfig().cancelMark(true);
        setTableData(formTableData);
        // From now on merges first widen the selection by marked blocks. CELL_MODE goes back to
        // NORMAL_MODE, and the listener is bound again, which matters when formTableData was
        // recreated above.
        isFirst = false;
        CELL_MODE = NORMAL_MODE;
        setTableListener();
    }

    /**
     * 单纯拆分合并的单元格
     */
    public void splitForm() {
        // Breaks every marked block back into single cells. Marks come from the click listener, so
        // with no marked range the rules stay as they are.
        List<CellRange> cellRangeList = formTableData.getUserCellRange();
        //标记选中的合并区域内的所有格子
        for (CellRange range : cellRangeList) {
            if (!range.isMark()) {
                continue;
            }
            // Every range anchored inside a marked block is marked too: a block spanning rows 0 to
            // 1 and columns 0 to 2 marks all six anchors.
            for (int i = range.getFirstRow(); i <= range.getLastRow(); i++) {
                for (int j = range.getFirstCol(); j <= range.getLastCol(); j++) {
                    for (CellRange item : cellRangeList) {
                        if (item.getCellRow() == i && item.getCellCol() == j) {
                            item.setMark(true);
                            break;
                        }
                    }
                }
            }
        }
        // Each marked range shrinks to its own anchor cell.
        for (CellRange range : cellRangeList) {
            if (range.isMark()) {
                range.setFirstRow(range.getCellRow());
                range.setLastRow(range.getCellRow());
                range.setFirstCol(range.getCellCol());
                range.setLastCol(range.getCellCol());
            }
        }
        // 格式化成最终显示在表格上的内容 , 如果要特殊加工，就在这里
        formTableData.setFormat(item -> {
            String content = item == null ? "" : item.getContent();
            return content;
        });
        formTableData.setUserCellRange(cellRangeList);
        // Marks are cleared after the rules are stored, so the split cells start unselected.
        for (CellRange range : cellRangeList) {
            range.setMark(false);
        }
        getConfig().cancelMark(true);
        setTableData(formTableData);
    }

    public void addRow() {
        // Appends one blank row. It needs at least one existing row, because the column count is
        // read from row 0. The rules list from the old table data is extended with single-cell
        // ranges for the new row.
        rowNum++;
        CELL_MODE = ADD_ROW_MODE;
        //添加数据
        this.cellModels = (handleAddRowData(cellModels));
        List<CellRange> oldCellRangeList = formTableData.getUserCellRange();
        CellDataModel[][] newTableData = transformArray(cellModels);
        // Rebuilt from the grid because the row count changed. Existing blocks keep their extents,
        // so none of them grows into the new row.
        formTableData = FormTableData.create(this, "", cellModels.get(0).size(), newTableData);
        formTableData.setFormat(item -> {
            String content = item == null ? "" : item.getContent();
            return content;
        });
        formTableData.setDrawFormat(new MultiLineDrawFormat<>(TableConfig.defaultCellWidth));
        for (int i = 0; i < cellModels.get(cellModels.size() - 1).size(); i++) {
            oldCellRangeList.add(new CellRange(cellModels.size() - 1, cellModels.size() - 1, i, i, cellModels.size() - 1, i));
        }
        // Only the last row is changed: its cells take lastHeight in place of the default height
        // set in handleAddRowData.
        for (int i = 0; i < cellModels.size(); i++) {
            if (i == cellModels.size() - 1) {
                for (int j = 0; j < cellModels.get(i).size(); j++) {
                    cellModels.get(i).get(j).setItemScaleHeight(lastHeight);
                }
                break;
            }
        }
        AppLog.d("规则：" + oldCellRangeList.size());
        for (CellRange range : oldCellRangeList) {
            AppLog.d("合并规则_firstRow：" + range.getFirstRow() + ",lastRow:" + range.getLastRow() + ",firstCol:" + range.getFirstCol() + ",lastCol:" + range.getLastCol());
        }
        getConfig().setCellModels(this.cellModels);
        formTableData.setUserCellRange(oldCellRangeList);
        setTableData(formTableData);
        setTableListener();
    }

    /**
     * 行数-1表格收缩
     */
    public void removeRow() {
        // Drops the last row. rowNum must match the grid size, because after the decrement it is
        // the index of the removed row.
        rowNum--;
        CELL_MODE = REDUCE_ROW_MODE;
        //删除数据
        cellModels = (handleRemoveRowData(cellModels));
        CellDataModel[][] newTableData = transformArray(cellModels);
        List<CellRange> cellRangeList = formTableData.getUserCellRange();
        formTableData = FormTableData.create(this, "", cellModels.get(0).size(), newTableData);
        formTableData.setFormat(item -> {
            String content = item == null ? "" : item.getContent();
            return content;
        });
        formTableData.setDrawFormat(new MultiLineDrawFormat<>(TableConfig.defaultCellWidth));
        // Walks backwards so that removals do not shift entries still to be checked. Ranges
        // anchored on the removed row are dropped, and ranges ending on it end one row earlier:
        // with four rows, a block spanning rows 2 to 3 becomes rows 2 to 2.
        for (int i = cellRangeList.size() - 1; i >= 0; i--) {
            if (cellRangeList.get(i).getCellRow() == rowNum) {
                cellRangeList.remove(i);
            }
        }
        for (CellRange range : cellRangeList) {
            if (range.getLastRow() == rowNum) {
                range.setLastRow(rowNum - 1);
            }
        }
        getConfig().setCellModels(cellModels);
        formTableData.setUserCellRange(cellRangeList);
        setSelectFormat(new BaseSelectFormat());
        setTableData(formTableData);
        setTableListener();
    }

    /**
     * 列数+1
     */
    public void addCol() {
        // Appends a blank column to each row, then rebuilds the rules. Every cell gets a
        // single-cell range, which takes the extent of the first old range that isMatch ties to
        // that anchor. Existing blocks keep their shape and the new column starts unmerged.
        colNum++;
        CELL_MODE = ADD_COL_MODE;
        //添加数据
        cellModels = new ArrayList<>(handleAddColData(cellModels));
        CellDataModel[][] newTableData = transformArray(cellModels);
        List<CellRange> cellRangeList = formTableData.getUserCellRange();
        formTableData = FormTableData.create(this, "", cellModels.get(0).size(), newTableData);
        formTableData.setFormat(item -> {
            String content = item == null ? "" : item.getContent();
            return content;
        });
        formTableData.setDrawFormat(new MultiLineDrawFormat<>(TableConfig.defaultCellWidth));
        //给新的Cell计算规则
        List<CellRange> newRuleCellRanges = new ArrayList<>();
        for (int i = 0; i < cellModels.size(); i++) {
            ArrayList<CellDataModel> curArrayList = cellModels.get(i);
            for (int j = 0; j < curArrayList.size(); j++) {
                newRuleCellRanges.add(new CellRange(i, i, j, j, i, j));
            }
        }
        for (CellRange cellRange : newRuleCellRanges) {
            for (CellRange range : cellRangeList) {
                if (cellRange.isMatch(range.getCellRow(), range.getCellCol())) {
                    cellRange.setFirstRow(range.getFirstRow());
                    cellRange.setLastRow(range.getLastRow());
                    cellRange.setFirstCol(range.getFirstCol());
                    cellRange.setLastCol(range.getLastCol());
                    break;
                }
            }
        }
        ArrayList<CellRange> changeCellRanges = new ArrayList<>(newRuleCellRanges);
        formTableData.setUserCellRange(changeCellRanges);
        // Only the last cell of each row, the new one, takes lastWidth.
        for (int i = 0; i < cellModels.size(); i++) {
            for (int j = 0; j < cellModels.get(i).size(); j++) {
                if (j == cellModels.get(i).size() - 1) {
                    cellModels.get(i).get(j).setItemScaleWidth(lastWidth);
                    break;
                }
            }
        }
        getConfig().setCellModels(cellModels);
        setTableData(formTableData);
        setTableListener();
    }

    public void removeCol() {
        // Drops the last column. colNum must match the grid width, because the decremented value
        // is used to clip the ranges.
        colNum--;
        CELL_MODE = REDUCE_COL_MODE;
        //删除数据
        cellModels = new ArrayList<>(handleRemoveColData(cellModels));
        CellDataModel[][] newTableData = transformArray(cellModels);
        List<CellRange> cellRangeList = formTableData.getUserCellRange();
        formTableData = FormTableData.create(this, "", cellModels.get(0).size(), newTableData);
        formTableData.setFormat(item -> {
            String content = item == null ? "" : item.getContent();
            return content;
        });
        formTableData.setDrawFormat(new MultiLineDrawFormat<>(TableConfig.defaultCellWidth));

        List<CellRange> newRuleCellRanges = new ArrayList<>();
        for (int i = 0; i < cellModels.size(); i++) {
            ArrayList<CellDataModel> curArrayList = cellModels.get(i);
            for (int j = 0; j < curArrayList.size(); j++) {
                newRuleCellRanges.add(new CellRange(i, i, j, j, i, j));
            }
        }
        // Only cells that remain get a range, so ranges anchored in the removed column are
        // dropped.
        for (CellRange cellRange : newRuleCellRanges) {
            for (CellRange range : cellRangeList) {
                if (cellRange.isMatch(range.getCellRow(), range.getCellCol())) {
                    cellRange.setFirstRow(range.getFirstRow());
                    cellRange.setLastRow(range.getLastRow());
                    cellRange.setFirstCol(range.getFirstCol());
                    // Blocks that reach past the new width are clipped: with five columns, a block
                    // spanning columns 2 to 4 ends at column 3 after the removal.
                    int lastCol = range.getLastCol() >= colNum ? colNum - 1 : range.getLastCol();
                    cellRange.setLastCol(lastCol);
                    break;
                }
            }
        }

        ArrayList<CellRange> changeCellRanges = new ArrayList<>(newRuleCellRanges);
        formTableData.setUserCellRange(changeCellRanges);
        getConfig().setCellModels(cellModels);
        setSelectFormat(new BaseSelectFormat());
        setTableData(formTableData);
        setTableListener();
    }

    // 静态方法，进行深拷贝
    private static <T> List<T> deepCopy(List<T> originalList) throws IOException, ClassNotFoundException {
        // 将对象写入字节数组输出流
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Round-trips the list through Java serialization, so every element must be Serializable;
        // otherwise writeObject throws NotSerializableException, which is an IOException.
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(originalList);

        // 从字节数组输入流中读取对象
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        // The cast assumes the written list was an ArrayList; any other List type fails here with
        // ClassCastException.
        List<T> copiedList = (ArrayList<T>) objectInputStream.readObject();

        return copiedList;
    }

    private void setTableListener() {
        // On each click the callback caches the selection and gives every range that isMatch ties
        // to a selection cell that cell's selected state as its mark. It then stores the rules
        // back and forwards the click to the single-click listener, if one is set. mergeForm and
        // splitForm read these marks.
        formTableData.setOnMultiClickListener((TableData.onMultiClickListener<CellDataModel>) (column, value, cellModel, selectRow, selectColumn, selectionCells) -> {
            localSelectionCells = selectionCells;
            //是否有合并的格子正在选中
            List<CellRange> cellRangeList = formTableData.getUserCellRange();
            for (SelectionCell cell : selectionCells) {
                for (CellRange range : cellRangeList) {
                    if (range.isMatch(cell.getSelectRow(), cell.getSelectColumn())) {
                        range.setMark(cell.isLocalSelect());
                    }
                }
            }
            formTableData.setUserCellRange(cellRangeList);
            if (singleClickListener != null) {
                singleClickListener.onSingleClick(column, value, cellModel, selectRow, selectColumn, selectionCells);
            }
        });
    }

    public void setOnSingleClickListener(OnSingleClickListener singleClickListener1) {
        singleClickListener = singleClickListener1;
    }

    /**
     * Receives each click after the table has updated its selection cache and range marks.
     */
    public interface OnSingleClickListener {
        void onSingleClick(Column<CellDataModel> column, String value, CellDataModel cellModel, int row, int column1, List<SelectionCell> selectionCells);
    }

    /**
     * Converts the grid to a jagged array of the same cell objects, so each row keeps its own
     * length.
     */
    private CellDataModel[][] transformArray(List<ArrayList<CellDataModel>> tableData) {
        CellDataModel[][] myArray = new CellDataModel[tableData.size()][];
        for (int i = 0; i < tableData.size(); i++) {
            myArray[i] = tableData.get(i).toArray(new CellDataModel[0]);
        }
        return myArray;
    }

    /**
     * 处理添加一列的逻辑
     */
    private List<ArrayList<CellDataModel>> handleAddColData(List<ArrayList<CellDataModel>> finalTableData) {
        // Appends one blank cell to each row. The new cell's column index is the row's old length,
        // its width is the default and its height is copied from the row's first cell, so every
        // row must already hold a cell. Also reassigns cellModels.
        for (int i = 0; i < finalTableData.size(); i++) {
            ArrayList<CellDataModel> row = finalTableData.get(i);
            CellDataModel cellDataModel = new CellDataModel();
            cellDataModel.setRow(i);
            cellDataModel.setCol(row.size());
            cellDataModel.setContent("");
            cellDataModel.setFontStyle(new FontStyle(mContext));
            cellDataModel.setItemScaleWidth(getConfig().getDefaultCellWidth());
            cellDataModel.setItemScaleHeight(row.get(0).getItemScaleHeight());
            row.add(cellDataModel);
        }
        cellModels = new ArrayList<>(finalTableData);
        return cellModels;
    }

    /**
     * 处理删减一列的逻辑
     */
    public List<ArrayList<CellDataModel>> handleRemoveColData(List<ArrayList<CellDataModel>> finalTableData) {
        // Removes the last cell of every row and stops at the first empty row.
        for (ArrayList<CellDataModel> row : finalTableData) {
            if (row.size() < 1) {
                break;
            }
            row.remove(row.size() - 1);
        }
        cellModels = new ArrayList<>(finalTableData);
        return finalTableData;
    }

    /**
     * 处理添加一行的逻辑
     */
    private ArrayList<ArrayList<CellDataModel>> handleAddRowData(ArrayList<ArrayList<CellDataModel>> finalTableData) {
        // Null or empty input comes back unchanged. The new row takes its length from row 0 of
        // cellModels and its row index from the current row count.
        if (finalTableData == null || finalTableData.isEmpty()) {
            return finalTableData;
        }
        //拿到列数，动态创建新的row
        ArrayList<CellDataModel> newArrayList = new ArrayList<>();
        for (int i = 0; i < cellModels.get(0).size(); i++) {
            CellDataModel cellDataModel = new CellDataModel();
            cellDataModel.setRow(cellModels.size());
            cellDataModel.setCol(i);
            cellDataModel.setFontStyle(new FontStyle(mContext));
            cellDataModel.setContent("");
            cellDataModel.setItemScaleWidth(lastWidth);
            cellDataModel.setItemScaleHeight(getConfig().getDefaultCellHeight());
            newArrayList.add(cellDataModel);
        }
        finalTableData.add(newArrayList);
        cellModels = new ArrayList<>(finalTableData);
        return finalTableData;
    }

    /**
     * 处理减少一行的逻辑
     */
    private ArrayList<ArrayList<CellDataModel>> handleRemoveRowData(ArrayList<ArrayList<CellDataModel>> finalTableData) {
        // Removes the last row; null or empty input comes back unchanged.
        if (finalTableData == null || finalTableData.isEmpty()) {
            return finalTableData;
        }
        finalTableData.remove(finalTableData.size() - 1);
        cellModels = new ArrayList<>(finalTableData);
        return finalTableData;
    }


    public int getRowSize() {
        return cellModels.size();
    }


    public int getColSize() {
        // Width of row 0; an empty grid throws here.
        return cellModels.get(0).size();
    }


    public List<FontStyle> getFontStyle() {
        // One FontStyle per selected cell, in the grid's row-major order; empty when there is no
        // cached selection.
        if (localSelectionCells == null || localSelectionCells.isEmpty()) {
            return new ArrayList<>();
        }
        List<FontStyle> fontStyles = new ArrayList<>();
        for (ArrayList<CellDataModel> models : cellModels) {
            for (CellDataModel model : models) {
                for (SelectionCell cell : localSelectionCells) {
                    if (cell.isLocalSelect() && cell.getSelectRow() == model.getRow() && cell.getSelectColumn() == model.getCol()) {
                        fontStyles.add(model.getFontStyle());
                    }
                }
            }
        }
        return fontStyles;
    }

    /**
     * Sets all four flags on each selected cell together, so callers pass the full state and not
     * only the flag that changed. postInvalidate queues a redraw and may be called off the UI
     * thread. Unlike the size and alignment setters, this one does not hand the grid to the
     * config.
     */
    public void setFontStyle(boolean isBold, boolean isItalic, boolean isUnLine, boolean isDelLine) {
        if (localSelectionCells == null || localSelectionCells.isEmpty()) {
            return;
        }
        for (ArrayList<CellDataModel> models : cellModels) {
            for (CellDataModel model : models) {
                for (SelectionCell cell : localSelectionCells) {
                    if (cell.isLocalSelect() && cell.getSelectRow() == model.getRow() && cell.getSelectColumn() == model.getCol()) {
                        model.getFontStyle().setBold(isBold);
                        model.getFontStyle().setItalic(isItalic);
                        model.getFontStyle().setUnLine(isUnLine);
                        model.getFontStyle().setDeleteLine(isDelLine);
                        break;
                    }
                }
            }
        }
        postInvalidate();
    }

    /**
     * Sets both the multiplier and the plain spacing to the same value on each selected cell.
     */
    public void setFontSpacing(float spacing) {
        if (localSelectionCells == null || localSelectionCells.isEmpty()) {
            return;
        }
        for (ArrayList<CellDataModel> models : cellModels) {
            for (CellDataModel model : models) {
                for (SelectionCell cell : localSelectionCells) {
                    if (cell.isLocalSelect() && cell.getSelectRow() == model.getRow() && cell.getSelectColumn() == model.getCol()) {
                        model.getFontStyle().setFontSpacingMulti(spacing);
                        model.getFontStyle().setFontSpacing(spacing);
                    }
                }
            }
        }
        postInvalidate();
    }

    /**
     * Sets both the line-spacing multiplier and the plain line spacing to the same value on each
     * selected cell.
     */
    public void setLineSpacing(float spacing) {
        if (localSelectionCells == null || localSelectionCells.isEmpty()) {
            return;
        }
        for (ArrayList<CellDataModel> models : cellModels) {
            for (CellDataModel model : models) {
                for (SelectionCell cell : localSelectionCells) {
                    if (cell.isLocalSelect() && cell.getSelectRow() == model.getRow() && cell.getSelectColumn() == model.getCol()) {
                        model.getFontStyle().setLineSpacingMulti(spacing);
                        model.getFontStyle().setLineSpacing(spacing);
                    }
                }
            }
        }
        postInvalidate();
    }

    /**
     * Sets the width of column columnIndex in each row and records it in lastCellWidth; an index
     * that no row has changes nothing.
     */
    public void makeNewColumnWidth(int newWidth, int columnIndex) {
        for (int i = 0; i < cellModels.size(); i++) {
            for (int j = 0; j < cellModels.get(i).size(); j++) {
                if (j == columnIndex) {
                    cellModels.get(i).get(j).setItemScaleWidth(newWidth);
                    lastCellWidth = newWidth;
                    break;
                }

            }
        }
        notifyDataChanged();
    }

    /**
     * Sets the height of every cell in the given row; lastCellHeight is updated even when that row
     * does not exist.
     */
    public void makeNewRowHeight(int newHeight, int row) {
        lastCellHeight = newHeight;
        for (int i = 0; i < cellModels.size(); i++) {
            if (i == row) {
                for (int j = 0; j < cellModels.get(i).size(); j++) {
                    cellModels.get(i).get(j).setItemScaleHeight(newHeight);
                    lastCellHeight = newHeight;
                }
                break;
            }
        }

        notifyDataChanged();
    }

    /**
     * Gives every cell the same width and height.
     */
    public void changeWidthAndHeight(float width, float height) {
        for (int i = 0; i < cellModels.size(); i++) {
            for (int j = 0; j < cellModels.get(i).size(); j++) {
                CellDataModel cellDataModel = cellModels.get(i).get(j);
                cellDataModel.setItemScaleWidth(width);
                cellDataModel.setItemScaleHeight(height);
            }
        }
        notifyDataChanged();
    }

    /**
     * 全选整个表格的缩放
     */
    public void changeTableScale(float lastTableWidth, float lastTableHeight, float scale) {
        // Every cell gets the given size, and its font size is multiplied by scale so the text
        // follows the table: 12 sp at a scale of 1.5 becomes 18 sp.
        for (int i = 0; i < cellModels.size(); i++) {
            for (int j = 0; j < cellModels.get(i).size(); j++) {
                CellDataModel cellDataModel = cellModels.get(i).get(j);
                cellDataModel.setItemScaleWidth(lastTableWidth);
                cellDataModel.setItemScaleHeight(lastTableHeight);
                //变了字体，产生归一化缩放
                FontStyle fontStyle = cellDataModel.getFontStyle();
                fontStyle.setTextSpSize(mContext, fontStyle.getTextSpSize() * scale);
                cellDataModel.setFontStyle(fontStyle);
            }
        }
        notifyDataChanged();
    }

    /**
     * 获取指定列的宽高度
     */
    public float getColumnWidth(int columnIndex) {
        // Scans all rows and keeps the last match, so the result is the bottom row's width for
        // that column; 0 when no row has the index.
        float width = 0;
        ArrayList<CellDataModel> row;
        for (int i = 0; i < cellModels.size(); i++) {
            row = cellModels.get(i);
            for (int j = 0; j < row.size(); j++) {
                if (j == columnIndex) {
                    width = cellModels.get(i).get(j).getItemScaleWidth();
                    break;
                }
            }
        }
        return width;
    }


    /**
     * Height of the row's first cell, or 0 when the row index is out of range; a row with no cells
     * throws.
     */
    public float getColumnHeight(int row) {
        float width = 0;
        for (int i = 0; i < cellModels.size(); i++) {
            if (i == row) {
                width = cellModels.get(i).get(0).getItemScaleHeight();
                break;
            }
        }
        return width;
    }


    /**
     * Grid lines of the given width in black, then a redraw.
     */
    public void changeLineWidth(float lineWidth) {
        LineStyle lineStyle = new LineStyle(lineWidth, Color.parseColor("#000000"));
        getConfig().setContentGridStyle(lineStyle);
        notifyDataChanged();
    }

    /**
     * True when any cached selection cell is locally selected; false until a click or a selection
     * refresh has filled the cache.
     */
    public boolean isCellSelected() {
        if (localSelectionCells == null) {
            return false;
        }
        boolean isSelect = false;
        // 遍历设置
        for (SelectionCell cell : localSelectionCells) {
            if (cell.isLocalSelect()) {
                isSelect = true;
                break;
            }
        }
        return isSelect;
    }
}
