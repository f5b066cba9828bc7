/*
 * Draws a ring progress indicator inside the view's padding, recomputing its geometry on every
 * draw so size changes need no extra handling.
 */
package com.zebra.zy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Download progress as a ring: a grey track and, clockwise from the top, an arc for
 * progress / maxProgress (0 to 100).
 */
public class CircleProgressBar extends View {

    /**
     * Fixed at 100; getMaxProgress exposes it so callers can scale their values to it.
     */
    private final float mMaxProgress = 100;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2dp, converted with the display metrics of this view's resources.
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
    }

    public float getMaxProgress() {
        return mMaxProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width is inset on each side, because a stroke is centred on the arc and
        // would otherwise be clipped at the edges.
        float inset = mPaint.getStrokeWidth() / 2;
        // The smaller padded side gives a square, so the ring stays round; it sits at the top-left
        // of the padded area.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        mOval.set(getPaddingLeft() + inset, getPaddingTop() + inset, getPaddingLeft() + size - inset, getPaddingTop() + size - inset);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.parseColor("#1565C0"));
        // Starting at -90 degrees puts the arc at 12 o'clock; the sweep is 360 * progress / 100,
        // e.g. progress 25 sweeps 90 degrees, a quarter ring clockwise.
        canvas.drawArc(mOval, -90, 360 * mProgress / mMaxProgress, false, mPaint);
    }
}
