/*
 * Draws an editable shape on a label canvas: a rounded rectangle for mType 0 or an oval for mType
 * 2. The user can resize it with a right handle and a bottom handle, or drag it to move it. onDraw
 * strokes the shape inside width×height and makes the view's layout params half a handle larger so
 * the handles fit. When the size changes, onDraw posts the new height and width on the EventBus.
 * onTouch records the gesture start on ACTION_DOWN and classifies the touch point with
 * getDirection; delDrag then resizes or moves on each ACTION_MOVE and, on ACTION_UP, commits a
 * move, toggles multi-selection or runs a SizeChangedCommand. Width, height, rectsize, mRotate and
 * the edit, lock and multiple flags are state shared with BaseView.
 */
package com.zebra.zy.widget.editview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.SizeChangedCommand;
import com.zebra.zy.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RectView extends BaseView implements View.OnTouchListener {
    private Paint mPaint;
    private Paint.Style mStyle;
    /**
     * Icons decoded once per instance; onDraw scales each one it draws into its matching Rect, so
     * the bitmap's own pixel size does not set its on-screen size.
     */
    private Bitmap mRightbmp, mBottombmp, mLockbmp, mPickbmp, mNopickbmp;
    private Rect mRightrect, mBottomrect, mLockrect, mPickrect;
    /**
     * Holds the shape bounds and is reset on every draw instead of being allocated inside onDraw.
     */
    private RectF mRectf;
    private float mlinesize = 6;//默认画笔粗细
    /**
     * Corner radius in pixels, used for both x and y of the rounded rectangle; it only affects
     * mType 0, and 0 gives square corners.
     */
    private float angle = 0;

    /**
     * Starts the shape at 200×200. After the first layout pass it fetches the layout params and
     * calls upData; the listener then removes itself, so this runs a single time.
     */
    public RectView(Context context, int type) {
        super(context);
        this.mType = type;
        this.width = 200;
        this.height = 200;
        setOnTouchListener(this);
        mPaint = new Paint();
        mStyle = Paint.Style.STROKE;
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // getLayoutParams can be null before the view is added to a parent, so the params
                // are read here, once a layout pass has happened.
                mlp = (RelativeLayout.LayoutParams) getLayoutParams();
                upData();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
        mRightbmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_right);
        mBottombmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_bottom);
        mLockbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);
        mPickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
        mNopickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick_no);
        mRightrect = new Rect();
        mBottomrect = new Rect();
        mLockrect = new Rect();
        mPickrect = new Rect();
        mRectf = new RectF();

    }

    /**
     * Same setup as the two-argument constructor, but it also stores viewtype and applies the
     * selection background. On first layout it calls initScreenW_H2 instead of upData.
     */
    public RectView(Context context, int type, int viewtype) {
        super(context);
        this.mType = type;
        this.viewtype = viewtype;
        this.width = 200;
        this.height = 200;
        setBackground(getResources().getDrawable(R.drawable.mytextview_selecte));
        setOnTouchListener(this);
        mPaint = new Paint();
        mStyle = Paint.Style.STROKE;
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                initScreenW_H2();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
        mRightbmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_right);
        mBottombmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_bottom);
        mLockbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);
        mPickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
        mNopickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick_no);
        mRightrect = new Rect();
        mBottomrect = new Rect();
        mLockrect = new Rect();
        mPickrect = new Rect();
        mRectf = new RectF();

    }

    /**
     * Inflation constructors skip the 200×200 default size and the layout listener; onDraw then
     * fetches mlp on the first draw.
     */
    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        initDraw();

    }

    public RectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);
        initDraw();

    }

    /**
     * Paint and bitmap setup for the inflation constructors; the programmatic constructors repeat
     * the same steps inline.
     */
    private void initDraw() {
        mPaint = new Paint();
        mStyle = Paint.Style.STROKE;
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mRightbmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_right);
        mBottombmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_bottom);
        mLockbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);
        mPickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
        mNopickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick_no);
        mRightrect = new Rect();
        mBottomrect = new Rect();
        mLockrect = new Rect();
        mPickrect = new Rect();
        mRectf = new RectF();
    }

    /**
     * Also keeps the parent DrawView, whose touch interception onTouch disables. It keeps the
     * CommandManager too, which delDrag uses to run a SizeChangedCommand after a resize.
     */
    public RectView(Context context, DrawView layout, int type, int viewtype, CommandManager cms) {
        super(context);
        this.mLayout = layout;
        this.mType = type;
        this.viewtype = viewtype;
        this.cm = cms;
        this.width = 200;
        this.height = 200;
        setBackground(getResources().getDrawable(R.drawable.mytextview_selecte));
        setOnTouchListener(this);
        mPaint = new Paint();
        mStyle = Paint.Style.STROKE;
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                initScreenW_H2();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
        mRightbmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_right);
        mBottombmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_bottom);
        mLockbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);
        mPickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
        mNopickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick_no);
        mRightrect = new Rect();
        mBottomrect = new Rect();
        mLockrect = new Rect();
        mPickrect = new Rect();
        mRectf = new RectF();
    }

    public void setLayout(DrawView layout) {
        this.mLayout = layout;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Inflated views never ran the layout listener, so the params are picked up here on the
        // first draw.
        if (mlp == null) {
            mlp = (RelativeLayout.LayoutParams) getLayoutParams();
        }
        boolean hasChange = false;
        mPaint.setStyle(mStyle);
        mPaint.setStrokeWidth(mlinesize);
        // A stroke is centred on its path, so the shape is inset by half the stroke. With width
        // 200 and mlinesize 6 the bounds are (3,3)-(197,197), and the 6-pixel line ends exactly at
        // the view's edges.
        mRectf.set(mlinesize / 2, mlinesize / 2, width - mlinesize / 2, height - mlinesize / 2);
        // Any mType other than 0 or 2 draws no shape, but the handles and pick icon below are
        // still drawn.
        if (mType == 0) {
            canvas.drawRoundRect(mRectf, angle, angle, mPaint);

        } else if (mType == 2) {
            canvas.drawOval(mRectf, mPaint);
        }

        // The view is kept half a handle larger than the shape on the right and bottom, so handles
        // centred on those edges are not clipped. With width 200 and rectsize 50 the layout width
        // becomes 225.
        if (mlp.width != width + rectsize / 2) {
            mlp.width = width + rectsize / 2;
            hasChange = true;
        }
        if (mlp.height != height + rectsize / 2) {
            mlp.height = height + rectsize / 2;
            hasChange = true;
        }
        // Layout params are reset only when the size really changed, because setLayoutParams
        // requests a new layout and redraw. Height (rectheight) is posted before width (rectwidth).
        if (hasChange) {
            setLayoutParams(mlp);
            Log.d(getClass().getSimpleName(), "hasChange = " + hasChange);
            EventBus.getDefault().post(new EventMessage<Integer>(EventMessage.rectheight, null, height));
            EventBus.getDefault().post(new EventMessage<Integer>(EventMessage.rectwidth, null, width));
        }
        canvas.restore();
        // Each handle is a rectsize square centred on the middle of its edge. With width 200,
        // height 200 and rectsize 50 the right handle spans (175,75)-(225,125) and the bottom
        // handle (75,175)-(125,225).
        if (isSelected()) {
            mRightrect.set(width - rectsize / 2, height / 2 - rectsize / 2, width + rectsize / 2,
                    height / 2 + rectsize / 2);
            canvas.drawBitmap(mRightbmp, null, mRightrect, mPaint);
            mBottomrect.set(width / 2 - rectsize / 2, height - rectsize / 2, width / 2 + rectsize / 2,
                    height + rectsize / 2);
            canvas.drawBitmap(mBottombmp, null, mBottomrect, mPaint);
        }
        // In multi-selection mode a square of mPicksize sits in the top-right corner of the real
        // view width, showing pick or pick_no according to multiple_pick.
        if (multiple) {
            mPickrect.set(getWidth() - mPicksize, 0, getWidth(), mPicksize);
            if (multiple_pick) {
                canvas.drawBitmap(mPickbmp, null, mPickrect, mPaint);
            } else {
                canvas.drawBitmap(mNopickbmp, null, mPickrect, mPaint);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When editing is off the event is consumed and nothing is moved or resized.
        if (!isedit)
            return true;
        // Keeps the DrawView and the direct parent from intercepting the gesture, so later events
        // of it keep reaching this listener.
        if (mLayout != null)
            mLayout.requestDisallowInterceptTouchEvent(true);
        v.getParent().requestDisallowInterceptTouchEvent(true);
        int action = event.getAction();
        // Saves the starting bounds, raw screen position and size. delDrag measures per-move steps
        // from lastX/lastY and the total drag from downx/downy, and starw/starh become the start
        // size of the resize command.
        if (action == MotionEvent.ACTION_DOWN) {
            dleft = v.getLeft();
            dright = v.getRight();
            dtop = v.getTop();
            dbottom = v.getBottom();
            downy = (int) event.getRawY();
            downx = (int) event.getRawX();
            lastY = (int) event.getRawY();
            lastX = (int) event.getRawX();
            starw = width;
            starh = height;
            // getDirection gets view-local coordinates, so the handle is chosen by where the
            // finger landed inside the view.
            dragDirection = getDirection(v, (int) event.getX(), (int) event.getY());
        }

        delDrag(v, event, action);
        invalidate();
        // Returning false leaves the event unconsumed by the listener, so the view's own
        // onTouchEvent still runs.
        return false;
    }

    /**
     * Only the bottom (23), right (24) and center (25) codes do anything. The corner, left and top
     * codes from getDirection fall through to default.
     */
    protected void delDrag(View v, MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_UP:
                // On a locked view ACTION_MOVE changes nothing, so a drag on it only ends with the
                // lock hint.
                if (ismove && getIslock()) {

                    Utils.showToast(getContext(), mContext.getString(R.string.hint_lock));
                }
                ismove = false;
                endw = width;
                endh = height;
                // In multi-selection mode only a center touch is acted on at release. It moves the
                // view if the finger travelled more than 10 pixels on either axis; otherwise it
                // counts as a tap and flips multiple_pick.
                if (multiple) {
                    if (dragDirection == 25) {
                        if (Math.abs(lastX - downx) > 10 || Math.abs(lastY - downy) > 10) {
                            move(v);
                        } else {
                            multiple_pick = !multiple_pick;
                        }

                    }
                } else {
                    if (dragDirection == 25) {
                        if (Math.abs(lastX - downx) > 10 || Math.abs(lastY - downy) > 10) {
                            move(v);
                        }
                    } else {
                        // A resize is recorded only when width or height changed by more than 5
                        // pixels. The command gets the end size, start size and half the handle
                        // size.
                        if (Math.abs(endw - starw) > 5 || Math.abs(endh - starh) > 5)
                            cm.executeCommand(new SizeChangedCommand(this, endw, endh, starw, starh, rectsize / 2));
                    }
                }
                // With the direction reset, any move event arriving before the next ACTION_DOWN
                // hits the default case.
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are raw screen pixels since the previous event, so each move applies only
                // the latest step.
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                if (!getIslock())
                    switch (dragDirection) {
                        // The screen delta is mapped onto the view's own axes by rotation. At 90
                        // degrees the view's bottom faces left on screen, so dragging left
                        // (negative dx) grows the height, hence -dx. Rotations other than 0, 90,
                        // 180 and 270 ignore the drag.
                        case 23:
                            if (mRotate == 0) {

                                bottomNew(this, dy);
                            } else if (mRotate == 90) {
                                bottomNew(this, -dx);
                            } else if (mRotate == 180) {
                                bottomNew(this, -dy);
                            } else if (mRotate == 270) {

                                bottomNew(v, dx);
                            }
                            break;
                        // Same mapping for the right handle: at 90 degrees the view's right side
                        // faces down on screen, so a positive dy grows the width.
                        case 24:
                            if (mRotate == 0) {
                                rightNew(v, dx);
                            } else if (mRotate == 90) {
                                rightNew(v, dy);
                            } else if (mRotate == 180) {
                                rightNew(v, -dx);

                            } else if (mRotate == 270) {
                                rightNew(v, -dy);
                            }
                            break;
                        case 25:
                            centerNew(v, dx, dy);
                            break;

                        default:
                            break;
                    }
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();

                // ismove latches once the total drag passes 10 pixels on either axis, and
                // ACTION_UP clears it.
                if (Math.abs(lastX - downx) > 10 || Math.abs(lastY - downy) > 10) {
                    ismove = true;
                }
                break;
        }

    }

    /**
     * Moves the view by dx, dy and clamps it inside the parent, then applies the position as left
     * and top margins. A 225-wide view in a 500-wide parent whose new left would be 300 is pulled
     * back to 275.
     */
    private void center(View v, int dx, int dy) {
        int left = v.getLeft() + dx;
        int top = v.getTop() + dy;

        int w = v.getWidth();
        int h = v.getHeight();
        View parent = (View) getParent();
        if (left < 0) {
            left = 0;
        }
        if (top < 0) {
            top = 0;
        }
        if (left + w > parent.getWidth()) {
            left = parent.getWidth() - w;
        }
        if (top + h > parent.getHeight()) {
            top = parent.getHeight() - h;
        }
        Utils.cleanParams(mlp);
        mlp.setMargins(left, top, -1000, -1000);

        setLayoutParams(mlp);

    }

    /**
     * Height never drops below 100. The new height is posted as event rectheight.
     */
    private void bottom(View v, int dy) {
        // For example, height 120 with dy -30 gives 90, which is raised to 100.
        height += dy;
        if (height < 100) {
            height = 100;
        }
        EventBus.getDefault().post(new EventMessage<Integer>(EventMessage.rectheight, null, height));
    }

    /**
     * Width never drops below 100. The new width is posted as event rectwidth.
     */
    private void right(View v, int dx) {
        // For example, width 150 with dx -80 gives 70, which is raised to 100.
        width += dx;
        if (width < 100) {
            width = 100;
        }
        EventBus.getDefault().post(new EventMessage<Integer>(EventMessage.rectwidth, null, width));
    }

    /**
     * 判断拖动的方向
     */
    protected int getDirection(View view, int x, int y) {
        int left = view.getLeft();
        int right = view.getRight();
        int bottom = view.getBottom();
        int top = view.getTop();
        // Each check uses a 20-pixel band along an edge. Corners are tested first, so a point near
        // two edges never counts as a single edge.
        if (x < 20 && y < 20) {
            return 17; // left-top
        }
        if (y < 20 && (right - left - x) < 20) {
            return 18; // right-top
        }
        if (x < 20 && (bottom - top - y) < 20) {
            return 19; // left-bottom
        }
        if ((right - left - x) < 20 && (bottom - top - y) < 20) {
            return 20; // right-bottom
        }
        if (x < 20) {
            return 22; // left
        }
        if (y < 20) {
            return 21; // top
        }
        // The right and bottom bands are widened by the stroke width, measured against the full
        // view width including the handle margin. With a view width of 225 and mlinesize 6, x of
        // 200 gives 19 and counts as right, while x of 199 gives 20 and falls through to center.
        if (((right - left - x) - mlinesize) < 20) {
            return 24; // right
        }
        if (((bottom - top - y) - mlinesize) < 20) {
            return 23; // bottom
        }
        return 25; // center
    }

    public Paint.Style getStyle() {
        return mStyle;
    }

    public void setStyle(Paint.Style mStyle) {
        this.mStyle = mStyle;
    }

    public float getLinesize() {
        return mlinesize;
    }

    public void setLinesize(float mlinesize) {
        this.mlinesize = mlinesize;
        AppLog.d("setRectLinesize:" + this.mlinesize);
        upData();
    }

    /**
     * 通过放大倍数重新获得画笔大小
     */
    public void setLinesizeScale(float scale) {
        // The line width never drops below 1: a scale of 0.4 gives 1, and a scale of 3 gives 3.
        this.mlinesize = Math.max(scale, 1);
        AppLog.d("setRectLinesizeScale:" + this.mlinesize);
        upData();
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        upData();
    }

    public void setRectSize(int size) {
        // Sizes outside 1 to 50 are ignored, and the previous handle size is kept.
        if (size > 0 && size <= 50)
            this.rectsize = size;
    }

    @Override
    public ArrayList<Point> getDottedLinePoints() {
        // Rotates the four corners of the whole view box (shape plus handle margin) about its
        // centre by mRotate. It then pulls back by rectsize/2 the corners that carry the margin,
        // so the points outline the shape itself.
        ArrayList<Point> crossPoints = new ArrayList<Point>(4);
        getRotateMatrix().reset();
        rotateMatrix.postRotate(mRotate, getLeft() + (width + rectsize / 2) / 2, getTop() + (height + rectsize / 2) / 2);
        float[] dst = new float[8];
        // src holds x,y pairs in the order top-left, bottom-left, top-right, bottom-right; dst
        // receives them rotated.
        float[] src = new float[]{getLeft(), getTop(),
                getLeft(), getTop() + height + rectsize / 2,
                getLeft() + width + rectsize / 2, getTop(),
                getLeft() + width + rectsize / 2, getTop() + height + rectsize / 2};
        rotateMatrix.mapPoints(dst, src);
        // adjust cross points
        if (mRotate == 0 || mRotate == 360) {
            crossPoints.add(new Point((int) dst[0], (int) dst[1]));
            crossPoints.add(new Point((int) dst[2], (int) dst[3] - rectsize / 2));
            crossPoints.add(new Point((int) (dst[4] - rectsize / 2), (int) dst[5]));
            crossPoints.add(new Point((int) (dst[6] - rectsize / 2), (int) (dst[7] - rectsize / 2)));

        } else if (mRotate == 90) {
            crossPoints.add(new Point((int) (dst[2] + rectsize / 2), (int) dst[3]));
            crossPoints.add(new Point((int) (dst[6] + rectsize / 2), (int) (dst[7] - rectsize / 2)));
            crossPoints.add(new Point((int) dst[0], (int) dst[1]));
            crossPoints.add(new Point((int) dst[4], (int) (dst[5] - rectsize / 2)));

        } else if (mRotate == 180) {
            crossPoints.add(new Point((int) (dst[6] + rectsize / 2), (int) (dst[7] + rectsize / 2)));
            crossPoints.add(new Point((int) (dst[4] + rectsize / 2), (int) dst[5]));
            crossPoints.add(new Point((int) dst[2], (int) (dst[3] + rectsize / 2)));
            crossPoints.add(new Point((int) dst[0], (int) dst[1]));

        } else if (mRotate == 270) {
            crossPoints.add(new Point((int) dst[4], (int) (dst[5] + rectsize / 2)));
            crossPoints.add(new Point((int) dst[0], (int) dst[1]));
            crossPoints.add(new Point((int) (dst[6] - rectsize / 2), (int) (dst[7] + rectsize / 2)));
            crossPoints.add(new Point((int) (dst[2] - rectsize / 2), (int) dst[3]));

        }
        return crossPoints;
    }
}
