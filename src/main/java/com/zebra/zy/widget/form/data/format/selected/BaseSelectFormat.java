/*
 * One fill paint, built once in the constructor, is reused by every draw call, which paints the
 * whole cell rect over what is already there.
 */
package com.zebra.zy.widget.form.data.format.selected;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Marks a selected cell with a light blue fill.
 */
public class BaseSelectFormat implements ISelectFormat {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseSelectFormat() {
        paint.setStyle(Paint.Style.FILL);
        // Alpha 60 of 255 keeps the fill translucent, so the cell's text stays readable under it.
        paint.setColor(Color.argb(60, 0, 122, 255));
    }

    @Override
    public void draw(Canvas canvas, RectF rect) {
        canvas.drawRect(rect, paint);
    }
}
