package com.zebra.zy.widget.form.data.column;

import java.util.List;

/**
 * One table column: its value for each row (null where a row has no cell) and the sizes the
 * measurer computed, the column width and the height of all rows together.
 */
public class Column<T> {
    private final List<T> datas;
    private float computeWidth;
    private int computeHeight;

    public Column(List<T> datas) {
        this.datas = datas;
    }

    public List<T> getDatas() {
        return datas;
    }

    public float getComputeWidth() {
        return computeWidth;
    }

    public void setComputeWidth(float computeWidth) {
        this.computeWidth = computeWidth;
    }

    public int getComputeHeight() {
        return computeHeight;
    }

    public void setComputeHeight(int computeHeight) {
        this.computeHeight = computeHeight;
    }
}
