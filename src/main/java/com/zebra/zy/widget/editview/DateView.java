/*
 * Draws a date/time string as an editable label element and lets the user move it, stretch its
 * width, resize its text and toggle it in multi-select. The middle entry of mTextlist is built
 * from the chosen date format, time format and day offset. onDraw joins the list, widens the view
 * to fit the text, spreads the characters across the width and pushes changed sizes into the
 * layout params. Touches go from onTouch to delDrag, which either drags or stretches, and on
 * release records a move or a SizeChangedCommand. magnify sets mReFresh so the next upData calls
 * check, which shrinks the text by 3 sp while the view crosses its parent's edges.
 */
package com.zebra.zy.widget.editview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.SizeChangedCommand;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.EditViewParamProvider;
import com.zebra.zy.utils.TimeUtils;
import com.zebra.zy.utils.UnitUtils;
import com.zebra.zy.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class DateView extends BaseView implements View.OnTouchListener {
    private TextPaint textPaint = null;
    /**
     * Text size in sp; upData converts it to pixels with UnitUtils.sp2px, and magnify, shrink and
     * check change it in steps of 3.
     */
    private int textsizef = 22;
    private float spacingmult = 1F;
    /**
     * Applied as letter spacing of spacing / 10 ems on API 21 and above, so 2 gives 0.2 em.
     */
    private float spacing = 0;
    /**
     * Font name; upData looks for a file named this plus ".ttf" under the FileManager font path.
     */
    private String mFont = getResources().getString(R.string.default_font);
    /**
     * A Typeface style constant, passed to Typeface.create for the default font, or turned into
     * fake bold when a font file is used.
     */
    private int mFontstyle = 0;
    private boolean underline = false;
    private boolean deleteline = false;
    /**
     * When true, upData draws white text on the second selection background; otherwise black text
     * on the first.
     */
    private boolean isBlack;

    /**
     * Lower bound for the frame width in calculatePath and drawRightArrow; right() keeps width at
     * least this plus half of rectsize.
     */
    private int minStaticWidth = 75;
    /**
     * Index into mDatelist; setDateformat falls back to 1 for an index past the end of the list.
     */
    private int mDateformat = 1;// 日期格式
    private int mYearSetoff = 0;
    private int mMonthSetoff = 0;
    /**
     * The only offset that reaches TimeUtils.getDateAfter in this class, in the constructors and
     * setTextlist.
     */
    private int mDaySetoff = 0;
    private int mTimeformat = 0;// 时间格式
    private int mHourSetoff = 0;
    private int mMinuteSetoff = 0;
    private int mSecondSetoff = 0;

    /**
     * Set by magnify and consumed once by upData, which clears it and then calls check.
     */
    private boolean mReFresh = false;

    /**
     * Measured from the joined text in onDraw and read by canvasFill to work out the gap between
     * characters.
     */
    private float mTextwidth;

    private Bitmap mRightbmp;
    private Bitmap mLockbmp;
    private Bitmap mPickbmp;
    private Bitmap mNopickbmp;
    private Rect mRightrect;
    private Rect mLockrect;
    private Rect mPickrect;

    /**
     * Filled at field initialisation; mTimelist needs a Context and so is only filled in the
     * constructors.
     */
    private ArrayList<String> mDatelist = EditViewParamProvider.getFormatDateList();
    private ArrayList<String> mTimelist;
    private Paint mPaint;
    private String mAlign;

    /**
     * While true, the next upData sets width to the text width plus half of rectsize, then clears
     * it so later calls keep the user's width.
     */
    private boolean isCreat;
    /**
     * Zero means normal editing; any other value makes canvasFill use the preview formula for the
     * gap.
     */
    private float previewScale;
    private int previewLabelWidth;

    /**
     * 增加时间viewObject（无父容器和命令控制器）
     *
     * @param viewtype 子控件类型
     */
    public DateView(Context context, int viewtype, boolean isCreat) {
        super(context);
        // Must be filled before mTextlist is built below, because getDateAfter is passed
        // mTimelist.get(mTimeformat).
        mTimelist = EditViewParamProvider.getmFormatTimeList(context);
        this.isCreat = isCreat;
        mContext = context;
        mDefault = getResources().getString(R.string.texthint);
        this.viewtype = viewtype;
        setOnTouchListener(this);
        // Runs initScreenW_H2 after the first layout pass, when sizes are known, then removes
        // itself so it runs only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                initScreenW_H2();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff000000);
        mAlign = "0";
        mRightbmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_right);
        mLockbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);
        mPickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
        mNopickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick_no);
        mRightrect = new Rect();
        mLockrect = new Rect();
        mPickrect = new Rect();
        // Three entries with the date in the middle; setTextlist only ever replaces index 1, and
        // onDraw joins all three.
        mTextlist = new ArrayList<String>();
        mTextlist.add("");
        mTextlist.add(TimeUtils.getDateAfter(mDatelist.get(mDateformat), mTimelist
                .get(mTimeformat), mDaySetoff, mContext));
        mTextlist.add("");
        // With isCreat set, this first upData sizes the view to fit the generated date text.
        upData();
    }

    /**
     * Only sets mTimelist; the paints, bitmaps, rects and text list are prepared only by the other
     * two constructors.
     */
    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTimelist = EditViewParamProvider.getmFormatTimeList(context);
    }

    /**
     * 增加时间viewObject
     *
     * @param viewtype 子控件类型
     * @param mLayout  父容器类型
     * @param cm       命令控制器
     */
    public DateView(Context context, DrawView mLayout, int viewtype,
                    CommandManager cm, boolean isCreat) {
        super(context);
        mTimelist = EditViewParamProvider.getmFormatTimeList(context);
        this.isCreat = isCreat;
        // When present, the command manager receives a SizeChangedCommand after a width drag; the
        // first constructor leaves it unset.
        this.cm = cm;
        mContext = context;
        this.mLayout = mLayout;
        mDefault = getResources().getString(R.string.texthint);
        this.viewtype = viewtype;
        setOnTouchListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                initScreenW_H2();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff000000);
        mAlign = "0";
        mRightbmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_right);
        mLockbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);
        mPickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
        mNopickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick_no);
        mRightrect = new Rect();
        mLockrect = new Rect();
        mPickrect = new Rect();
        mTextlist = new ArrayList<String>();
        mTextlist.add("");
        mTextlist.add(TimeUtils.getDateAfter(mDatelist.get(mDateformat), mTimelist
                .get(mTimeformat), mDaySetoff, mContext));
        mTextlist.add("");
        upData();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 计算框框的路径
     *
     * @return
     */
    private Path calculatePath() {
        int tmpwidth = minStaticWidth;
        Path path = new Path();// 路径
        // Frame width is the view width less half the handle size, never below minStaticWidth: a
        // width of 200 with rectsize 40 gives 180, a width of 90 gives 70 and is raised to 75.
        tmpwidth = getWidth() - rectsize / 2 >= minStaticWidth ? getWidth()
                - rectsize / 2 : minStaticWidth;// 判断最小宽度
        // Each edge is inset by one pixel so the stroked rectangle stays inside the view's bounds.
        path.moveTo(1, 1);
        path.lineTo(tmpwidth - 1, 1);
        path.moveTo(tmpwidth - 1, 1);
        path.lineTo(tmpwidth - 1, getHeight() - 1);
        path.moveTo(1, getHeight() - 1);
        path.lineTo(tmpwidth - 1, getHeight() - 1);
        path.moveTo(1, getHeight() - 1);
        path.lineTo(1, 1);
        return path;
    }

    /**
     * 画右箭头
     *
     * @param canvas
     */
    private void drawRightArrow(Canvas canvas) {
        int tmpwidth = minStaticWidth;// 最小宽度
        Path path = new Path();// 路径
        tmpwidth = getWidth() - rectsize / 2 >= minStaticWidth ? getWidth()
                - rectsize / 2 : minStaticWidth;
        // A rectsize-square handle centred on the frame's right edge at half the view height; with
        // frame width 180, height 60 and rectsize 40 it spans x 160 to 200 and y 10 to 50.
        mRightrect.set(tmpwidth - rectsize / 2, getHeight() / 2 - rectsize / 2,
                tmpwidth + rectsize / 2, getHeight() / 2 + rectsize / 2);
        canvas.drawBitmap(mRightbmp, null, mRightrect, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        String text = Utils.appendString(mTextlist);
        mTextwidth = textPaint.measureText(text);// 文字的宽
        // Width only grows here, to the measured text width; a width already wider than the text
        // is kept, so stretching is not undone on redraw.
        width = width > mTextwidth ? width
                : (int) mTextwidth;// 新增一个view宽高的最小依据
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Height follows the font's full top-to-bottom extent, rounded; a top of -20.3 and bottom
        // of 5.4 give 25.7 + 0.5, truncated to 26.
        height = (int) (fm.bottom - fm.top + 0.5f);// 文字高度取整
        // 画内容
        canvasFill(canvas, text);

        // 设置大小变化
        if (mlp.width != width || mlp.height != height) {
            mlp.width = width;
            mlp.height = height;
            setLayoutParams(mlp);
        }
        // Restored before the frame and handle are drawn, so the border is drawn without anything
        // left over from the text drawing.
        canvas.restore();
        // 画边线和箭头
        if (isSelected()) {
            canvas.drawPath(calculatePath(), mPathPaint);
            if (isShowArrow) {
                drawRightArrow(canvas);
            }
        }
        // 画勾选框
        if (multiple) {
            // The pick icon occupies an mPicksize square in the top-right corner; its image shows
            // whether multiple_pick is set.
            mPickrect.set(getWidth() - mPicksize, 0, getWidth(), mPicksize);
            if (multiple_pick) {
                canvas.drawBitmap(mPickbmp, null, mPickrect, mPaint);
            } else {
                canvas.drawBitmap(mNopickbmp, null, mPickrect, mPaint);
            }
        }
    }

    /**
     * 计算文字横向填满
     *
     * @param canvas
     * @param text
     */
    private void canvasFill(Canvas canvas, String text) {
        // Spreads the spare width evenly over the gaps between characters: width 200, text width
        // 150 and rectsize 20 leave 40 pixels, which over 11 characters gives 4 pixels per gap.
        // With one character the divisor is zero, but the gap is never used because only index 0
        // is drawn.
        float blank = (width - mTextwidth - rectsize / 2)
                / (text.length() - 1);
        // In preview the handle allowance is scaled by previewScale less 0.055 instead of using
        // plain half of rectsize.
        if (previewScale != 0) {
            blank = (width - mTextwidth
                    - (rectsize / 2 * (previewScale - 0.055f))) / (text.length() - 1);
        }
        float x = 0;
        for (int i = 0; i < text.length(); i++) {
            String str = text.substring(i, i + 1);
            if (i != 0) {
                // Each character starts after the previous character's own width plus the gap; the
                // first is drawn at x 0.
                x += textPaint.measureText(text.substring(i - 1, i)) + blank;
            }
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Baseline offset that centres the glyph box on height / 2: with top -20 and bottom 6
            // it is 13 - 6 = 7, so the baseline sits 7 pixels below the middle.
            float inc = (fontMetrics.bottom - fontMetrics.top) / 2
                    - fontMetrics.bottom;
            canvas.drawText(str, x, height / 2 + inc, textPaint);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Click-only mode lets the event pass on; a view that is not editable swallows the touch
        // without moving.
        if (isOnlyClick)
            return false;
        else if (!isedit)
            return true;
        // Stops the parent layout and the direct parent from taking the gesture over while the
        // user drags this view.
        if (mLayout != null)
            mLayout.requestDisallowInterceptTouchEvent(true);
        view.getParent().requestDisallowInterceptTouchEvent(true);
        int action = event.getAction();

        // Records the starting bounds, raw screen positions and size; raw coordinates stay stable
        // while the view itself moves under the finger.
        if (action == MotionEvent.ACTION_DOWN) {
            dleft = view.getLeft();
            dright = view.getRight();
            dtop = view.getTop();
            dbottom = view.getBottom();
            downy = (int) event.getRawY();
            downx = (int) event.getRawX();
            lastY = (int) event.getRawY();
            lastX = (int) event.getRawX();
            starw = width;
            starh = height;
            // Decided once per gesture from the down position and kept until release, so the whole
            // drag either moves or stretches.
            dragDirection = getDirection(view, (int) event.getX(),
                    (int) event.getY());
        }
        delDrag(view, event, action);
        invalidate();
        return false;
    }

    /**
     * 处理拖动line
     *
     * @param view
     * @param event
     * @param action
     */
    private void delDrag(View view, MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_UP:
                // A locked view that was dragged does not move, so the user is told why on
                // release.
                if (ismove && getIslock()) {
                    Utils.showToast(getContext(),
                            mContext.getString(R.string.hint_lock));
                }
                /********************* 记录拖动大小变化 *********************/

                endw = width;
                endh = height;
                ismove = false;
                // In multi-select a tap of at most 10 pixels in each direction toggles the pick
                // state; a longer drag counts as a move.
                if (multiple) {//多选操作
                    if (dragDirection == 25) {
                        if (Math.abs(lastX - downx) <= 10
                                && Math.abs(lastY - downy) <= 10) {
                            multiple_pick = !multiple_pick;//选中相反
                        } else {
                            move(view);//否则算是移动
                        }
                    }
                } else {//正常操作
                    if (dragDirection == 25) {//移动
                        if (Math.abs(lastX - downx) <= 10
                                && Math.abs(lastY - downy) <= 10) {
                            // 移动距离小于10则不算移动
                        } else {
                            move(view);//记录移动
                        }
                    } else {
                        // A stretch is only recorded as an undoable command when width or height
                        // changed by more than 5 pixels and a command manager exists: from 100 to
                        // 104 is ignored, 100 to 110 is recorded.
                        if ((Math.abs(endw - starw) > 5 || Math.abs(endh
                                - starh) > 5)
                                && cm != null)
                            cm.executeCommand(new SizeChangedCommand(this, endw,
                                    endh, starw, starh, rectsize / 2));
                        // 当大小改变（宽或高移动距离大于5）则记录拖动大小变化
                    }
                }

                // Cleared so the next gesture's down event must choose the direction again.
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement since the previous event, not since the down event, because lastX and
                // lastY are updated after every move.
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                if (!getIslock()) {
                    if (dragDirection == 25) {
                        this.centerNewText(view, dx, dy);//拖动
                    } else {
                        // Maps the drag onto the view's own width axis: at 90 degrees a downward
                        // drag widens it, at 180 a leftward drag does, and other angles do not
                        // stretch.
                        if (mRotate == 0)
                            right(view, dx);
                        else if (mRotate == 90)
                            right(view, dy);
                        else if (mRotate == 180)
                            right(view, -dx);
                        else if (mRotate == 270)
                            right(view, -dy);//调整宽度
                    }
                }
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                // ismove becomes true once the finger is more than 10 pixels from where it went
                // down, and stays true until release.
                if (Math.abs(lastX - downx) > 10 || Math.abs(lastY - downy) > 10)
                    ismove = true;//判断移动
                break;
        }
    }

    /**
     * 拖动左右边 调节宽度
     *
     * @param view
     * @param length
     */
    private void right(View view, int length) {
        View layout;
        layout = (View) this.getParent();
        // Width changes by the drag length but never falls below minStaticWidth plus half of
        // rectsize; with rectsize 40, a width of 100 dragged by -30 becomes 95.
        width += length;
        width = width < minStaticWidth + rectsize / 2 ? minStaticWidth
                + rectsize / 2 : width;
        this.centerNew(this, 0, 0);
        // Shrinking returns here, skipping the edge checks and upData below.
        if (length < 0)
            return;
        // Growth that pushes the view past the parent's edges is taken back; for 90 and 270
        // degrees the width lies along the vertical axis, so top and height are checked instead of
        // left and width.
        if (mRotate == 90 || mRotate == 270) {
            if (getTop() + getViewTop() < 0)
                width -= length;// 向左调整
            if ((getTop() + getViewHeight() + getViewTop()) > layout.getHeight())
                width -= length;// 向右调整
        } else {
            if (getLeft() + getViewLeft() < 0)
                width -= length;// 向左调整
            if ((getLeft() + getViewWidth() + getViewLeft()) > layout
                    .getWidth())
                width -= length;// 向右调整
        }
        upData();
    }

    /**
     * 前端页面移动 使用margin
     *
     * @param view
     * @param dx
     * @param dy
     */
    private void move(View view, int dx, int dy) {
        // Positions the view through its layout margins, offset from its current left and top.
        int left = view.getLeft() + dx;
        int top = view.getTop() + dy;
        Utils.cleanParams(mlp);
        mlp.setMargins(left, top, -1000,
                -1000);
        setLayoutParams(mlp);
    }

    /**
     * 获得触点属于View的方位
     *
     * @param view
     * @param x
     * @param y
     * @return
     */
    private int getDirection(View view, int x, int y) {
        int left = view.getLeft();
        // x is local to the view: a touch less than 50 pixels from the right edge returns 24
        // (stretch), anything else 25 (move); in a 200-pixel view x 160 gives 24.
        if (view.getRight() - left - x < 50) {
            return 24;
        }
        return 25;
    }

    /**
     * 设置数据
     *
     * @param mtextlist
     */
    @Override
    public void setTextlist(ArrayList<String> mtextlist) {
        // The argument is not read; index 1 is rebuilt from the current date format, time format
        // and day offset.
        this.mTextlist.set(1, TimeUtils.getDateAfter(mDatelist.get(mDateformat), mTimelist
                .get(mTimeformat), mDaySetoff, mContext));
    }

    public int getTextsizef() {
        return textsizef;
    }

    public void setTextsizef(int textsizef) {
        this.textsizef = textsizef;
    }

    /**
     * 放大
     */
    @Override
    public void magnify() {
        // Grows the text by 3 sp, then checks the current bounds against the parent; any edge
        // already outside restores the size and clears mReFresh, otherwise mReFresh stays set so
        // the next upData runs check on the new size.
        textsizef += 3;
        View layout = (View) this.getParent();
        int width = getViewWidth(), height = getViewHeight();
        int width2 = getLeft() + width;
        int height2 = getTop() + height;
        mReFresh = true;
        if (getLeft() + getViewLeft() < 0) {
            textsizef -= 3;
            mReFresh = false;
            return;
        }
        if (getTop() + getViewTop() < 0) {
            textsizef -= 3;
            mReFresh = false;
            return;
        }
        if (width2 + getViewLeft() > layout.getWidth()) {
            textsizef -= 3;
            mReFresh = false;
            return;
        }
        if (height2 + getViewTop() > layout.getHeight()
                || getBottom() > layout.getHeight()) {
            textsizef -= 3;
            mReFresh = false;
            return;
        }
    }

    /**
     * 缩小
     */
    @Override
    public void shrink() {
        // Sizes of 8 or less are left alone, so 9, 10 and 11 drop to 6, 7 and 8 and stop there.
        if (textsizef > 8)
            textsizef -= 3;
    }

    public float getSpacingmult() {
        return spacingmult;
    }

    public void setSpacingmult(float spacingmult) {
        this.spacingmult = spacingmult;
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public String getFont() {
        return mFont;
    }

    public void setFont(String font) {
        this.mFont = font;
    }

    @Override
    public void upData() {
        super.upData();
        // The pixel size is set before the width measure below, so a newly created view fits the
        // current text size.
        textPaint.setTextSize(UnitUtils.sp2px(mContext, textsizef));
        if (isCreat) {
            width = (int) textPaint.measureText(Utils.appendString(mTextlist))
                    + rectsize / 2;
            isCreat = false;
        }
        if (isBlack) {
            textPaint.setColor(0xffffffff);
            setBackground(getResources().getDrawable(R.drawable.mytextview_selecte2));
        } else {
            textPaint.setColor(0xff000000);
            setBackground(getResources().getDrawable(R.drawable.mytextview_selecte));
        }
        textPaint.setTextSize(UnitUtils.sp2px(mContext, textsizef));
        Typeface typeFace;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textPaint.setLetterSpacing(spacing / 10);
        }
        // Without the font file the default typeface gets the style directly; with it, only BOLD
        // has an effect, shown as fake bold.
        File file = new File(FileManager.get(mContext).getFontPath() + mFont + ".ttf");
        if (!file.exists()) {
            textPaint.setFakeBoldText(false);
            typeFace = Typeface.create(Typeface.DEFAULT, mFontstyle);
        } else {
            textPaint.setFakeBoldText(mFontstyle == Typeface.BOLD);
            typeFace = Typeface.createFromFile(FileManager.get(mContext)
                    .getFontPath() + mFont + ".ttf");
        }

        textPaint.setTypeface(typeFace);
        textPaint.setUnderlineText(underline);
        textPaint.setStrikeThruText(deleteline);
        // Runs check only after magnify; check's own upData calls find the flag cleared and do not
        // call it again.
        if (mReFresh) {
            mReFresh = false;
            check();
        }
    }

    /**
     * 旋转后和 field 相一致
     */
    @Override
    public int getViewHeight() {
        // At 90 or 270 degrees the on-screen height is the view's unrotated width, so the two are
        // swapped.
        int result = getHeight();
        if (mRotate == 90 || mRotate == 270)
            result = getWidth();
        return result;
    }

    /**
     * 旋转后和 field 相一致
     */
    @Override
    public int getViewWidth() {
        int result = getWidth();
        if (mRotate == 90 || mRotate == 270)
            result = getHeight();
        return result;
    }

    /**
     * 放大和缩小时检测越界
     */
    public void check() {
        // A view without a parent has no bounds to check.
        View layout = (View) this.getParent();
        if (layout == null)
            return;
        int width = getViewWidth();
        int height = getViewHeight();
        int width2 = getLeft() + width;
        int height2 = getTop() + height;

        // Each edge past the parent shrinks the text by 3 sp once; the right and bottom edges
        // count as out when they only touch the parent edge.
        if (getLeft() + getViewLeft() < 0) {
            textsizef -= 3;
            upData();
            return;
        }
        if (getTop() + getViewTop() < 0) {
            textsizef -= 3;
            upData();
            return;
        }
        if (width2 + getViewLeft() >= layout.getWidth()) {
            textsizef -= 3;
            upData();
            return;
        }
        if (height2 + getViewTop() >= layout.getHeight()
                || getBottom() > layout.getHeight()) {
            textsizef -= 3;
            upData();
            return;
        }

    }

    public int getFontstyle() {
        return mFontstyle;
    }

    public void setFontstyle(int fontstyle) {
        this.mFontstyle = fontstyle;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public boolean isDeleteline() {
        return deleteline;
    }

    public void setDeleteline(boolean deleteline) {
        this.deleteline = deleteline;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean isBlack) {
        this.isBlack = isBlack;
    }

    /**
     * 获取标准尺寸 实际尺寸
     *
     * @return
     */
    public float getActualsize() {
        // Converts the sp text size to points using the printer scale from Config; setActualsize
        // goes the other way.
        float scale = Config.getSingleInstance().getScale();
        return UnitUtils.sp2pt(mContext, textsizef, scale);
    }

    /**
     * 设置标准尺寸，实际尺寸
     *
     * @param actualsize
     */
    public void setActualsize(float actualsize) {
        float scale = Config.getSingleInstance().getScale();
        textsizef = UnitUtils.pt2sp(mContext, actualsize, scale);
    }

    /**
     * 设置标准尺寸，实际尺寸
     * 计算一下方案也不可行
     *
     * @param actualsize
     */
    @Deprecated
    public void setActualsize2(float actualsize) {
        // Rounds the printer scale and subtracts one before converting.
        float printerScale = Math.round(Config.getSingleInstance().getScale()) - 1;//手动减一
        textsizef = UnitUtils.pt2sp2(mContext, actualsize, printerScale);

    }

    public int getDateformat() {
        return mDateformat;
    }

    public void setDateformat(int dateformat) {
        // Any index past the end of the date list resets to 1; setTimeformat does the same against
        // the time list.
        if (dateformat > EditViewParamProvider.getFormatDateList().size() - 1) {
            this.mDateformat = 1;
        } else {
            this.mDateformat = dateformat;
        }
    }

    public int getYearSetoff() {
        return mYearSetoff;
    }

    public void setYearSetoff(int yearSetoff) {
        this.mYearSetoff = yearSetoff;
    }

    public int getMonthSetoff() {
        return mMonthSetoff;
    }

    public void setMonthSetoff(int monthSetoff) {
        this.mMonthSetoff = monthSetoff;
    }

    public int getDaySetoff() {
        return mDaySetoff;
    }

    public void setDaySetoff(int daySetoff) {
        this.mDaySetoff = daySetoff;
    }

    public int getTimeformat() {
        return mTimeformat;
    }

    public void setTimeformat(int timeformat) {
        if (timeformat > EditViewParamProvider.getmFormatTimeList(getContext()).size() - 1) {
            this.mTimeformat = 1;
        } else {
            this.mTimeformat = timeformat;
        }
    }

    public int getHourSetoff() {
        return mHourSetoff;
    }

    public void setHourSetoff(int hourSetoff) {
        this.mHourSetoff = hourSetoff;
    }

    public int getMinuteSetoff() {
        return mMinuteSetoff;
    }

    public void setMinuteSetoff(int minuteSetoff) {
        this.mMinuteSetoff = minuteSetoff;
    }

    public int getSecondSetoff() {
        return mSecondSetoff;
    }

    public void setSecondSetoff(int secondSetoff) {
        this.mSecondSetoff = secondSetoff;
    }

    public String getDateformats() {
        return mDatelist.get(mDateformat);
    }

    public String getTimeformats() {
        return mTimelist.get(mTimeformat);
    }

    @Override
    public ArrayList<Point> getDottedLinePoints() {
        ArrayList<Point> pointsList = new ArrayList<>(4);

        // Rotates about the view's centre by mRotate so the corners match what is drawn on screen.
        getRotateMatrix().reset();
        rotateMatrix.postRotate(mRotate, getLeft() + getWidth() / 2, getTop() + getHeight() / 2);

        float[] dsts = new float[8];
        // Corners in the order top-left, bottom-left, top-right, bottom-right, as x,y pairs.
        float[] origin = new float[]{
                getLeft(), getTop(),
                getLeft(), getTop() + getHeight(),
                getLeft() + getWidth(), getTop(),
                getLeft() + getWidth(), getTop() + getHeight()};

        rotateMatrix.mapPoints(dsts, origin);

        // The points are reordered to the view's own orientation, and half of rectsize is taken
        // off along the side that faces the stretch handle; for example at 0 degrees the two right
        // corners move left by rectsize / 2. Angles other than 0, 90, 180, 270 and 360 return an
        // empty list.
        if (mRotate == 0 || mRotate == 360) {
            pointsList.add(new Point((int) dsts[0], (int) dsts[1]));
            pointsList.add(new Point((int) dsts[2], (int) dsts[3]));
            pointsList.add(new Point((int) (dsts[4] - rectsize / 2), (int) dsts[5]));
            pointsList.add(new Point((int) (dsts[6] - rectsize / 2), (int) dsts[7]));
        } else if (mRotate == 90) {
            pointsList.add(new Point((int) dsts[2], (int) dsts[3]));
            pointsList.add(new Point((int) dsts[6], (int) (dsts[7] - rectsize / 2)));

            pointsList.add(new Point((int) dsts[0], (int) dsts[1]));
            pointsList.add(new Point((int) dsts[4], (int) (dsts[5] - rectsize / 2)));
        } else if (mRotate == 180) {
            pointsList.add(new Point((int) (dsts[6] + rectsize / 2), (int) dsts[7]));
            pointsList.add(new Point((int) (dsts[4] + rectsize / 2), (int) dsts[5]));

            pointsList.add(new Point((int) dsts[2], (int) dsts[3]));
            pointsList.add(new Point((int) dsts[0], (int) dsts[1]));
        } else if (mRotate == 270) {
            pointsList.add(new Point((int) dsts[4], (int) (dsts[5] + rectsize / 2)));
            pointsList.add(new Point((int) dsts[0], (int) dsts[1]));

            pointsList.add(new Point((int) dsts[6], (int) (dsts[7] + rectsize / 2)));
            pointsList.add(new Point((int) dsts[2], (int) dsts[3]));
        }
        return pointsList;
    }

    /**
     * 计算比率转换，用于预览时文字字号大小
     *
     * @param ratio 预览的比率
     */
    public void setActualsizeScale(float actualsizef, float ratio) {
        float scale = Config.getSingleInstance().getScale();
        UnitUtils.sp2pt(mContext, actualsizef, scale);
        PreferenceUtils.getInt(getContext(), "dpi", 1);
        // The stored size is the scaled size plus 1.555, truncated: 10 at ratio 1.5 gives 15, then
        // 16.555, stored as 16.
        float sizef = actualsizef * ratio;
        AppLog.d("textview scale =" + scale + " old size = " + actualsizef + " ,new =" + (int) (sizef + 0.555f) + "\n\n");
        textsizef = (int) (sizef + 1.555f);
    }

    public void setPreviewPropertity(float previewScale, int previewLabelWidth) {
        // previewScale changes the gap formula in canvasFill.
        this.previewScale = previewScale;
        this.previewLabelWidth = previewLabelWidth;
    }

}
