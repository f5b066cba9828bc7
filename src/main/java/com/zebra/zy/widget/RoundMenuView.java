package com.zebra.zy.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Round pad of equal sectors around an optional centre button. The first sector added faces
 * down and the next ones follow clockwise (with four: down, left, up, right); each icon is
 * turned to face outwards, so an icon pointing right suits every sector. A sector or the centre
 * is drawn in its select colour while pressed, and a tap that starts and ends in it calls its
 * listener.
 */
public class RoundMenuView extends View {

    private static final int NONE = -1;
    private static final int CORE = -2;

    private final List<RoundMenu> mMenus = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final RectF mIconRect = new RectF();
    private RoundMenu mCore;
    private double mCoreRatio;
    private float mStrokeSize = 1;
    private int mPressed = NONE;

    public RoundMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRoundMenu(RoundMenu menu) {
        mMenus.add(menu);
        invalidate();
    }

    /**
     * The centre button, a circle of radiusRatio times the pad's radius with a stroke of
     * strokeSize dp.
     */
    public void setCoreMenu(int solidColor, int selectSolidColor, int strokeColor, int strokeSize, double radiusRatio,
                            Bitmap icon, View.OnClickListener onClickListener) {
        mCore = new RoundMenu();
        mCore.solidColor = solidColor;
        mCore.selectSolidColor = selectSolidColor;
        mCore.strokeColor = strokeColor;
        mCore.icon = icon;
        mCore.onClickListener = onClickListener;
        mCoreRatio = radiusRatio;
        mStrokeSize = strokeSize;
        invalidate();
    }

    public void setCoreBitmap(Bitmap icon) {
        mCore.icon = icon;
        invalidate();
    }

    public void setCoreMenuColor(int solidColor) {
        mCore.solidColor = solidColor;
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - stroke();
    }

    private float stroke() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mStrokeSize, getResources().getDisplayMetrics());
    }

    private float sweep() {
        return 360f / mMenus.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius();
        float coreRadius = mCore == null ? 0 : (float) (radius * mCoreRatio);
        mPaint.setStrokeWidth(stroke());
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        for (int i = 0; i < mMenus.size(); i++) {
            RoundMenu menu = mMenus.get(i);
            float start = 90 - sweep() / 2 + i * sweep();
            fillAndStroke(canvas, menu, i, () -> canvas.drawArc(mOval, start, sweep(), true, mPaint));
            if (menu.icon != null) {
                float middle = (radius + coreRadius) / 2;
                double angle = Math.toRadians(start + sweep() / 2);
                canvas.save();
                canvas.translate(cx + (float) (middle * Math.cos(angle)), cy + (float) (middle * Math.sin(angle)));
                canvas.rotate(start + sweep() / 2);
                drawIcon(canvas, menu.icon, (radius - coreRadius) / 2);
                canvas.restore();
            }
        }
        if (mCore != null) {
            fillAndStroke(canvas, mCore, CORE, () -> canvas.drawCircle(cx, cy, coreRadius, mPaint));
            if (mCore.icon != null) {
                canvas.save();
                canvas.translate(cx, cy);
                drawIcon(canvas, mCore.icon, coreRadius);
                canvas.restore();
            }
        }
    }

    private void fillAndStroke(Canvas canvas, RoundMenu menu, int index, Runnable shape) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mPressed == index ? menu.selectSolidColor : menu.solidColor);
        shape.run();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(menu.strokeColor);
        shape.run();
    }

    /**
     * Draws icon centred on the origin, scaled into a size x size square.
     */
    private void drawIcon(Canvas canvas, Bitmap icon, float size) {
        float scale = size / Math.max(icon.getWidth(), icon.getHeight());
        float w = icon.getWidth() * scale / 2;
        float h = icon.getHeight() * scale / 2;
        mIconRect.set(-w, -h, w, h);
        canvas.drawBitmap(icon, null, mIconRect, null);
    }

    /**
     * CORE, the index of the sector under (x, y), or NONE outside the pad.
     */
    private int indexAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        float radius = radius();
        if (mCore != null && distance <= radius * mCoreRatio) {
            return CORE;
        }
        if (distance > radius || mMenus.isEmpty()) {
            return NONE;
        }
        double angle = Math.toDegrees(Math.atan2(dy, dx)) - (90 - sweep() / 2);
        angle = (angle % 360 + 360) % 360;
        return (int) (angle / sweep());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressed = indexAt(event.getX(), event.getY());
                invalidate();
                return mPressed != NONE;
            case MotionEvent.ACTION_UP:
                int index = indexAt(event.getX(), event.getY());
                if (index == mPressed) {
                    RoundMenu menu = index == CORE ? mCore : index == NONE ? null : mMenus.get(index);
                    if (menu != null && menu.onClickListener != null) {
                        menu.onClickListener.onClick(this);
                    }
                }
                mPressed = NONE;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPressed = NONE;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * One sector: its fill, its fill while pressed, its outline, its icon and what a tap does.
     */
    public static class RoundMenu {
        public int solidColor;
        public int selectSolidColor;
        public int strokeColor;
        public Bitmap icon;
        public View.OnClickListener onClickListener;
    }
}
