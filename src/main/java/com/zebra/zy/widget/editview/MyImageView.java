/*
 * Shows one bitmap as an editable element inside a parent layout. When not tiled, the bitmap is
 * fitted into the element's width × height box at the bitmap's own aspect ratio; when tiled, it is
 * stretched to fill the box. An optional grayscale, brightness, contrast or saturation filter can
 * be applied. A press decides whether the gesture moves the element or resizes it, from the right
 * edge, the bottom edge or the lower-right corner. Moves and resizes change width and height, and
 * onDraw then copies them into the RelativeLayout params. On release, a resize of more than 5
 * pixels is sent to the command manager as a SizeChangedCommand. A short tap in multi-select mode
 * toggles the pick mark.
 */
package com.zebra.zy.widget.editview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zebra.zy.R;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.SizeChangedCommand;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Each constructor registers the instance as its own OnTouchListener, so every touch on the
 * element reaches onTouch below.
 */
public class MyImageView extends BaseView implements View.OnTouchListener {

    /**
     * Marks ints that should hold one of the COLOR_MODE_ constants; it is source-only and carries
     * no value list, so the compiler checks nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ColorMode { }

    // 颜色模式：原图，抖震, 色彩调整
    public static final int COLOR_MODE_ORIGINAL  = 0;
    /**
     * Grayscale the image, then scale every channel by a factor taken from shakeValue.
     */
    public static final int COLOR_MODE_SHAKE     = 1;
    /**
     * Apply the brightness, contrast and saturation chain built from the three values below.
     */
    public static final int COLOR_MODE_COLORFUL  = 2;
    // 颜色范围参数：抖震, 亮度, 对比度, 饱和度
    public static final int COLOR_SHAKE_MAX      = 255;
    /**
     * setShakeValue clamps to [5, 255], which gives a scale from about 1.96 down to 0 (2 - 5/255*2
     * ≈ 1.96; 2 - 255/255*2 = 0).
     */
    public static final int COLOR_SHAKE_MIN      = 5;
    public static final int COLOR_SHAKE_DEFAULT  = 100;
    /**
     * Brightness maps to a channel scale of 1 + value/100, so -100 gives black and 100 doubles
     * every channel.
     */
    public static final int COLOR_BRIGHT_MAX     = 100;
    public static final int COLOR_BRIGHT_MIN     = -100;
    public static final int COLOR_BRIGHT_DEFAULT = 0;
    /**
     * Contrast maps to value/100*2, so the default 25 gives 0.5 and 50 leaves the image unchanged.
     */
    public static final int COLOR_CONTRAST_MAX     = 100;
    public static final int COLOR_CONTRAST_MIN     = 0;
    public static final int COLOR_CONTRAST_DEFAULT = 25;
    /**
     * Saturation maps to value/100*2, so the default 50 gives 1.0, which is no change.
     */
    public static final int COLOR_SATUR_MAX     = 100;
    public static final int COLOR_SATUR_MIN     = 0;
    public static final int COLOR_SATUR_DEFAULT = 50;
    // 控件类型： 图片，图标
    static public final int TYPE_PICTURE = 0;
    static public final int TYPE_ICON    = 1;
    /**
     * Smallest side of the selection outline; when the view is narrower than this, calculatePath
     * draws a square of this size.
     */
    private int 	minStaticWidth = 75;
    private String 	mImageUrl;
    private Bitmap 	mBitmap;
    private Paint 	mPaint;
    private Rect 	rect;
    private boolean istile;
    /**
     * Bitmap width divided by height, set in the constructors and in setBitmap; the fitting math
     * scales against it.
     */
    private float 	mRatio;

    /**
     * Shown at the top-right corner only in multi-select mode, chosen by multiple_pick.
     */
    private Bitmap 	mPickbmp;
    private Bitmap 	mNopickbmp;
    private Bitmap mLockbmp;
    private Rect 	mLockrect;
    private Rect 	mPickrect;
    private Bitmap 	mRightbmp;
    private Bitmap 	mBottombmp;
    private Rect 	mRightrect;
    private Rect 	mBottomrect;
    /**
     * Size of the fitted image rect computed by resizeImageCanvasRect; it is rewritten on every
     * non-tiled draw.
     */
    private int 	rectwidth;
    private int 	rectheight;
    private Bitmap 	mLowRightBmp;
    private Rect 	mLowRightRect;

