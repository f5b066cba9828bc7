package com.zebra.zy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The millimetre ruler left of the label, on the same scale as HorizontalScaleView (which is set
 * by the label width) so the label keeps its proportions. Ticks stand out from the right edge.
 */
public class VerticalScaleView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLength;
    private int mStart;
    private double mUnit;
    private int mRuleHeight;

    public VerticalScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScaleView.initPaint(this, mPaint);
    }

    /**
     * Sizes the ruler for a label width x height mm whose first tick reads startY; startX belongs
     * to the horizontal ruler.
     */
    public void setRange(int width, int height, int startX, int startY) {
        mLength = height;
        mStart = startY;
        mUnit = HorizontalScaleView.unit(this, width);
        mRuleHeight = (int) (mUnit * height) + 2 * HorizontalScaleView.dp(this, HorizontalScaleView.PADDING);
        requestLayout();
        invalidate();
    }

    public int getRuleHeight() {
        return mRuleHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(HorizontalScaleView.dp(this, HorizontalScaleView.THICKNESS), widthMeasureSpec),
                resolveSize(mRuleHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = getWidth() - 1;
        float padding = HorizontalScaleView.dp(this, HorizontalScaleView.PADDING);
        canvas.drawLine(right, padding, right, (float) (padding + mUnit * mLength), mPaint);
        for (int i = 0; i <= mLength; i++) {
            float y = (float) (padding + mUnit * i);
            float tick = getWidth() * (i % 10 == 0 ? 0.6f : i % 5 == 0 ? 0.45f : 0.25f);
            canvas.drawLine(right, y, right - tick, y, mPaint);
            if (i % 10 == 0) {
                canvas.drawText(String.valueOf(mStart + i), 2, y + mPaint.getTextSize(), mPaint);
            }
        }
    }
}
