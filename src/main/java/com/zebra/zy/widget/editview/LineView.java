/*
 * LineView is an editable label element that draws one horizontal line, solid or dashed, and lets
 * the user stretch, thicken, move and rotate it inside a RelativeLayout. Each constructor builds
 * the paints, handle bitmaps and a one-shot layout listener. onDraw then keeps the layout params
 * in step with width and stroke thickness, posts EventBus notices when they change, and draws the
 * line plus, when selected, a dashed border with right and bottom stretch handles. onTouch records
 * the gesture start, getDirection picks a handle, delDrag turns raw screen deltas into width,
 * thickness or position changes according to the rotation quadrant, and release may record an
 * undoable LineSizeChangedCommand. Rotation lives in degree and is applied with its pivot at the
 * left edge and vertical middle; a shared Matrix maps the four frame corners so centerNew and the
 * frame-point getters can work with the rotated bounding box.
 */
package com.zebra.zy.widget.editview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.LineSizeChangedCommand;
import com.zebra.zy.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own touch listener and shares drag state (width, height, mlp, rectsize, lastX and
 * others) with BaseView, so a maintainer changing sizes must keep onDraw, the touch handlers and
 * the matrix helpers in agreement.
 */
public class LineView extends BaseView implements View.OnTouchListener {

    /**
     * Paint for solid lines; its stroke width is reset to mlinesize on every draw, and it is also
     * passed when drawing the handle bitmaps.
     */
    private Paint mPaint;
    /**
     * Paint for dashed lines; it receives the same dash effect as the selection border before each
     * draw.
     */
    private Paint mDottedPaint;
    private Bitmap mRightbmp;
    private Bitmap mBottombmp;
    private Bitmap mLockbmp;
    private Bitmap mPickbmp;
    private Bitmap mNopickbmp;
    /**
     * Static, so every LineView overwrites it with rectsize on construction and all instances
     * share the last value.
     */
    private static int dragRect;
    private Rect mRightrect, mLockrect, mPickrect, mBottomrect;
    /**
     * Stroke thickness in pixels; it also drives the layout height (mlinesize + rectsize) and the
     * rotation pivot, so changing it means the pivot must be reapplied.
     */
    private float mlinesize = 4.0f;
    private Path mBorderPath;/** Border Path */
    private DashPathEffect mPathEffect;
    /**
     * Rotation in degrees; setDegree only folds values above 360, while rotate2 also folds
     * negatives.
     */
    private float degree;

    /**
     * Scratch buffer of four mapped corners as x,y pairs (indices 0/2/4/6 are x, 1/3/5/7 are y);
     * several methods replace it with a fresh array before mapping.
     */
    private float [] rotatePoints;
    private Matrix rotateMatrix;

    /**
     * Set by the first global layout pass; setDegree only repositions the view through centerNew
     * once this is true.
     */
    private boolean hasInit;

    private int minStaticHeight = 68;

    /**
     * Builds a Rect from origin and size, truncating the float height; for example (10, 20, 300,
     * 6.7f) gives left 10, top 20, right 310, bottom 26.
     */
    public static Rect getViewBounds(int left, int top, int width, float height){
        Rect rect = new Rect();
        rect.left = left;
        rect.top = top;
        rect.right = rect.left + width;
        rect.bottom = rect.top + (int) height;
        return rect;
    }