    // 颜色调整
    private @ColorMode int colorMode;   // 颜色模式
    /**
     * Rebuilt from identity on each draw; the other four matrices are concatenated onto it.
     */
    private ColorMatrix imgMatrix;      // 现有矩阵
    private ColorMatrixColorFilter imgMatrixFilter;
    private ColorMatrix shakeMatrix;    // 抖震
    private ColorMatrix brightMatrix;   // 亮度
    private ColorMatrix contrastMatrix; // 对比度
    private ColorMatrix saturMatrix;    // 饱和度
    /**
     * These start at 0, not at the _DEFAULT constants, until a setter is called, and colorMode
     * starts at 0, COLOR_MODE_ORIGINAL.
     */
    private int shakeValue;
    private int brightValue;
    private int contrastValue;
    private int saturValue;


    /**
     * Starts the box at 200×200. It reads the bitmap size immediately, so the bitmap must be
     * non-null. mLayout and cm stay unset, so touch handling skips the layout call and resizes are
     * not recorded as commands.
     */
    public MyImageView(Context context, Bitmap mBitmap, String mImageUrl, int viewtype){
        super(context);
        this.mContext = context;
        this.viewtype = viewtype;
        this.mBitmap = mBitmap;
        this.mImageUrl = mImageUrl;
        width = 200;
        height = 200;
        // Float division, so a 400×200 bitmap gives mRatio 2.0 and a 200×400 bitmap gives 0.5.
        Float bmpwidth = (float) this.mBitmap.getWidth();
        Float bmpheight = (float) this.mBitmap.getHeight();
        mRatio = bmpwidth / bmpheight;

        setOnTouchListener(this);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mLockbmp = BitmapFactory.decodeResource(getResources(),
                R.mipmap.lock);

        mPickbmp =BitmapFactory.decodeResource(getResources(),
                R.mipmap.pick);
        mNopickbmp =BitmapFactory.decodeResource(getResources(),
                R.mipmap.pick_no);
        mRightbmp =BitmapFactory.decodeResource(getResources(),
                R.drawable.stretch_right);
        mBottombmp =BitmapFactory.decodeResource(getResources(),
                R.drawable.stretch_bottom);
        mLowRightBmp =BitmapFactory.decodeResource(getResources(),
                R.mipmap.stretch_rightbottom);
        rect = new Rect();
        mLockrect =new Rect();
        mPickrect =new Rect();
        mRightrect =new Rect();
        mBottomrect =new Rect();
        mLowRightRect =new Rect();
        setBackground(getResources().getDrawable(R.drawable.mytextview_selecte));
        // One-shot listener: it runs initScreenW_H2 after the first layout pass, then removes
        // itself so later layouts do not repeat it.
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                initScreenW_H2();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Inflation constructors only register the touch listener; the bitmap, paint, handle images
     * and rects are left unset.
     */
    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    /**
     * Like the first constructor, but it also keeps the parent DrawView, used to block touch
     * interception, and the CommandManager that records resize commands.
     */
    public MyImageView(Context context, DrawView layout, Bitmap mBitmap, String mImageUrl, int viewtype
            , CommandManager cm){
        super(context);
        this.mContext = context;
        this.mLayout = layout;
        this.viewtype = viewtype;
        this.cm = cm;
        this.mBitmap = mBitmap;
        this.mImageUrl = mImageUrl;
        width = 200;
        height = 200;
        Float bmpwidth = (float) this.mBitmap.getWidth();
        Float bmpheight = (float) this.mBitmap.getHeight();
        mRatio = bmpwidth / bmpheight;

        setOnTouchListener(this);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mLockbmp = BitmapFactory.decodeResource(getResources(),
                R.mipmap.lock);

        mPickbmp =BitmapFactory.decodeResource(getResources(),
                R.mipmap.pick);
        mNopickbmp =BitmapFactory.decodeResource(getResources(),
                R.mipmap.pick_no);
        mRightbmp =BitmapFactory.decodeResource(getResources(),
                R.drawable.stretch_right);
        mBottombmp =BitmapFactory.decodeResource(getResources(),
                R.drawable.stretch_bottom);
        mLowRightBmp =BitmapFactory.decodeResource(getResources(),
                R.mipmap.stretch_rightbottom);
        rect = new Rect();
        mLockrect =new Rect();
        mPickrect =new Rect();
        mRightrect =new Rect();
        mBottomrect =new Rect();
        mLowRightRect =new Rect();

        setBackground(getResources().getDrawable(R.drawable.mytextview_selecte));
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initScreenW_H2();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    //计算多选的路径
    private Path calculatePath(){
        int minStaticWidth = this.minStaticWidth;

        Path path = new Path();

        int wid ; int height ;


        wid = this.getWidth() - rectsize/2;

        if(wid < minStaticWidth){
            wid = minStaticWidth;
            height = minStaticWidth;
        }else{
            wid = this.getWidth() - rectsize/2;
            height = this.getHeight() - rectsize/2;
        }
        //宽度小于给定的，虚线矩形的长还是给定大小，不随宽度变化
        path.moveTo(1, 1);
        path.lineTo(wid - 1, 1);
        path.moveTo(wid - 1, 1);
        path.lineTo(wid - 1, height -1);
        path.moveTo(1, height -1);
        path.lineTo(wid - 1, height -1);
        path.moveTo(1, height -1);
        path.lineTo(1, 1);

        return path;
    }

    /**
     * Draws in three layers: the filtered bitmap, then the selection outline and resize handles if
     * selected, then the pick icon in multi-select mode. Each draw also brings the layout params
     * in line with width and height.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        // The params are fetched once and cached; the cast requires a RelativeLayout parent.
        if(mlp == null)mlp = (RelativeLayout.LayoutParams) this.getLayoutParams();

        // The laid-out size is the content box plus half a handle, so handles centred on the right
        // and bottom edges fit. Example: width 200, rectsize 40 gives 220. setLayoutParams runs
        // only when this differs, so a steady frame does not request a new layout.
        int temp1 = width + rectsize/2;
        int temp2 = height + rectsize/2;

        if(mlp != null && (temp1 != mlp.width || temp2 != mlp.height)){
            mlp.width = temp1;
            mlp.height = temp2;
            setLayoutParams(mlp);
        }
        // Tiled stretches the bitmap over the whole box; otherwise the rect is fitted to mRatio.
        if(istile){
            rect.set(0, 0, width, height);
        }else{
            resizeImageCanvasRect();
        }

        if(mBitmap != null) {
            // The matrices are reset before being rebuilt, so filters from earlier frames do not
            // compound.
            checkSafeMatrix();
            setupColorMatrix();
            canvas.drawBitmap(mBitmap, null, rect, mPaint);
            // The filter is cleared after the bitmap, so the outline, handles and pick icons draw
            // unfiltered.
            mPaint.setColorFilter(null);
        }
        canvas.restore();

        if(isSelected()){

            canvas.drawPath(calculatePath(), mPathPaint);

            // The icon corner handle is a (rectsize+5)-sized square anchored to the real view
            // bounds, not to width and height.
            if(getType() == TYPE_ICON) {//ImageView上信息只有bitmap和宽高，所以不同类型的控件
                //控件上的按钮都要为他们画上去
                mLowRightRect.set(getWidth() - rectsize-5, getHeight() - rectsize-5,  getWidth(), getHeight());
                canvas.drawBitmap(mLowRightBmp, null, mLowRightRect, mPaint);
            }else {
                // The handle is centred on the right edge at mid-height. Example: width 200,
                // height 100, rectsize 40 gives (180, 30, 220, 70).
                mRightrect.set(width - rectsize / 2, height / 2 - rectsize / 2, width + rectsize / 2, height / 2 + rectsize / 2);
                canvas.drawBitmap(mRightbmp, null, mRightrect, mPaint);

                // The handle is centred on the bottom edge at mid-width, which is the same scheme
                // as the right handle turned onto the other axis.
                mBottomrect.set(width / 2 - rectsize / 2, height - rectsize / 2, width / 2 + rectsize / 2, height + rectsize / 2);
                canvas.drawBitmap(mBottombmp, null, mBottomrect, mPaint);
            }
        }
        // The pick icon is drawn whenever multi-select is on, whether or not the view is selected.
        if(multiple){
            mPickrect.set(this.getWidth() - mPicksize, 0, this.getWidth(), mPicksize);

            if(multiple_pick){
                canvas.drawBitmap(mPickbmp, null, mPickrect, mPaint);
            }else{
                canvas.drawBitmap(mNopickbmp, null, mPickrect, mPaint);
            }
        }
    }


    /**
     * Fits mRatio into the width × height box by fixing one side and deriving the other. Every
     * branch except the equal-sides square ends in changeWidth or changeHeight, which replace the
     * rect set just before. Example with mRatio 2: a 300×100 box gives rectwidth 200, so
     * changeWidth yields (50, 0, 250, 100). A 300×200 box gives rectwidth 400 > 300, so
     * changeHeight yields (0, 25, 300, 175).
     */
    private void resizeImageCanvasRect() {
        // Exact float compare, so only bitmaps whose two sides are equal take this branch.
        if(mRatio == 1){
            if(width > height){//如果是横着的长条，则以高度为正方形的边长
                rectheight = height;
                rectwidth = height;
                // The rect set here is replaced by the changeWidth or changeHeight call below.
                rect.set((width - rectwidth)>>1, 0, (width - rectwidth)>>(rectwidth + 1), rectheight);

                if(width > rectwidth){
                    changeWidth();
                }else{
                    changeHeight();
                }
            }else if(width < height){//如果是竖着的长条，则以宽度为正方形的边长
                rectheight = width;
                rectwidth = width;

                // As above, changeHeight or changeWidth below replaces this rect.
                rect.set(0, (height - rectheight)>>1, rectwidth, (height - rectheight)>>(rectheight + 1));

                if(height > rectheight){
                    changeHeight();
                }else{
                    changeWidth();
                }
            }else{
                rectheight = height;
                rectwidth = height;
                rect.set(0, 0, rectwidth, rectheight);
            }
        }else if(mRatio > 1){
            // 宽比较大,按高比较
            if(width > height){
                rectheight = height;
                rectwidth = (int) (rectheight * (mRatio) + 0.5f);
                rect.set((width - rectwidth)>>1, 0, ((width - rectwidth)>>1) + rectwidth, rectheight);

                if(width > rectwidth){
                    changeWidth();
                }else{
                    changeHeight();
                }
            }else if(width < height){
                rectwidth = width;
                rectheight = (int) (rectwidth /(mRatio) + 0.5f);
                rect.set(0, (height - rectheight)>>1, rectwidth, ((height - rectheight)>>1) + rectheight);

                if(height > rectheight){
                    changeHeight();
                }else{
                    changeWidth();
                }
            }else{
                rectheight = height;
                rectwidth = (int) (rectheight * (mRatio) + 0.5f);
                rect.set((width - rectwidth)>>1, 0, ((width - rectwidth)>>1) + rectwidth, rectheight);

                if(width > rectwidth){
                    changeWidth();
                }else if(width < rectwidth){
                    changeHeight();
                }else {
                    changeHeight();
                }
            }
        }else if(mRatio < 1){
            // 高比较大,按宽比较
            if(width > height){
                // With mRatio < 1 and a wide box, rectheight = width/mRatio is above width and so
                // above height; therefore the else branch, changeWidth, is the one taken. Example:
                // mRatio 0.5 in a 300×200 box gives (100, 0, 200, 200).
                rectwidth = width;
                rectheight = (int) (rectwidth /(mRatio) + 0.5f);
                rect.set(0, (height - rectheight)>>1, rectwidth, ((height - rectheight)>>1) + rectheight);

                if(height > rectheight){
                    changeHeight();
                }else{
                    changeWidth();
                }
            }else if(width < height){
                rectheight = height;
                rectwidth = (int) (rectheight * (mRatio) + 0.5f);
                rect.set((width - rectwidth)>>1, 0, ((width - rectwidth)>>1) + rectwidth, rectheight);

                if(width > rectwidth){
                    changeWidth();
                }else if(width < rectwidth){
                    changeHeight();
                }else{
                    //宽度与图片矩形宽度一样
                    changeHeight();
                }
            }else{
                rectwidth = width;
                rectheight = (int) (rectwidth /(mRatio) + 0.5f);
                rect.set(0, (height - rectheight)>>1, rectwidth, ((height - rectheight)>>1) + rectheight);

                if(height > rectheight){
                    changeHeight();
                }else{
                    changeWidth();
                }
            }
        }
    }

    /// 颜色更改
    private void checkSafeMatrix(){
        if (null == imgMatrix)
            imgMatrix = new ColorMatrix();
        else
            imgMatrix.reset();

        if (null == shakeMatrix)
            shakeMatrix = new ColorMatrix();
        else
            shakeMatrix.reset();

        if (null == brightMatrix)
            brightMatrix = new ColorMatrix();
        else
            brightMatrix.reset();

        if (null == contrastMatrix)
            contrastMatrix = new ColorMatrix();
        else
            contrastMatrix.reset();

        if (null == saturMatrix)
            saturMatrix = new ColorMatrix();
        else
            saturMatrix.reset();
    }

    /**
     * Picks the paint's colour filter from colorMode. Any value other than the three constants
     * matches no branch and leaves the paint unfiltered, since onDraw clears the filter after each
     * bitmap.
     */
    private void setupColorMatrix(){
        if (COLOR_MODE_ORIGINAL == colorMode){
            mPaint.setColorFilter(null);
        }else if (COLOR_MODE_SHAKE == colorMode){   // 灰色+抖震
            // Saturation 0 turns the image gray before the shake scale is applied on top.
            imgMatrix.setSaturation(0);
            // Example: the shake default of 100 gives 2 - 200/255 ≈ 1.22, which brightens the gray
            // image.
            float value = 2 - (float)shakeValue / COLOR_SHAKE_MAX * 2;
            shakeMatrix.setScale(value, value, value, 1);
            imgMatrix.postConcat(shakeMatrix);
            // A new filter object is built on each draw, because the matrix changes with the
            // values.
            imgMatrixFilter = new ColorMatrixColorFilter(imgMatrix);
            mPaint.setColorFilter(imgMatrixFilter);
        }
        else if (COLOR_MODE_COLORFUL == colorMode)  // 亮度,对比度,饱和度
        {
            // 亮度
            float brightness = 1.0f;
            // Both signed branches reduce to 1 + brightValue/100; for example, -40 gives 0.6. The
            // result is a pure scale with no offset, so black stays black.
            if (brightValue > COLOR_BRIGHT_DEFAULT)
                brightness = 1.0f + Math.abs(brightValue) / 100f;
            else if (brightValue < COLOR_BRIGHT_DEFAULT)
                brightness = 1.0f - Math.abs(brightValue) / 100f;
            brightMatrix.setScale(brightness, brightness, brightness, 1);

            // 对比度
            float contrast = (float) contrastValue / 100f * 2;
            contrastMatrix.set(new float[] {
                    contrast, 0, 0, 0, 0,
                    0, contrast, 0, 0, 0,
                    0, 0, contrast, 0, 0,
                    0, 0, 0, 1, 0 });

            // 饱和度
            float saturation = (float) saturValue / 100f * 2;
            // Example: 100 gives 2.0, which is double saturation; 0 gives full gray.
            saturMatrix.setSaturation(saturation);

            // The steps are applied in order: brightness first, then contrast, then saturation.
            imgMatrix.postConcat(brightMatrix);
            imgMatrix.postConcat(contrastMatrix);
            imgMatrix.postConcat(saturMatrix);
            imgMatrixFilter = new ColorMatrixColorFilter(imgMatrix);
            mPaint.setColorFilter(imgMatrixFilter);
        }
    }

    private void changeHeight(){//以宽度为准，按比例重新计算高度和rect
        rectwidth = width;
        rectheight = (int) (rectwidth / (mRatio) + 0.5f);
        rect.set(0, (height - rectheight)/2, rectwidth, height -((height - rectheight)/2));
    }

    private void changeWidth(){//以高度为准，按比例重新计算宽度和rect
        rectheight = height;
        rectwidth = (int) (rectheight * (mRatio) + 0.5f);
        rect.set((width - rectwidth)/2, 0, width - ((width - rectwidth)/2), rectheight);
    }

    /**
     * Returns true without acting when not in edit mode. Otherwise it returns false, and a false
     * return lets the view's own onTouchEvent still run. The parent and the DrawView are told not
     * to intercept, so a scrolling container cannot take over the drag.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(!isedit)return true;

        if(mLayout != null){
            mLayout.requestDisallowInterceptTouchEvent(true);
        }
        v.getParent().requestDisallowInterceptTouchEvent(true);

        // Locked elements ignore all movement and resizing, and are not redrawn here.
        if(!getIslock()){
            int action = event.getAction();

            switch (action) {
                // Screen-raw coordinates are kept for deltas, so the view's own movement does not
                // skew them. View-local getX and getY pick the drag direction.
                case MotionEvent.ACTION_DOWN:
                    dleft = v.getLeft();
                    dright = v.getRight();
                    dtop = v.getTop();
                    dbottom = v.getBottom();
                    downy = (int) event.getRawY();
                    downx = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    lastX = (int) event.getRawX();

                    // Baseline size, compared on ACTION_UP to decide whether to record a resize
                    // command.
                    starw = width;
                    starh = height;

                    dragDirection = getDirection(v, (int) event.getX(), (int) event.getY());
                    break;
            }
            if(getType() == TYPE_ICON){
                dealIconDrag(v, event,action);
            }else{
                dealPictureDrag(v, event,action);
            }
            invalidate();
        }
        return false;
    }

    /**
     * Handles picture gestures: edge stretches and moves during ACTION_MOVE, and on ACTION_UP
     * either a move commit, a pick toggle or a size command.
     */
    private void dealPictureDrag(View v, MotionEvent event, int action){
        switch (action) {
            case MotionEvent.ACTION_UP:
                ismove = false;
                endw = width;
                endh = height;

                if (multiple) {
                    // A move of more than 10 pixels from the press point commits through move(v);
                    // anything shorter counts as a tap and toggles the pick mark.
                    if (dragDirection == 25) {
                        if (Math.abs(lastX - downx) > 10 || Math.abs(lastY - downy) > 10){
                            move(v);
                        }else{
                            //在取消多选的状态下，选择中的点击事件不能被屏蔽因为还要选择该控件所以选择一个比较小点的数
                            multiple_pick = !multiple_pick;
                        }
                    }
                } else {
                    if (dragDirection == 25) {
                        if (Math.abs(lastX - downx) > 10 || Math.abs(lastY - downy) > 10){
                            move(v);
                        }
                    } else {
                        // The size command holds the end size, the start size and half a handle; a
                        // change of 5 pixels or less in both dimensions records nothing.
                        if(Math.abs(endw - starw) > 5  || Math.abs(endh - starh) > 5){//防止拖动一下就成改变大小命令，导致无用命令执行
                            if(cm != null) cm.executeCommand(new SizeChangedCommand(this, endw, endh, starw, starh, rectsize/2));
                        }
                    }
                }
                // This clears the gesture, so MOVE events without a new DOWN fall to the default
                // case.
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is taken from the previous event, not from the press, because lastX
                // and lastY are updated on every MOVE.
                int x1 = (int) event.getRawX() - lastX;
                int y1 = (int) event.getRawY() - lastY;

                switch (dragDirection) {
                    case 23: // 拉伸下边
                        // Maps the screen drag onto the view's own bottom axis for each
                        // right-angle rotation. At 90° the bottom faces screen-left, so a drag to
                        // the left, negative x1, lengthens the element. Any other mRotate value
                        // leaves the size unchanged.
                        if (mRotate == 0) {
                            bottomNew(this, y1);
                        } else if (mRotate == 90) {
                            bottomNew(this, -x1);
                        } else if (mRotate == 180) {
                            bottomNew(this, -y1);
                        } else if (mRotate == 270) {
                            bottomNew(v, x1);
                        }
                        break;
                    // Same axis mapping for the right edge. At 90° the right edge faces down, so a
                    // downward drag, y1, widens the element.
                    case 24: // 拉伸右边
                        if (mRotate == 0) {
                            rightNew(v, x1);
                        } else if (mRotate == 90) {
                            rightNew(v, y1);
                        } else if (mRotate == 180) {
                            rightNew(v, -x1);
                        } else if (mRotate == 270) {
                            rightNew(v, -y1);
                        }
                        break;
                    case 25: // 移动
                        centerNew(v, x1, y1);
                        break;
                    default:
                        break;
                }
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                // ismove turns on once the pointer has travelled more than 10 pixels on either
                // axis from the press, and ACTION_UP turns it off.
                if (Math.abs(lastX - downx) > 10 || Math.abs(lastY - downy) > 10)
                    ismove = true;
                break;

        }
    }

    /**
     * Icon gestures work like picture gestures, but there is one corner handle and a single axis
     * drives both sides.
     */
    private void dealIconDrag(View v, MotionEvent event, int action){
        switch (action) {

            case MotionEvent.ACTION_UP:
                ismove = false;
                endw = width;
                endh = height;

                if (multiple) {
                    if (dragDirection == 25) {
                        if (Math.abs(lastX - downx) > 10
                                || Math.abs(lastY - downy) > 10){
                            move(v);
                        } else {
                            //在取消多选的状态下，选择中的点击事件不能被屏蔽因为还要选择该控件所以选择一个比较小点的数
                            multiple_pick = !multiple_pick;
                        }
                    }
                } else {
                    if (dragDirection == 25) {
                        if (Math.abs(lastX - downx) > 10
                                || Math.abs(lastY - downy) > 10){
                            move(v);
                        }
                    }else{
                        if(Math.abs(endw - starw) > 5  || Math.abs(endh - starh) > 5){//防止拖动一下就成改变大小命令，导致无用命令执行
                            if(cm != null) cm.executeCommand(new SizeChangedCommand(this, endw, endh, starw, starh, rectsize/2));
                        }
                    }
                }
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:

                int x = (int) event.getRawX() - lastX;
                int y = (int) event.getRawY() - lastY;

                switch (dragDirection) {

                    // The same delta feeds right2 and bottom2, so a 30-pixel drag right at 0° adds
                    // 30 to both width and height while both stay above 100.
                    case 20: // 拉伸右下角
                        if (mRotate == 0) {
                            right2(v, x);
                            bottom2(v, x);
                        }else if (mRotate == 90) {
                            right2(v, y);
                            bottom2(v, y);
                        }else if (mRotate == 180) {
                            right2(v, -x);
                            bottom2(v, -x);
                        }else if (mRotate == 270) {
                            right2(v, -y);
                            bottom2(v, -y);
                        }
                        break;
                    case 25: // 移动
                        centerNew(v, x, y);
                        break;
                    default:
                        break;
                }
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                if (Math.abs(lastX - downx) > 10 || Math.abs(lastY - downy) > 10)
                    ismove = true;
                break;
        }
    }

    /**
     * Applies the stretch, then raises width to a floor of scale*5 + 25 (35 when the scale is 2).
     * A shrink returns at once after recentring. A growth is undone if the element's extent, on
     * the axis where its width runs after rotation, goes past the parent's bounds.
     */
    @Override
    public void rightNew(View v, int x1) {
        View pview = (View) getParent();
        width += x1;
        if(width < (int) (Config.getSingleInstance().getScale() * 5) + 5*5){
            width = (int) (Config.getSingleInstance().getScale() * 5) + 5*5;
        }
        if(x1 < 0){
            centerNew(this, 0, 0);
            return;
        }
        // At 90° and 270° the width lies along the screen's vertical axis, so the top and bottom
        // limits are checked instead of left and right.
        if(mRotate == 90 || mRotate == 270){
            if((getTop() + getViewTop()) < 0){
                width -= x1;
            }
            if((getTop() + getViewHeight() + getViewTop()) > pview
                    .getHeight()){
                width -= x1;
            }
        }else{
            if((getLeft() + getViewLeft()) < 0){
                width -= x1;
            }
            if((getLeft() + getViewWidth() + getViewLeft()) > pview
                    .getWidth()){
                width -= x1;
            }
        }
        centerNew(this, 0, 0);
    }

    /**
     * Same scheme as rightNew for height, with a floor of scale*5 that has no +25 term. At 90° and
     * 270° the left and right limits are checked.
     */
    @Override
    public void bottomNew(View v, int y1) {
        View pview = (View) getParent();
        height += y1;

        if(height < (int) (Config.getSingleInstance().getScale() * 5)){
            height = (int) (Config.getSingleInstance().getScale() * 5);
        }
        if(y1 < 0){
            centerNew(this, 0, 0);
            return;
        }
        if(mRotate == 90 || mRotate == 270){
            if((getLeft() + getViewLeft()) < 0){
                height -= y1;
            }
            if((getLeft() + getViewWidth() + getViewLeft()) > pview
                    .getWidth()){
                height -= y1;
            }
        }else{
            if((getTop() + getViewTop()) < 0){
                height -= y1;
            }
            if((getTop() + getViewHeight() + getViewTop()) > pview
                    .getHeight()){
                height -= y1;
            }
        }
        centerNew(this, 0, 0);
    }

    /**
     * Offsets the view and clamps it inside the parent. Example: parent 500 wide, view 100 wide,
     * left+x = 450 gives left 400. It uses mlp, which onDraw assigns, so it needs a draw to have
     * happened first.
     */
    private void center(View v, int x, int y) {//过度移动向边缘的处理
        int left = v.getLeft() + x;
        int top = v.getTop() + y;
        int wid = v.getWidth();
        int height = v.getHeight();

        View pview = (View)getParent();
        if (left < 0) {// 左
            left = 0;
        }
        if (top < 0) { // 上
            top = 0;
        }
        if (left + wid> pview.getWidth()) {// 右
            left = pview.getWidth() - wid;
        }
        if (top + height> pview.getHeight()) { // 下
            top = pview.getHeight() - height;
        }
        Utils.cleanParams(mlp);
        mlp.setMargins(left, top, -1000, -1000);

        this.setLayoutParams(mlp);
    }

    /**
     * Height floor of 100 pixels.
     */
    private void bottom(View v, int y) {
        height += y;
        if(height < 100){
            height = 100;
        }
    }

    /**
     * Width changes only while the current height is above 100. right2 runs before bottom2, so a
     * corner shrink stops once either side reaches 100. Example: 100×150 dragged by -20 gives
     * width 80, clamped back to 100, and then bottom2 leaves the height at 150.
     */
    private void right2(View v, int x) {
        if(height > 100){
            width += x;
        }
        if(width < 100){
            width = 100;
        }
    }

    /**
     * Mirror of right2: height changes only while width is above 100, using the width right2 just
     * set.
     */
    private void bottom2(View v, int x) {
        if(width > 100){
            height += x;
        }
        if(height < 100){
            height = 100;
        }
    }

    /**
     * Width floor of 100 pixels.
     */
    private void right(View v, int x) {
        width += x;
        if(width < 100){
            width = 100;
        }
    }

    /**
     * 根据按下的位置判断拖动方向：20 右下角，24 右边，23 下边，25 移动
     */
    protected int getDirection(View v, int x1, int y1) {
        int left = v.getLeft();
        int right = v.getRight();
        int bottom = v.getBottom();
        int top = v.getTop();

        //控件类型不同的时候拖动方式也是不同的
        if(getType() == TYPE_ICON) {

            // An icon needs the press within 50 pixels of both the right and bottom edges;
            // anywhere else it moves.
            if((right - left - x1) < 50 && (bottom - top - y1) < 50){
                return 20;
            }
        }else {

            if ((right - left - x1) < 40) {

                return 24;
            }
            if ((bottom - top - y1) < 40) {
                return 23;
            }
        }
        return 25;
    }

    public String getImageUrl(){
        return mImageUrl;
    }

    public Bitmap getBitmap(){
        return mBitmap;
    }

    /**
     * The ratio is recomputed from the new bitmap, which must be non-null. Nothing is invalidated
     * here, so the change shows on the next draw.
     */
    public void setBitmap(Bitmap bmp){
        this.mBitmap = bmp;
        mRatio = (float) mBitmap.getWidth()/mBitmap.getHeight();
    }

    public boolean isIstile() {
        return istile;
    }

    public void setIstile(boolean istile) {
        this.istile = istile;
    }

    /**
     * The value is stored without a check. An int outside the three modes draws the bitmap
     * unfiltered.
     */
    public void setColorMode(@ColorMode int colorMode) { this.colorMode = colorMode; }

    /**
     * Clamps into the shake range, so 300 becomes 255 and 0 becomes 5. None of these setters
     * redraw the view.
     */
    public void setShakeValue(int shakeValue) { this.shakeValue = Math.min(COLOR_SHAKE_MAX, Math.max(COLOR_SHAKE_MIN, shakeValue)); }

    public void setBrightValue(int brightValue) { this.brightValue = Math.min(COLOR_BRIGHT_MAX, Math.max(COLOR_BRIGHT_MIN, brightValue)); }

    public void setContrastValue(int contrastValue) { this.contrastValue = Math.min(COLOR_CONTRAST_MAX, Math.max(COLOR_CONTRAST_MIN, contrastValue)); }

    public void setSaturValue(int saturValue) { this.saturValue = Math.min(COLOR_SATUR_MAX, Math.max(COLOR_SATUR_MIN, saturValue)); }

    public @ColorMode int getColorMode() { return colorMode; }

    public int getShakeValue() { return shakeValue; }

    public int getBrightValue() { return brightValue; }

    public int getContrastValue() { return contrastValue; }

    public int getSaturValue() { return saturValue; }

    /**
     * Rotates the four corners of the laid-out box (content plus half a handle) about its centre
     * by mRotate, then pulls the handle-margin corners in by half a handle. The list is always in
     * screen order: top-left, bottom-left, top-right, bottom-right. Example at 0°: left 10, top
     * 20, a 200×100 box, rectsize 40 gives (10,20), (10,120), (210,20), (210,120). Angles other
     * than 0, 90, 180, 270 and 360 return an empty list.
     */
    @Override
    public ArrayList<Point> getDottedLinePoints() {
        ArrayList<Point > points=new ArrayList<> (4);
        int w =   width + rectsize/2;
        int h = height + rectsize/2 ;
        int l = this.getLeft();
        int t = this.getTop();

        getRotateMatrix().reset();
        rotateMatrix.postRotate(mRotate, l + w / 2, t + h / 2);
        float[] src = new float[]{l, t, l, t +h, l + w, t, l + w,t +h};
        float[] dst = new float[8];
        rotateMatrix.mapPoints(dst, src);
        if (mRotate == 0||mRotate==360) {

            //l,t
            points.add(new Point( (int) dst[0], (int) dst[1]));
            //l,b
            points.add(new Point( (int) (dst[2] ), (int) dst[3]-rectsize/2));
            //r,t
            points.add(new Point( (int) (dst[4] -rectsize/2), (int) (dst[5] )) );
            //r,b
            points.add(new Point( (int) (dst[6] -rectsize/2), (int) (dst[7] - rectsize/2)));


        } else if (mRotate == 90) {
            // At 90° the original bottom-left corner ends up at the screen top-left, and
            // bottom-right ends up at the bottom-left, so the mapped points are reordered
            // accordingly.
            points.add(new Point((int) ( dst[2] + rectsize/2), (int) (dst[3] )) );
            points.add(new Point( (int) ( dst[6] + rectsize/2),(int) (dst[7] - rectsize/2)));

            points.add(new Point((int) (dst[0]), (int) (dst[1]) ));
            points.add(new Point((int) (dst[4]), (int) ( dst[5]- rectsize/2)) );

        } else if (mRotate == 180) {
            points.add(new Point((int) ( dst[6] + rectsize/2), (int) ( dst[7] + rectsize/2)) );
            points.add(new Point( (int) ( dst[4] + rectsize/2), (int) (dst[5] )));

            points.add(new Point( (int) ( dst[2]), (int) (dst[3] + rectsize/2)) );
            points.add(new Point((int) (dst[0] ), (int) (dst[1])) );

        } else if (mRotate == 270) {
            points.add(new Point( (int) (dst[4] ), (int)( dst[5]+ rectsize/2)) );
            points.add(new Point( (int) ( dst[0]), (int) (dst[1]) ));

            points.add(new Point( (int) (dst[6] - rectsize/2), (int)(dst[7] + rectsize/2)) );
            points.add(new Point((int) (dst[2] - rectsize/2), (int) (dst[3])) );

        }
        return points;
    }





}
