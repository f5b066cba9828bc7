/*
 * Draws a pill-shaped progress bar. A background line as thick as the view spans the full width,
 * and a solid-colored line over it covers the progress fraction of the track. Progress and both
 * colors can be set from XML and from code, and each setter schedules a redraw.
 */
package com.zebra.zy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zebra.zy.R;

public class ProgressLineView extends View {
    private Paint paint;

    protected int solidColor;
    protected int backgroundColor;
    protected float progressText;

    protected float textSize;
    protected float textOffset;
    protected float progressValue;

    public ProgressLineView(Context context) {
        this(context, null);
    }

    public ProgressLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads the starting progress, solid color and background color, then recycles the array.
     */
    protected void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressLineView);
        progressValue = typedArray.getFloat(1, 0);
        solidColor = typedArray.getColor(2, ContextCompat.getColor(context, android.R.color.white));
        backgroundColor = typedArray.getColor(R.styleable.ProgressLineView_pllv_progress_bg_color, ContextCompat.getColor(context, R.color.white_p50));
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stroke is as thick as the view and has round caps that reach half a stroke past each
        // end. Each endpoint is therefore inset by half the height. For example, at height 20 in a
        // 200 px view, the line runs from 10 to 190 and the caps reach 0 and 200.
        paint.setStrokeWidth(getHeight());
        paint.setColor(backgroundColor);
        canvas.drawLine(getHeight() >> 1, getHeight() >> 1,
                getWidth() - (getHeight() >> 1), getHeight() >> 1, paint);

        // The end x is the start plus the track length scaled by the progress. Example: a
        // 200 × 20 px view at 0.5 gives 10 + (200 − 20) × 0.5 = 100.
        if (progressValue > 0) {
            // The solid part is drawn only for positive progress.
            paint.setColor(solidColor);
            canvas.drawLine(getHeight() >> 1, getHeight() >> 1,
                    (getHeight() >> 1) + (getWidth() - 2 * (getHeight() >> 1)) * progressValue,
                    getHeight() >> 1, paint);
        }
    }

    /**
     * Not clamped; the value scales the track length directly.
     */
    public void setProgressValue(float progressValue) {
        this.progressValue = progressValue;
        postInvalidate();
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        postInvalidate();
    }

    public void setBGColor(int backgroundColor) {
        // Like the other setters, this schedules a redraw.
        this.backgroundColor = backgroundColor;
        postInvalidate();
    }
}