    /**
     * 线的类型用int表示更好
     */
    public LineView(Context context, int mType) {
        // mType 0 draws a solid line and any other value draws a dashed one, as chosen in onDraw;
        // the starting view is 300 wide and mlinesize + rectsize tall.
        super(context);
        dragRect = rectsize;
        this.mType = mType;
        this.width = 300;
        this.height = (int)(mlinesize + rectsize);
        setOnTouchListener(this);

        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        mDottedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDottedPaint.setColor(Color.BLACK);
        mDottedPaint.setAntiAlias(true);
        mDottedPaint.setStyle(Paint.Style.STROKE);

        // Runs once after the first layout, when the layout params exist, then removes itself so
        // later layouts do not repeat the setup.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hasInit = true;
                // The cast requires the parent to be a RelativeLayout; upData then applies the
                // stored rotation with the line's pivot.
                mlp = (RelativeLayout.LayoutParams) getLayoutParams();
                upData();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Each instance decodes its own copies of the handle, lock and pick icons.
        mRightbmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.stretch_right);
        mBottombmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.stretch_bottom);
        mLockbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);
        mPickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
        mNopickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick_no);
        mRightrect = new Rect();
        mLockrect = new Rect();
        mPickrect = new Rect();
        mBottomrect = new Rect();

        mBorderPath = new Path();
        // Configures the inherited border paint as a 1.5 px stroke dashed 10 on, 8 off; the same
        // effect object is kept in mPathEffect for dashed lines.
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setColor(getResources().getColor(R.color.oceanblue));
        mPathPaint.setStrokeWidth(1.5f);
        mPathPaint.setPathEffect(mPathEffect = new DashPathEffect( new float[]{10,8,10,8,}, 0));

        rotatePoints = new float[8];
        rotateMatrix = new Matrix();

    }

    /**
     * Same setup as the two-argument constructor plus a view type and selection background; its
     * layout listener calls initScreenW_H2 instead of upData.
     */
    public LineView(Context context, int mType, int viewtype) {
        super(context);
        dragRect = rectsize;
        this.mType = mType;
        this.viewtype = viewtype;
        this.width = 300;
        this.height = (int)(mlinesize + rectsize);
        setOnTouchListener(this);

        this.setBackground(getResources().getDrawable(
                R.drawable.mytextview_selecte));
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);

        mDottedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDottedPaint.setColor(Color.BLACK);
        mDottedPaint.setAntiAlias(true);
        mDottedPaint.setDither(true);
        mDottedPaint.setStyle(Paint.Style.STROKE);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hasInit = true;
                initScreenW_H2();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mRightbmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.stretch_right);
        mBottombmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.stretch_bottom);
        mLockbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);
        mPickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
        mNopickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick_no);
        mRightrect = new Rect();
        mLockrect = new Rect();
        mPickrect = new Rect();
        mBottomrect = new Rect();

        mBorderPath = new Path();
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setColor(getResources().getColor(R.color.oceanblue));
        mPathPaint.setStrokeWidth(1.5f);
        mPathPaint.setPathEffect(mPathEffect = new DashPathEffect( new float[]{10,8,10,8,}, 0));

        rotatePoints = new float[8];
        rotateMatrix = new Matrix();
    }

    /**
     * Also keeps the DrawView and CommandManager: mLayout is told to stop intercepting touches,
     * and cm receives the undoable resize command on release.
     */
    public LineView(Context context, int mType, DrawView Layout, int viewtype, CommandManager cm) {
        super(context);
        dragRect = rectsize;
        this.mType = mType;
        this.viewtype = viewtype;
        this.mLayout = Layout;
        this.cm = cm;
        this.width = 300;
        this.height = (int)(mlinesize + rectsize);
        setOnTouchListener(this);

        this.setBackground(getResources().getDrawable(
                R.drawable.mytextview_selecte));
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);

        mDottedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDottedPaint.setColor(Color.BLACK);
        mDottedPaint.setAntiAlias(true);
        mDottedPaint.setDither(true);
        mDottedPaint.setStyle(Paint.Style.STROKE);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hasInit = true;
                initScreenW_H2();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        mRightbmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.stretch_right);
        mBottombmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.stretch_bottom);
        mLockbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);
        mPickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
        mNopickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick_no);
        mRightrect = new Rect();
        mLockrect = new Rect();
        mPickrect = new Rect();
        mBottomrect = new Rect();

        mBorderPath = new Path();
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setColor(getResources().getColor(R.color.oceanblue));
        mPathPaint.setStrokeWidth(1.5f);
        mPathPaint.setPathEffect(mPathEffect = new DashPathEffect( new float[]{10,8,10,8,}, 0));

        rotatePoints = new float[8];
        rotateMatrix = new Matrix();
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 计算当前[Path] */
    private void calculatePath() {
        // Rebuilds the border as a rectangle inset by the stroke width truncated to int (1 for
        // 1.5f), so the stroke stays inside the view; for a 320 x 44 view the corners are (1,1),
        // (319,1), (319,43) and (1,43).
        mBorderPath.reset();
        int padding =  (int) mPathPaint.getStrokeWidth();
        mBorderPath.moveTo(padding, padding);
        mBorderPath.lineTo(getWidth() - padding, padding);
        mBorderPath.lineTo(getWidth() - padding, getHeight() - padding);
        mBorderPath.lineTo(padding,getHeight() - padding);
        mBorderPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fetches the params lazily in case a draw happens before the layout listener has run.
        if (mlp == null){
            mlp = (RelativeLayout.LayoutParams) this.getLayoutParams();
        }
        // Reapplies rotation whenever the view's rotation differs from degree, for example after
        // rotate3 reset it to 0; the pivot is the left edge at half of mlinesize + rectsize, so
        // the line turns about its start point.
        if(getRotation() != degree){
            setPivotX(0);
            setPivotY((mlinesize + rectsize) / 2);
            setRotation(degree);
        }
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(mlinesize);
        mDottedPaint.setColor(Color.BLACK);
        mDottedPaint.setStrokeWidth(mlinesize);
        // Height is forced back to the stroke thickness on each draw, so the layout height is
        // always thickness plus rectsize.
        height = (int) mlinesize;

        boolean isChanged = false;
        // The layout is half a handle wider than the line so the right handle can sit past the
        // line's end; with width 300 and a rectsize of 40 the layout width would be 320.
        if (mlp.width != width + rectsize/2) {
            mlp.width = width + rectsize/2;
            isChanged = true;
        }
        if (mlp.height != height + rectsize) {
            mlp.height = height + rectsize;
            isChanged = true;
        }
        // setLayoutParams and the two EventBus posts happen only on a real size change, which
        // keeps redraws from triggering endless relayouts and event floods.
        if(isChanged) {
            setLayoutParams(mlp);
            EventBus.getDefault().post(new EventMessage(EventMessage.line_size,null, mlinesize));//通知focus虚线更新
            EventBus.getDefault().post(new EventMessage(EventMessage.line_width,null, width));//通知focus虚线更新
        }

        // The line runs from x 0 to width along the vertical middle of the layout (44 >> 1 = 22),
        // and the stroke spreads mlinesize/2 on each side of it.
        if(mType == 0){
            mPaint.setPathEffect(null);
            canvas.drawLine(0, mlp.height >> 1, width, mlp.height >> 1, mPaint);
        }else {
            mDottedPaint.setPathEffect(mPathEffect);
            canvas.drawLine(0, mlp.height >> 1, width, mlp.height >> 1, mDottedPaint);
        }
        // Handle rects are only updated here, while selected; before the first selected draw they
        // are empty, so getDirection treats every touch as a body drag.
        if (isSelected()) {
            calculatePath();
            canvas.drawPath(mBorderPath,mPathPaint);
        
            // Right handle is vertically centred on the right edge; the bottom handle below is
            // horizontally centred on the bottom edge.
            mRightrect.set(mlp.width - rectsize, (mlp.height - rectsize) >>1, mlp.width, (mlp.height - rectsize) / 2 + rectsize);
            canvas.drawBitmap(mRightbmp, null, mRightrect, mPaint);
            mBottomrect.set((mlp.width - rectsize) / 2, mlp.height- rectsize, (mlp.width - rectsize) / 2 + rectsize, mlp.height);
            canvas.drawBitmap(mBottombmp, null, mBottomrect, mPaint);
        }
        // In multi-select mode, a pick or no-pick icon of side mPicksize is drawn in the top-right
        // corner.
        if (multiple) {
            mPickrect.set(getWidth()  - mPicksize ,0 ,getWidth(),mPicksize);
            if (multiple_pick){
                canvas.drawBitmap(mPickbmp, null, mPickrect, mPaint);
            }else {
                canvas.drawBitmap(mNopickbmp, null, mPickrect, mPaint);
            }
        }
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        // Outside edit mode the touch is consumed with no effect.
        if (!isedit) {
            return true;
        }
        // Both the editor layout and the direct parent are told not to intercept, so a scrolling
        // container cannot steal the drag mid-gesture.
        if (mLayout != null){
            mLayout.requestDisallowInterceptTouchEvent(true);
        }
        arg0.getParent().requestDisallowInterceptTouchEvent(true);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                dleft = arg0.getLeft();
                dright = arg0.getRight();
                dtop = arg0.getTop();
                dbottom = arg0.getBottom();

                // downx/downy stay fixed for the whole gesture to measure the 10 px tap threshold,
                // while lastX/lastY advance on every move to give per-event deltas.
                downy = (int) event.getRawY();
                downx = (int) event.getRawX();

                lastY = (int) event.getRawY();
                lastX = (int) event.getRawX();
                // Width and thickness at touch-down are kept as the undo values for
                // LineSizeChangedCommand.
                starw = width;
                starh = height = (int) mlinesize;

                // Uses view-local coordinates because the handle rects are in the view's own
                // space.
                dragDirection = getDirection(arg0, (int) event.getX(),
                        (int) event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // delDrag must run before lastX/lastY are updated, otherwise its delta would
                // always be zero.
                delDrag(arg0, event, action);
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                // Marks the gesture as a move once it strays more than 10 px on either axis;
                // release uses this to decide whether to show the lock hint.
                if ((Math.abs(lastX - downx) > 10)
                        || (Math.abs(lastY - downy) > 10)) {
                    ismove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (ismove && getIslock()){
                    Utils.showToast(getContext(),mContext.getString(R.string.hint_lock));
                }
                ismove = false;
                endw = width;
                endh= height = (int) mlinesize;
                // In multi-select mode handles are ignored: a body tap within 10 px toggles the
                // pick state, and anything larger is handed to move(arg0).
                if (multiple) {
                    if (dragDirection == 25) {
                        if (Math.abs(lastX - downx) <= 10
                                && Math.abs(lastY - downy) <= 10) {
                            multiple_pick = !multiple_pick;
                        }else{
                            move(arg0);
                        }
                    }
                }else {
                    // In single mode a body drag only counts past 10 px; a handle drag is recorded
                    // only when width changed by more than 5 px, so thickness-only changes produce
                    // no command.
                    if (dragDirection == 25) {
                        if ((Math.abs(lastX - downx) > 10) || (Math.abs(lastY - downy) > 10)) {
                            move(arg0);
                        }
                    }else {
                        if(Math.abs(endw - starw) > 5) {
                            if (cm != null) {
                                cm.executeCommand(new LineSizeChangedCommand(this,endw, endh, starw, starh, rectsize / 2));
                            }
                            // Stores the current view centre as half the view width and height.
                            mCenterx = getWidth() >> 1;
                            mCentery = getHeight() >> 1;
                        }
                    }
                }
                // Cleared so a new gesture never reuses the previous handle choice.
                dragDirection = 0;
                break;
            default:
                break;
        }
        // Returning false passes the event on to the view's own touch handling after the redraw
        // request.
        invalidate();

        return false;

    }

    private void delDrag(View arg0, MotionEvent event, int a) {
        switch (a) {
            case MotionEvent.ACTION_MOVE:
                // Deltas are in raw screen coordinates, so they are unrotated and have to be
                // mapped onto the line's axes below.
                int dX = (int) event.getRawX() - lastX;
                int dY = (int) event.getRawY() - lastY;
                // A locked view ignores every drag kind; only the release hint reacts.
                if (!getIslock())
                switch (dragDirection) {
                    // 拖动放大缩小 top 和 bottom
                    case 23:
                        // The bottom handle changes thickness; the screen axis that points "down"
                        // for the line depends on the quadrant, e.g. at 90 degrees dragging left
                        // 12 px gives dX -12, and bottom(12) thickens the line by 12.
                        if(degree > 315 && degree <= 360 || degree >= 0 && degree <= 45)
                            bottom(this, dY);
                        else if(degree > 45 && degree <= 135)
                            bottom(this, -dX);
                        else if(degree > 135 && degree <= 225)
                            bottom(this, -dY);
                        else if(degree > 225 && degree <= 315)
                            bottom(arg0, dX);
                        break;
                    // 拖动放大缩小 right 和 left
                    case 24:
                        AppLog.d("delDrag X  dx" + dX);
                        if(degree > 315 && degree <= 360 || degree >= 0 && degree <= 45)
                        {
                            rightNew(arg0, dX);
                        }
                        else if(degree > 45 && degree <= 135)
                        {
                            rightNew(arg0, dY);
                        }

                        else if(degree > 135 && degree <= 225){
                            AppLog.d("degree > 135 && degree <= 225 delDrag X  dx =" + -dX);
                            rightNew(arg0, -dX);
                        }

                        else if(degree > 225 && degree <= 315)
                        {
                            rightNew(arg0, -dY);
                        }
                        break;
                    case 25:
                        // Body drags go through centerNew so the rotated frame is kept inside the
                        // parent.
                        centerNew(arg0, dX, dY);

                        break;
                }

                break;
        }
    }

    private void right(View arg0, int dx) {
        // Adds the delta to the width and floors it at 100 px.
        width += dx;
        if (width < 100)
            width = 100;
    }

    private void bottom(View arg0,  int dy) {
        // Adds the delta to the thickness and floors it at 3 px, e.g. 4 with dy -5 becomes 3;
        // setDegree then reapplies the pivot, since the pivot height depends on mlinesize.
        mlinesize += dy;
        if (mlinesize < 3f)
            mlinesize = 3f;
        setDegree(degree);
    }

    private void move(View arg0, int dX, int dY) {
        int left, top, right, bottom;
        left = arg0.getLeft() + dX;
        top = arg0.getTop() + dY;
        right = arg0.getRight();
        bottom = arg0.getBottom();

        // Positions by left/top margins only; the right and bottom margins are set to -1000.
        Utils.cleanParams(mlp);
        mlp.setMargins(left, top, -1000, -1000);
        this.setLayoutParams(mlp);

    }

    /***
     * 边界区域判定处理
     */
    private int getDirection(View arg0, int x, int y) {
        // Right handle wins over the bottom one where they overlap; any other point, including
        // outside both handles, counts as a body drag.
        int result = 25;

        if (mRightrect.contains(x, y)) {
            result = 24;
        } else if (mBottomrect.contains(x, y)) {
            result = 23;
        } else {
            result = 25;
        }
        return result;
    }

    @Override
    public void rotate3() {

        // Clears the view rotation without touching degree, so the next onDraw reapplies degree.
        View v = (View) getParent();
        if (mRotate == 360)
            mRotate = 0;
        setRotation(0f);
    }

    public float getLinesize() {
        return mlinesize;
    }

    /**
     * Unclamped and does not request a redraw; the new thickness takes effect on the next onDraw.
     */
    public void setLinesize(float mlinesize) {
        AppLog.d("setLinesize:" +mlinesize);
        this.mlinesize = mlinesize;
    }

    public void setLinesizeScale(float mlinesize) {
        AppLog.d("setLinesizeScale:" +mlinesize);
        // Floors the thickness at 1 px, e.g. 0.4 becomes 1.
        this.mlinesize = Math.max(mlinesize,1);
    }

    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
       // Rotates without forcing the frame back inside the parent.
       setDegree(degree, false);
    }


    public void setDegree(float degree,boolean needCheckPos) {

        // Only values above 360 are reduced, so 450 becomes 90, 720 becomes 360 and negatives pass
        // through unchanged.
        while (degree > 360){
            degree -= 360;
        }

        this.degree = degree;

        // Before the view is attached only the angle is stored; onDraw or upData applies it later.
        if(getParent() == null)
            return;
        rotateMatrix.reset();
        rotateMatrix.postRotate(this.degree,0,(int) (mlinesize + rectsize) / 2);
        float[]  ptSrc = new float[]{
                getLeft()   ,   getTop(),
                getLeft() ,   getTop() +mlinesize + rectsize,
                getLeft() + width + rectsize / 2f,   getTop(),
                getLeft() + width + rectsize / 2f    ,   getTop() + mlinesize + rectsize
        };
        rotatePoints = new float[8];
        rotateMatrix.mapPoints(rotatePoints,ptSrc);

        // Bounds of the four mapped corners, widened by half a pixel on each side.
        float minx = Math.min( Math.min(Math.min(rotatePoints[0],rotatePoints[2]),rotatePoints[4]),rotatePoints[6]) -  0.5f;
        float maxx = Math.max( Math.max(Math.max(rotatePoints[0],rotatePoints[2]),rotatePoints[4]),rotatePoints[6]) + 0.5f;

        float miny = Math.min( Math.min(Math.min(rotatePoints[1],rotatePoints[3]),rotatePoints[5]),rotatePoints[7]) - 0.5f;
        float maxy = Math.max( Math.max(Math.max(rotatePoints[1],rotatePoints[3]),rotatePoints[5]),rotatePoints[7]) + 0.5f;

        View parent = (View) getParent();
        if(needCheckPos && (minx < 0 || maxx > parent.getWidth() || miny < 0 || maxy > parent.getHeight()))
            needCheckPos = true;

        // Uses the same pivot as onDraw and upData so all three rotate the view identically.
        setPivotX(0);
        setPivotY((mlinesize + rectsize) / 2);
        setRotation(this.degree);
        // Repositioning is skipped until the first layout, when getLeft and getTop are meaningful.
        if(hasInit && needCheckPos)
            centerNew(this,0,0);
    }

    /**
     * 将点p绕点o旋转，角度参数直接作为弧度传入三角函数
     */
    public Point rotatePoint(Point o,Point p,int degree){
        // Standard 2D rotation of p about o with the results truncated to int; with degree 0, p
        // (10,0) about (0,0) stays (10,0).
        int x = (int) ((p.x - o.x) * Math.cos(degree) - (p.y - o.y) * Math.sin(degree) + o.x);
        int y = (int) ((p.x - o.x) * Math.sin(degree) + (p.y - o.y) * Math.cos(degree) + o.y);
        return new Point(x,y);
    }

    /**
     * For a rotated line each requested axis move is tried at full size and shrunk by one pixel
     * per step toward zero until the rotated frame fits; up to rectsize/2 may hang past the right,
     * left and bottom edges. An unrotated line is moved by BaseView instead.
     */
    @Override
    public void centerNew(View arg0, int dx, int dy) {
        AppLog.d("centerNew:");
        mlp = (RelativeLayout.LayoutParams) getLayoutParams();

        if(mlp == null)
            return;
        if(degree == 0){
            super.centerNew(arg0, dx, dy);
            return;
        }
        View parent  = (View) getParent();
        // Direction flags are taken before the loops change dx and dy, so the zero-move correction
        // below is chosen from the original request.
        boolean toleft = dx < 0;
        boolean toright = dx > 0;
        boolean toup = dy < 0;
        boolean todown = dy > 0;

        if(toright){
            // The corners and pivot are shifted by dx so the frame is tested at its candidate
            // position; if the frame already overflows at dx 0, the loop ends with no rightward
            // move.
            while(dx > 0) {
                this.rotatePoints = new float[8];
                rotateMatrix.reset();
                rotateMatrix.setRotate(this.degree, getLeft() + dx, getTop() + (int) (mlinesize + rectsize) / 2);
                float [] ptest = {getLeft() + dx, getTop(), getLeft() + dx, getTop() + mlinesize + rectsize,
                        getLeft() + dx + width + rectsize / 2, getTop(), getLeft() + dx + width + rectsize / 2, getTop() + mlinesize + rectsize};
                rotateMatrix.mapPoints(rotatePoints, ptest);
                float minx = Math.min(Math.min(Math.min(rotatePoints[0], rotatePoints[2]), rotatePoints[4]), rotatePoints[6]);
                float maxx = Math.max(Math.max(Math.max(rotatePoints[0], rotatePoints[2]), rotatePoints[4]), rotatePoints[6]) - rectsize / 2;
                if(maxx > parent.getWidth()){
                    dx --;
                }else {
                    break;
                }
            }
        }else if(toleft) {
            while (dx < 0) {
                rotateMatrix.reset();
                rotateMatrix.setRotate(this.degree, getLeft() + dx, getTop() + (int) (mlinesize + rectsize) / 2);
                this.rotatePoints = new float[8];
                float[] ptest = {getLeft() + dx, getTop(), getLeft() + dx, getTop() + mlinesize + rectsize,
                        getLeft() + dx + width + rectsize / 2, getTop(), getLeft() + dx + width + rectsize / 2, getTop() + mlinesize + rectsize};
                rotateMatrix.mapPoints(rotatePoints, ptest);
                float minx = Math.min(Math.min(Math.min(rotatePoints[0], rotatePoints[2]), rotatePoints[4]), rotatePoints[6]);
                float maxx = Math.max(Math.max(Math.max(rotatePoints[0], rotatePoints[2]), rotatePoints[4]), rotatePoints[6]);


                // Leftward moves may push the rotated frame up to rectsize/2 past the parent's
                // left edge.
                if(minx < -rectsize / 2 ){
                    dx++;
                }else{
                    break;
                }

            }
        }else {
            // No horizontal request, so no horizontal move.
            dx = 0;
        }

        if(toup){
            while(dy < 0) {
                rotateMatrix.reset();
                rotateMatrix.setRotate(this.degree, getLeft() , getTop() + dy + (int) (mlinesize + rectsize) / 2);
                this.rotatePoints = new float[8];
                float [] ptest = {getLeft() , getTop() + dy, getLeft() , getTop() + dy + mlinesize + rectsize,
                        getLeft() + width + rectsize / 2, getTop() + dy, getLeft() + width + rectsize / 2, getTop() + dy + mlinesize + rectsize};
                rotateMatrix.mapPoints(rotatePoints, ptest);
                float miny = Math.min( Math.min(Math.min(rotatePoints[1],rotatePoints[3]),rotatePoints[5]),rotatePoints[7]);
                float maxy = Math.max( Math.max(Math.max(rotatePoints[1],rotatePoints[3]),rotatePoints[5]),rotatePoints[7]);
                // Between 70 and 110 degrees the top edge is strict (miny below 0); at other
                // angles up to rectsize/2 may hang above the parent.
                if((this.degree > 70 && this.degree < 110)? miny < 0: miny < -rectsize/2){
                    dy++;
                }else{
                    break;
                }
            }
        }else if(todown) {
            while (dy > 0) {
                rotateMatrix.reset();
                rotateMatrix.setRotate(this.degree, getLeft() , getTop() + dy + (int) (mlinesize + rectsize) / 2);
                this.rotatePoints = new float[8];
                float [] ptest = {getLeft() , getTop() + dy, getLeft() , getTop() + dy + mlinesize + rectsize,
                        getLeft() + width + rectsize / 2, getTop() + dy, getLeft() + width + rectsize / 2, getTop() + dy + mlinesize + rectsize};
                rotateMatrix.mapPoints(rotatePoints, ptest);
                float miny = Math.min( Math.min(Math.min(rotatePoints[1],rotatePoints[3]),rotatePoints[5]),rotatePoints[7]);
                float maxy = Math.max( Math.max(Math.max(rotatePoints[1],rotatePoints[3]),rotatePoints[5]),rotatePoints[7]) - rectsize/2;

                // The bottom test subtracts rectsize/2 from maxy, allowing that much overhang
                // below the parent.
                if(maxy > parent.getHeight()){
                    dy--;
                }else{
                    break;
                }
            }
        }else {
            dy = 0;
        }

        // A zero request, as issued after rotating, only pulls the frame back from the left or top
        // edge by its overhang, e.g. minx -12.7 gives dx 12; right and bottom overflow are left as
        // is.
        if(!toleft && !toright && !todown && !toup){
            rotateMatrix.reset();
            rotateMatrix.setRotate(this.degree, getLeft() , getTop() + (int) (mlinesize + rectsize) / 2);
            this.rotatePoints = new float[8];
            float [] ptest = {getLeft() , getTop() , getLeft() , getTop() + mlinesize + rectsize,
                    getLeft() + width + rectsize / 2, getTop() , getLeft() + width + rectsize / 2, getTop() + mlinesize + rectsize};
            rotateMatrix.mapPoints(rotatePoints, ptest);
            float miny = Math.min( Math.min(Math.min(rotatePoints[1],rotatePoints[3]),rotatePoints[5]),rotatePoints[7]);
            float maxy = Math.max( Math.max(Math.max(rotatePoints[1],rotatePoints[3]),rotatePoints[5]),rotatePoints[7]);
            float minx = Math.min( Math.min(Math.min(rotatePoints[0],rotatePoints[2]),rotatePoints[4]),rotatePoints[6]);
            float maxx = Math.max( Math.max(Math.max(rotatePoints[0],rotatePoints[2]),rotatePoints[4]),rotatePoints[6]);
            if(minx < 0){
                dx = Math.abs((int)minx);
            }
            if(miny < 0){
                dy = Math.abs((int)miny);
            }
        }

        mlp = (RelativeLayout.LayoutParams) getLayoutParams();
        if(mlp == null)
            return;
        // Final move is applied as left/top margins from the current position plus the clamped
        // deltas.
        Utils.cleanParams(mlp);
        mlp.setMargins(getLeft()+dx, getTop()+dy, -1000, -1000);
        this.setLayoutParams(mlp);
    }

    @Override
    public ArrayList<Point> getDottedLinePoints(){
        // Only a single selected line yields points; in any other state the caller gets null.
        if(!getMultiple() && isSelected()) {
            rotateMatrix.reset();
            rotateMatrix.setRotate(this.degree,getLeft() ,  getTop() + (int) (mlinesize + rectsize) / 2);
            this.rotatePoints = new float[8];
            float [] src = {
                    getLeft() ,  getTop(),
                    getLeft() ,  getTop()  + (mlinesize + rectsize),
                    getLeft() + width   + rectsize / 2,  getTop(),
                    getLeft() + width  + rectsize / 2, getTop() + (mlinesize + rectsize)
            };
            rotateMatrix.mapPoints(rotatePoints,src);
            ArrayList<Point> points = new ArrayList<>(); //进行角度调整
            float miny = Math.min( Math.min(Math.min(rotatePoints[1],rotatePoints[3]),rotatePoints[5]),rotatePoints[7]);
            float maxy = Math.max( Math.max(Math.max(rotatePoints[1],rotatePoints[3]),rotatePoints[5]),rotatePoints[7]);
            float minx = Math.min( Math.min(Math.min(rotatePoints[0],rotatePoints[2]),rotatePoints[4]),rotatePoints[6]);
            float maxx = Math.max( Math.max(Math.max(rotatePoints[0],rotatePoints[2]),rotatePoints[4]),rotatePoints[6]);
            // Points are the corners of the axis-aligned box around the rotated frame, in the
            // order (minx,miny), (minx,maxy), (maxx,miny), (maxx,maxy).
            points.add(new Point((int)minx,(int)miny));
            points.add(new Point((int)minx,(int)maxy));
            points.add(new Point((int)maxx,(int)miny));
            points.add(new Point((int)maxx,(int)maxy));

            return points;
        }

        return null;
    }

    @Override
    public ArrayList<Point> getVisiableFramePoints(int left,int top){
        // -1 for either coordinate means use the view's current position, so callers can test a
        // candidate position without moving the view.
        if(left == -1)
            left = getLeft();
        if(top == -1)
            top = getTop();

        rotateMatrix.reset();
        rotateMatrix.setRotate(this.degree,left , top + (int) (mlinesize + rectsize) / 2);
        this.rotatePoints = new float[8];
        float [] src = {
                left ,  top,
                left ,  top   + (mlinesize + rectsize),
                left + width    + rectsize / 2,  top,
                left + width   + rectsize / 2, top + (mlinesize + rectsize)
        };
        rotateMatrix.mapPoints(rotatePoints,src);
        ArrayList<Point> points = new ArrayList<>(); //进行角度调整
        float miny = Math.min( Math.min(Math.min(rotatePoints[1],rotatePoints[3]),rotatePoints[5]),rotatePoints[7]);
        float maxy = Math.max( Math.max(Math.max(rotatePoints[1],rotatePoints[3]),rotatePoints[5]),rotatePoints[7]);
        float minx = Math.min( Math.min(Math.min(rotatePoints[0],rotatePoints[2]),rotatePoints[4]),rotatePoints[6]);
        float maxx = Math.max( Math.max(Math.max(rotatePoints[0],rotatePoints[2]),rotatePoints[4]),rotatePoints[6]);
        points.add(new Point((int)minx,(int)miny));
        points.add(new Point((int)minx,(int)maxy));
        points.add(new Point((int)maxx,(int)miny));
        points.add(new Point((int)maxx,(int)maxy));

            return points;
    }

    /**
     * 获取在指定角度下的坐标
     * @param degree 角度
     */
    @Override
    public ArrayList<Point> getAbsoluteFramePoints(float degree){
        // Unlike the box getters, returns the rotated corners themselves for the given angle, in
        // the order top-left, bottom-left, top-right, bottom-right of the unrotated frame, and the
        // pivot height is not truncated to int.
        rotateMatrix.reset();
        rotateMatrix.setRotate(degree,getLeft() , getTop() + (mlinesize + rectsize) / 2);
        this.rotatePoints = new float[8];
        float [] src = {
                getLeft() ,  getTop(),
                getLeft() ,  getTop()   + (mlinesize + rectsize),
                getLeft() + width +  rectsize / 2f,  getTop(),
                getLeft() + width + rectsize / 2f, getTop() + (mlinesize + rectsize)
        };
        rotateMatrix.mapPoints(rotatePoints,src);
        ArrayList<Point> points = new ArrayList<>();
        points.add(new Point((int)rotatePoints[0],(int)rotatePoints[1]));
        points.add(new Point((int)rotatePoints[2],(int)rotatePoints[3]));
        points.add(new Point((int)rotatePoints[4],(int)rotatePoints[5]));
        points.add(new Point((int)rotatePoints[6],(int)rotatePoints[7]));
        return points;
    }

    @Override
    public void rotate() {
        // Adds a quarter turn and folds the result, e.g. 300 becomes 30; centerNew(0,0) then pulls
        // the rotated frame back from the left or top edges.
        degree = degree + 90f;
        while (degree > 360){
            degree = degree - 360f;
        }
        degree = Math.max(0f, degree);

        this.setDegree(degree);

        this.centerNew(this,0,0);
    }

    @Override
    public void rotate2() {
        // Subtracts a quarter turn and folds into 0..360, e.g. 0 becomes 270, before re-clamping
        // the position.
        degree = degree - 90f;
        while (degree < 0){
            degree = degree + 360f;
        }
        while (degree > 360){
            degree = degree - 360f;
        }
        degree = Math.max(0f, degree);
        this.setDegree(degree);

        this.centerNew(this,0,0);
    }

    @Override
    public void upData() {
        // Rotation is applied with the line's own pivot before the base update runs.
        setPivotX(0);
        setPivotY((mlinesize + rectsize) / 2);
        setRotation(degree);

        super.upData();
    }

    public Point getDegreeMinXy() {
        // Returns only the top-left corner of the box around the rotated frame, built the same way
        // as getDottedLinePoints.
        rotateMatrix.reset();
        rotateMatrix.setRotate(this.degree,getLeft() ,  getTop() + (int) (mlinesize + rectsize) / 2);
        this.rotatePoints = new float[8];
        float [] src = {
                getLeft() ,  getTop(),
                getLeft() ,  getTop()  + (mlinesize + rectsize),
                getLeft() + width   + rectsize / 2,  getTop(),
                getLeft() + width  + rectsize / 2, getTop() + (mlinesize + rectsize)
        };
        rotateMatrix.mapPoints(rotatePoints,src);
        float miny = Math.min( Math.min(Math.min(rotatePoints[1],rotatePoints[3]),rotatePoints[5]),rotatePoints[7]);
        float maxy = Math.max( Math.max(Math.max(rotatePoints[1],rotatePoints[3]),rotatePoints[5]),rotatePoints[7]);
        float minx = Math.min( Math.min(Math.min(rotatePoints[0],rotatePoints[2]),rotatePoints[4]),rotatePoints[6]);
        float maxx = Math.max( Math.max(Math.max(rotatePoints[0],rotatePoints[2]),rotatePoints[4]),rotatePoints[6]);
        return new Point((int)minx,(int)miny);//去头部y轴最小值
    }
}
