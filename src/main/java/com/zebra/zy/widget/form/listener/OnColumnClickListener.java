package com.zebra.zy.widget.form.listener;

import com.zebra.zy.widget.form.data.column.Column;

/**
 * Told which column and row a click landed on.
 */
public interface OnColumnClickListener<T> {

    void onClick(Column<T> column, int row);
}
