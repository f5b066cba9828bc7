/*
 * Draws dashed red alignment guides that run from a selected item's corners to the edges of the
 * view. Callers pass four corner points and a style through setDottedLinePoints, which stores them
 * and schedules a redraw. onDraw then turns each point lying inside the view into guide lines. In
 * the normal style each corner gets two lines toward its own outer edges; in the line style only
 * the first and fourth points are used, each with a full-width and a full-height line.
 */
package com.zebra.zy.widget.editview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.zebra.zy.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 虚线View
 *
 */
public class EditDottedLineView extends View {

    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_VIEW_LINE = 1;


    // 虚线点
    private ArrayList<Point> points;
    /**
     * Reused for every segment; each segment resets it first so earlier segments are not drawn
     * again.
     */
    private Path dottedPath;
    private DashPathEffect mPathEffect;
    private Paint mDottedLinePaint;

    private int style;

    public EditDottedLineView(Context context) {
        this(context, null);
    }

    public EditDottedLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditDottedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mDottedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDottedLinePaint.setStyle(Paint.Style.STROKE);
        mDottedLinePaint.setStrokeWidth(1.5f);
        mDottedLinePaint.setColor(ContextCompat.getColor(context, R.color.main_color_red));
        // Dashes of 10 px drawn and 8 px skipped, repeating from phase 0.
        mPathEffect = new DashPathEffect(new float[]{10, 8, 10, 8}, 0);
        mDottedLinePaint.setPathEffect(mPathEffect);
        dottedPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null or empty list draws nothing; a list with fewer than four entries throws
        // IndexOutOfBoundsException from get.
        if (points != null && points.size() > 0) {
            Point pointOne = points.get(0);
            Point pointTwo = points.get(1);
            Point pointThree = points.get(2);
            Point pointFour = points.get(3);
            if(style == STYLE_VIEW_LINE){
                // Each axis is checked on its own, so a point with x inside but y at 0 still gets
                // its vertical line. A coordinate must be above 0 and at most the view size, so 0
                // counts as outside.
                if (pointOne != null && pointOne.x > 0 && pointOne.x <= getWidth()) {
                    dottedPath.reset();
                    dottedPath.moveTo(pointOne.x, 0);
                    dottedPath.lineTo(pointOne.x, getHeight());
                    canvas.drawPath(dottedPath, mDottedLinePaint);
                }

                if (pointOne != null && pointOne.y > 0 && pointOne.y <= getHeight()) {
                    dottedPath.reset();
                    dottedPath.moveTo(0, pointOne.y);
                    dottedPath.lineTo(getWidth(), pointOne.y);
                    canvas.drawPath(dottedPath, mDottedLinePaint);
                }

                if (pointFour != null && pointFour.x > 0 && pointFour.x <= getWidth()) {
                    dottedPath.reset();
                    dottedPath.moveTo(pointFour.x, 0);
                    dottedPath.lineTo(pointFour.x,  getHeight());
                    canvas.drawPath(dottedPath, mDottedLinePaint);
                }

                if (pointFour != null && pointFour.y > 0 && pointFour.y <= getHeight()) {
                    dottedPath.reset();
                    dottedPath.moveTo(0, pointFour.y);
                    dottedPath.lineTo(getWidth(), pointFour.y);
                    canvas.drawPath(dottedPath, mDottedLinePaint);
                }
                return;
            }

            // Normal style uses a point only if both coordinates fall in (0, width] × (0, height].
            // Point one extends left and up.
            if (pointOne !=null && pointOne.x > 0 && pointOne.x <= getWidth() && pointOne.y > 0 && pointOne.y <= getHeight()) {
                dottedPath.reset();
                dottedPath.moveTo(0, pointOne.y);
                dottedPath.lineTo(pointOne.x, pointOne.y);
                canvas.drawPath(dottedPath, mDottedLinePaint);

                dottedPath.reset();
                dottedPath.moveTo(pointOne.x, 0);
                dottedPath.lineTo(pointOne.x, pointOne.y);
                canvas.drawPath(dottedPath, mDottedLinePaint);
            }

            // Point two extends left and down.
            if (pointTwo !=null && pointTwo.x > 0 && pointTwo.x <= getWidth() && pointTwo.y > 0 && pointTwo.y <= getHeight()) {
                dottedPath.reset();
                dottedPath.moveTo(0, pointTwo.y);
                dottedPath.lineTo(pointTwo.x, pointTwo.y);
                canvas.drawPath(dottedPath, mDottedLinePaint);

                dottedPath.reset();
                dottedPath.moveTo(pointTwo.x, pointTwo.y);
                dottedPath.lineTo(pointTwo.x, getHeight());
                canvas.drawPath(dottedPath, mDottedLinePaint);
            }

            // Point three extends right and up.
            if (pointThree !=null && pointThree.x > 0 && pointThree.x <= getWidth() && pointThree.y > 0 && pointThree.y <= getHeight()) {
                dottedPath.reset();
                dottedPath.moveTo(pointThree.x, pointThree.y);
                dottedPath.lineTo(getWidth(), pointThree.y);
                canvas.drawPath(dottedPath, mDottedLinePaint);

                dottedPath.reset();
                dottedPath.moveTo(pointThree.x, 0);
                dottedPath.lineTo(pointThree.x, pointThree.y);
                canvas.drawPath(dottedPath, mDottedLinePaint);
            }

            // Point four extends right and down. Example: on a 300 × 200 view, (250, 150) gives
            // one line from (250,150) to (300,150) and one to (250,200).
            if (pointFour !=null && pointFour.x > 0 && pointFour.x <= getWidth() && pointFour.y > 0 && pointFour.y <= getHeight()) {
                dottedPath.reset();
                dottedPath.moveTo(pointFour.x, pointFour.y);
                dottedPath.lineTo(getWidth(), pointFour.y);
                canvas.drawPath(dottedPath, mDottedLinePaint);

                dottedPath.reset();
                dottedPath.moveTo(pointFour.x, pointFour.y);
                dottedPath.lineTo(pointFour.x, getHeight());
                canvas.drawPath(dottedPath, mDottedLinePaint);
            }

        }
    }

    public void setDottedLinePoints(ArrayList<Point> points){
        setDottedLinePoints(points, STYLE_NORMAL);
    }

    /**
     * Passing null clears the guides at the next draw. postInvalidate lets this be called from any
     * thread.
     */
    public void setDottedLinePoints(ArrayList<Point> points, @Style int style){
        this.points = points;
        this.style = style;
        postInvalidate();
    }

    /**
     * Source retention: the int argument is checked only by lint, and nothing is checked at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STYLE_NORMAL, STYLE_VIEW_LINE})
    public @interface Style{}
}
