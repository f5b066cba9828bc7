package com.zebra.zy.widget.form.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.zebra.zy.widget.form.data.CellDataModel;
import com.zebra.zy.widget.form.data.style.LineStyle;

import java.util.ArrayList;

/**
 * Settings a table is measured and drawn with: the cell models (sizes and font styles), grid line
 * style, paints, zoom and the selection mode and clearing requests.
 */
public class TableConfig {
    /**
     * Size in px of a new cell.
     */
    public static final int defaultCellWidth = 150;
    public static final int defaultCellHeight = 60;
    /**
     * Where the last parsed DDL file was made ("pc", "ios", ...); FontStyle converts spacings by it.
     */
    public static String source;
    public int dp10;
    private ArrayList<ArrayList<CellDataModel>> cellModels = new ArrayList<>();
    private LineStyle contentGridStyle = new LineStyle(1);
    private final GridFormat tableGridFormat = Canvas::drawRect;
    private Paint paint;
    private TextPaint textPaint;
    private float zoom = 1;
    /**
     * 0 selects one cell at a time, 1 adds or removes each clicked cell.
     */
    private int selectMode;
    private boolean clear;
    private boolean cancelMark;

    public int getDefaultCellWidth() {
        return defaultCellWidth;
    }

    public int getDefaultCellHeight() {
        return defaultCellHeight;
    }

    public void setCellModels(ArrayList<ArrayList<CellDataModel>> cellModels) {
        this.cellModels = cellModels;
    }

    /**
     * The cell model at row, col, or null where there is none.
     */
    public CellDataModel getCellModel(int row, int col) {
        if (cellModels == null || row >= cellModels.size() || col >= cellModels.get(row).size()) {
            return null;
        }
        return cellModels.get(row).get(col);
    }

    public TableConfig setContentGridStyle(LineStyle contentGridStyle) {
        this.contentGridStyle = contentGridStyle;
        return this;
    }

    public LineStyle getLineStyle() {
        return contentGridStyle;
    }

    /**
     * Draws the border of one cell (or of the table) with the grid paint.
     */
    public GridFormat getTableGridFormat() {
        return tableGridFormat;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public void setTextPaint(TextPaint textPaint) {
        this.textPaint = textPaint;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * While set, the table is drawn with no cell selected and the selection is dropped.
     */
    public boolean isClear() {
        return clear;
    }

    public void setClear(boolean clear) {
        this.clear = clear;
    }

    /**
     * Asks that the selection be dropped once, at the next draw or click (after a merge or split).
     */
    public void cancelMark(boolean cancelMark) {
        this.cancelMark = cancelMark;
    }

    /**
     * Returns whether a cancel was asked for, and resets the request.
     */
    public boolean takeCancelMark() {
        boolean cancel = cancelMark;
        cancelMark = false;
        return cancel;
    }

    public interface GridFormat {
        void drawTableBorderGrid(Canvas canvas, float left, float top, float right, float bottom, Paint paint);
    }
}
