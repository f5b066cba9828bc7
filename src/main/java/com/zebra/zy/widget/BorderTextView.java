/*
 * Draws a text view with a single-colour stroke on any of its four edges, then lets normal text
 * drawing paint over it. The stroke width and colour come from layout attributes at construction
 * and go into one Paint built by init. removeBorder hides chosen edges and setStrokeColor updates
 * that Paint, and each triggers a redraw.
 */
package com.zebra.zy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zebra.zy.R;

public class BorderTextView extends AppCompatTextView {
    private Paint borderpaint;
    private int strokeWidth = 1;
    private int strokeColor = Color.parseColor("#cccccc");
    private boolean isRemoveLeft;
    private boolean isRemoveTop;
    private boolean isRemoveRight;
    private boolean isRemoveBottom;

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BorderTextView);
        // Index 2 gives the width in pixels (default 1) and index 1 the colour (default #cccccc);
        // both must be read before init builds the paint.
        strokeWidth = ta.getDimensionPixelSize(2, strokeWidth);
        strokeColor = ta.getColor(1, strokeColor);
        ta.recycle();
        init();
    }

    private void init() {
        borderpaint = new Paint();
        borderpaint.setStyle(Paint.Style.STROKE);
        borderpaint.setColor(strokeColor);
        borderpaint.setStrokeWidth(strokeWidth);
    }

    public void removeBorder(boolean isRemoveLeft, boolean isRemoveTop, boolean isRemoveRight, boolean isRemoveBottom) {
        this.isRemoveLeft = isRemoveLeft;
        this.isRemoveTop = isRemoveTop;
        this.isRemoveRight = isRemoveRight;
        this.isRemoveBottom = isRemoveBottom;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        borderpaint.setColor(strokeColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each edge is inset by strokeWidth; with a 100 by 40 view and a width of 2, the top runs
        // from (2,2) to (98,2) while the left and right edges run down to y = 40.
        if (!isRemoveLeft) {
            canvas.drawLine(strokeWidth, strokeWidth, strokeWidth, getHeight(), borderpaint);
        }
        if (!isRemoveTop) {
            canvas.drawLine(strokeWidth, strokeWidth, getWidth() - strokeWidth, strokeWidth, borderpaint);
        }
        if (!isRemoveRight) {
            canvas.drawLine(getWidth() - strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight(), borderpaint);
        }
        if (!isRemoveBottom) {
            canvas.drawLine(strokeWidth, getHeight() - strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth, borderpaint);
        }
        // Calling super last draws the text on top of the lines.
        super.onDraw(canvas);
    }
}
