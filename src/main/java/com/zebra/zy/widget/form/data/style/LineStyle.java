/*
 * Keeps a fixed width and colour and copies them onto a shared Paint when asked, so grid lines
 * take this style.
 */
package com.zebra.zy.widget.form.data.style;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Width (px) and colour of the table's grid lines.
 */
public class LineStyle implements IStyle {
    private final float width;
    private final int color;

    /**
     * Black lines of the given width.
     */
    public LineStyle(float width) {
        this(width, Color.BLACK);
    }

    public LineStyle(float width, int color) {
        this.width = width;
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public void fillPaint(Paint paint) {
        paint.setColor(color);
        // Stroke style makes a rectangle drawn with this paint an outline, the cell border, not a
        // filled box.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
    }
}
