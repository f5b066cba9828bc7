/*
 * Image view that clips its image to a rounded rectangle and can draw a border ring around it. In
 * round mode the radius becomes half of the shorter side. Mode, radius, stroke size and stroke
 * color come from XML attributes and from setters. The setters mark the shape as changed and
 * request layout, and onLayout then rebuilds two paths: an inset clip path and a full-size stroke
 * path. onDraw clips the image to the inner path, then paints the outer path with DST_OVER, so the
 * color lands only where no image pixels were drawn, in the stroke-wide ring.
 */
package com.zebra.zy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zebra.zy.R;

import java.util.Arrays;

public class RoundImageView extends AppCompatImageView {

    public static final int MODE_ROUND = 1;
    public static final int MODE_RECTANGLE = 2;

    /**
     * Eight values, an x and a y radius for each of the four corners, all set to the same radius
     * so every corner is circular.
     */
    float[] mRadiusArray = new float[8];
    private Path mSrcPath;
    private float mCornerRadius;
    private Paint mStrokePaint;
    private PorterDuffXfermode mDstOverXfermode;
    private Path mStrokePath;
    private int mStrokeSize;
    private int mStrokeColor;
    /**
     * Forces onLayout to rebuild the paths after a setter even when the view bounds did not
     * change.
     */
    private boolean mShapeChanged;
    private int mMode;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A layer makes the view's own pixels the destination for DST_OVER in onDraw.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setScaleType(ScaleType.FIT_XY);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            mCornerRadius = ta.getDimensionPixelSize(0, 0);
            // Without attributes every field stays 0, which means no radius, no stroke and a mode
            // matching neither constant, and that mode is then treated like the rectangle mode.
            mMode = ta.getInt(1, MODE_RECTANGLE);
            mStrokeSize = ta.getDimensionPixelSize(3, 0);
            mStrokeColor = ta.getColor(2, Color.WHITE);
            ta.recycle();
        }
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setFilterBitmap(true);
        mStrokePaint.setColor(mStrokeColor);
        mDstOverXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || mShapeChanged) {
            mShapeChanged = false;
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (mMode == MODE_ROUND) {
                // For example, 120x80 gives 80 >> 1 = 40, so the short sides become semicircles,
                // and a square view becomes a circle.
                mCornerRadius = Math.min(width, height) >> 1;
            }
            // With a radius of 0 the paths are cleared, so there is no clip or border.
            if (mCornerRadius != 0) {
                Arrays.fill(mRadiusArray, mCornerRadius);
                mSrcPath = new Path();
                // Inset by the stroke size so the image sits inside the border ring; for 100x100
                // with a stroke of 4 the clip spans 4 to 96.
                mSrcPath.addRoundRect(0 + mStrokeSize, 0 + mStrokeSize, width - mStrokeSize, height - mStrokeSize, mRadiusArray, Path.Direction.CW);
                mStrokePath = new Path();
                mStrokePath.addRoundRect(0, 0, width, height, mRadiusArray, Path.Direction.CW);
            } else {
                mSrcPath = null;
                mStrokePath = null;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the clip to the image drawing only, so the stroke drawn afterwards
        // is not clipped by it.
        canvas.save();
        if (null != mSrcPath) {
            canvas.clipPath(mSrcPath);
        }
        super.onDraw(canvas);
        canvas.restore();
        // DST_OVER puts the stroke under pixels that are already drawn, so only the transparent
        // ring between the two paths takes the stroke color.
        mStrokePaint.setXfermode(mDstOverXfermode);
        if (mStrokeSize > 0 && null != mStrokePath) {
            canvas.drawPath(mStrokePath, mStrokePaint);
        }
        mStrokePaint.setXfermode(null);
    }

    /**
     * Changes take effect at the next layout; for example, in round mode setCornerRadius(10)
     * changes nothing, because the radius there is derived from the size.
     */
    public void setModeAndCornerRadius(int newMode, float newCornerRadius) {
        // While in MODE_ROUND the radius comes from the size, so only a mode change applies;
        // otherwise either difference is enough.
        if (mMode == MODE_ROUND) {
            mShapeChanged = newMode != mMode;
        } else {
            mShapeChanged = newMode != mMode || newCornerRadius != mCornerRadius;
        }
        if (mShapeChanged) {
            mMode = newMode;
            mCornerRadius = newCornerRadius;
            requestLayout();
            postInvalidate();
        }
    }

    public void setMode(int newMode) {
        setModeAndCornerRadius(newMode, mCornerRadius);
    }

    public void setCornerRadius(float newCornerRadius) {
        setModeAndCornerRadius(mMode, newCornerRadius);
    }

    /**
     * A call with the same size and color returns at once. A new size of 0 is not applied. A color
     * change only updates the paint, because the paths do not depend on it.
     */
    public void setStroke(int newStrokeSize, int newStrokeColor) {
        if (newStrokeSize == mStrokeSize && newStrokeColor == mStrokeColor) {
            return;
        }
        if (newStrokeSize != mStrokeSize) {
            if (newStrokeSize != 0) {
                mStrokeSize = newStrokeSize;
                mShapeChanged = true;
                requestLayout();
                postInvalidate();
            }
        }
        if (newStrokeColor != mStrokeColor) {
            mStrokeColor = newStrokeColor;
            mStrokePaint.setColor(newStrokeColor);
            requestLayout();
            postInvalidate();
        }
    }

    public void setStrokeSize(int newStrokeSize) {
        setStroke(newStrokeSize, mStrokeColor);
    }

    public void setStrokeColor(int newStrokeColor) {
        setStroke(mStrokeSize, newStrokeColor);
    }
}
