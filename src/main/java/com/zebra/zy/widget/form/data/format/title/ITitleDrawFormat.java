/*
 * Contract for drawing a column's title: implementations report a width for a column and config, a
 * height from the config alone, and then paint the title into a given rectangle.
 */
package com.zebra.zy.widget.form.data.format.title;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.zebra.zy.widget.form.core.TableConfig;
import com.zebra.zy.widget.form.data.column.Column;

public interface ITitleDrawFormat {

    /**
     * 测量标准宽度
     */
    int measureWidth(Column column, TableConfig config);

    /**
     * 测量组件高度
     */
    int measureHeight(TableConfig config);

    /**
     * 绘制
     */
    void draw(Canvas canvas, Column column, RectF rectF, TableConfig config);


}
