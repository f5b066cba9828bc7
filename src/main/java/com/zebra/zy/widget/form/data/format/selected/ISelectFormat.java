package com.zebra.zy.widget.form.data.format.selected;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Draws the mark of a selected cell over the cell's rect.
 */
public interface ISelectFormat {

    void draw(Canvas canvas, RectF rect);
}
