package com.zebra.zy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The millimetre ruler above the label. One millimetre is as many pixels as the screen width,
 * less the vertical ruler beside it and PADDING at both ends, divided by the label width (to
 * 0.1 px). Ticks hang from the bottom edge: long every 10 mm, with the value, middling every 5.
 */
public class HorizontalScaleView extends View {

    /**
     * Space before the first and after the last tick, in dp.
     */
    static final int PADDING = 10;
    /**
     * Depth of both rulers across their length, in dp.
     */
    static final int THICKNESS = 20;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLength;
    private int mStart;
    private double mUnit;
    private int mRuleWidth;

    public HorizontalScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(this, mPaint);
    }

    /**
     * v1 / v2 rounded half up to scale decimal places: div(1000, 44, 1) is 22.7.
     */
    public static double div(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Pixels per millimetre for a label labelWidth mm wide; both rulers use it.
     */
    static double unit(View view, int labelWidth) {
        int available = view.getResources().getDisplayMetrics().widthPixels - dp(view, THICKNESS) - 2 * dp(view, PADDING);
        return div(available, labelWidth, 1);
    }

    static int dp(View view, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, view.getResources().getDisplayMetrics());
    }

    static void initPaint(View view, Paint paint) {
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, view.getResources().getDisplayMetrics()));
    }

    /**
     * Sizes the ruler for a label width x height mm whose first tick reads startX; height and
     * startY belong to the vertical ruler.
     */
    public void setRange(int width, int height, int startX, int startY) {
        mLength = width;
        mStart = startX;
        mUnit = unit(this, width);
        mRuleWidth = (int) (mUnit * width) + 2 * dp(this, PADDING);
        requestLayout();
        invalidate();
    }

    public int getRuleWidth() {
        return mRuleWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mRuleWidth, widthMeasureSpec), resolveSize(dp(this, THICKNESS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - 1;
        float padding = dp(this, PADDING);
        canvas.drawLine(padding, bottom, (float) (padding + mUnit * mLength), bottom, mPaint);
        for (int i = 0; i <= mLength; i++) {
            float x = (float) (padding + mUnit * i);
            float tick = getHeight() * (i % 10 == 0 ? 0.6f : i % 5 == 0 ? 0.45f : 0.25f);
            canvas.drawLine(x, bottom, x, bottom - tick, mPaint);
            if (i % 10 == 0) {
                canvas.drawText(String.valueOf(mStart + i), x + 2, bottom - tick, mPaint);
            }
        }
    }
}
