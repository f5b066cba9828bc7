/*
 * Fills the bottom-right corner region between the right edge, the bottom edge and the oval
 * inscribed in the view, using the corner color. The path is rebuilt on every draw from the
 * current size, so resizing needs no extra call. setCornerColor swaps the paint color and
 * schedules a redraw.
 */
package com.zebra.zy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zebra.dlabellib.utils.AppLog;

public class RightBottomCornerView extends View {
    private Paint cornerPaint;
    private RectF cornerRect;
    private Path cornerPath;

    public RightBottomCornerView(Context context) {
        this(context, null);
    }

    public RightBottomCornerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightBottomCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        cornerPath = new Path();
        cornerRect = new RectF();
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is reset to the full view bounds on each draw, so the arc follows size changes.
        cornerRect.setEmpty();
        cornerRect.top = 0;
        cornerRect.left = 0;
        cornerRect.right = getWidth();
        cornerRect.bottom = getHeight();
        cornerPath.reset();
        // Integer math: for a 100x80 view this starts at (100,60), goes down to (100,80), left to
        // (75,80), then the arc from 90 degrees sweeps back to 0 degrees, ending at (100,40), and
        // the fill closes it.
        cornerPath.moveTo(getWidth(), getHeight() / 4 * 3);
        cornerPath.lineTo(getWidth(), getHeight());
        cornerPath.lineTo(getWidth() / 4 * 3, getHeight());
        cornerPath.arcTo(cornerRect, 90, -90);
        canvas.drawPath(cornerPath, cornerPaint);
        AppLog.d("cornerRect = " + cornerRect.toShortString());
    }

    /**
     * postInvalidate allows this call from a non-UI thread.
     */
    public void setCornerColor(int color) {
        this.cornerPaint.setColor(color);
        postInvalidate();
    }
}
