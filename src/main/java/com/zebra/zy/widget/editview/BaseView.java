/*
 * The base class for one element on the label-editing canvas, whether text, barcode, line,
 * rectangle, picture, QR code, date or form. It stores the element's size in its own width and
 * height fields and its rotation in mRotate, plus content, counter and text-list state. It places
 * itself by setting the left and top margins of its RelativeLayout parameters. getViewLeft,
 * getViewTop, getViewWidth and getViewHeight turn the laid-out box into the box as seen on screen
 * after rotation. centerNew uses that rotated box to keep the element inside its parent, and the
 * move, resize and rotate methods all finish by calling it. move() records a position change as a
 * MoveCommand in the CommandManager for undo and redo.
 */
package com.zebra.zy.widget.editview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.zy.R;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.MoveCommand;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.UnitUtils;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.EasyTitleBar.EasyUtil;
import com.zebra.zy.widget.form.core.TableView;

import java.util.ArrayList;

/**
 * Desc:控件基类,负责绘制控件
 */

public class BaseView extends View {

    /**
     * text
     */
    public static final int VIEW_TYPE_TEXT = 0;

    /**
     * bar
     */
    public static final int VIEW_TYPE_BARCODE = 1;

    /**
     * 线
     */
    public static final int VIEW_TYPE_LINE = 2;

    /**
     * 矩形
     */
    public static final int VIEW_TYPE_RECT = 3;

    /**
     * 图片
     */
    public static final int VIEW_TYPE_GRAPH = 4;

    /**
     * qr
     */
    public static final int VIEW_TYPE_QRCODE = 5;

    /**
     * date
     */
    public static final int VIEW_TYPE_DATE = 6;

    /**
     * form
     */
    public static final int VIEW_TYPE_FORM = 7;

    public static final int CONTENT_TYPE_REGULAR = 0;//常规
    public static final int CONTENT_TYPE_DATABASE = 1;//数据库
    public static final int CONTENT_TYPE_COUNTER = 2;//计数器
    public static final int CONTENT_TYPE_DATE = 3;//系统日期

    public static final int OFFSET = 25;

    /**
     * 按下角
     */
    protected final static int LEFT_TOP = 17;


    /**
     * With LEFT_TOP, the four corners take the codes 17–20, and the four edges plus CENTER take
     * 21–25, so each pressed region has its own value.
     */
    protected final static int RIGHT_TOP = 18;


    protected final static int RIGHT_BOTTOM = 20;


    protected final static int LEFT_BOTTOM = 19;


    protected final static int LEFT = 22;

    protected final static int TOP = 21;

    protected final static int RIGHT = 24;

    protected final static int BOTTOM = 23;

    protected final static int CENTER = 25;

    /**
     * An empty annotation type; KEY_INPUT_CLOSE and KEY_INPUT_OPEN below are the values held in
     * keyInput.
     */
    public @interface KeyInputState {
    }

    /**
     * 监听键盘的关闭状态
     */
    public static final int KEY_INPUT_CLOSE = 0;
    /**
     * 监听键盘的打开状态
     */
    public static final int KEY_INPUT_OPEN = 1;

    /**
     * Layout parameters whose left and top margins place this element in its parent.
     * initScreenW_H2 fills them and centerNew refreshes them. magnify and centerNewText read them
     * without a null check, so they must already be set when those run.
     */
    protected RelativeLayout.LayoutParams mlp;

    protected int dragDirection;
    protected int lastX;
    protected int lastY;
    /**
     * The element's own size, kept apart from getWidth()/getHeight(). The resize methods change
     * these fields, but the positioning code reads the laid-out size, which only changes after the
     * next layout.
     */
    protected int width;
    protected int height;
    /**
     * Created only when first needed, by getRotateMatrix.
     */
    protected Matrix rotateMatrix;   //各个动态的View自己的旋转矩阵

    protected int viewtype;      //视图类型  包括线，文本等


    /**
     * dleft and dtop must hold the position from before a drag when move() is called, because
     * move() records them as the previous location.
     */
    protected int dleft = 0;

    protected int dright = 0;

    protected int dbottom = 0;

    protected int dtop = 0;

    protected int mVariable = 1;    //可变  0：是不可变   1：是可变
    protected int mZvalue = 0;   //图层上下值
    protected int mType;//是否可编辑
    protected boolean isedit = true;
    protected boolean ismove = false;//是否移动过
    protected boolean isShowArrow = true;//是否显示箭头

    protected boolean isOnlyClick;

    /**
     * setCurrentdata stores position + 1, so this value is one-based: position 0 is stored as 1.
     */
    protected int mCurrentdata = 0;//计数器当前序列值
    protected int mCurrentdata2 = 0;//计数器打印总量
    protected int mPicksize = 35;
    protected int mContentType = 0;//内容类型


    protected String source = "";
    private int sortIndex;
    private String promptName = "";
    /**
     * Starts closed; the only values named for it are KEY_INPUT_CLOSE and KEY_INPUT_OPEN.
     */
    private int keyInput = KEY_INPUT_CLOSE;

    public OnMyDoubleClickListener getOnMyDoubleClickListener() {
        return mOnMyDoubleClickListener;
    }

    public void setOnMyDoubleClickListener(OnMyDoubleClickListener onMyDoubleClickListener) {
        mOnMyDoubleClickListener = onMyDoubleClickListener;
    }

    private OnMyDoubleClickListener mOnMyDoubleClickListener;

    protected boolean multiple = false;//多选
    protected boolean multiple_pick = false;//选中
    protected DrawView mLayout;
    protected CommandManager cm;
    protected Context mContext;
    protected Paint mPathPaint;
    protected Rect rectView;
    protected boolean islock = false;


    protected int downx;
    protected int downy;
    protected int starw;
    protected int starh;
    protected int endw;
    protected int endh;

    protected int firstwidth;
    protected int firstheight;
    /**
     * Rotation in degrees. rotate() and rotate2() keep it at 0, 90, 180 or 270, but setRotate
     * stores any value. The rotation-aware methods handle any other value the same as 0.
     */
    protected int mRotate = 0;
    /**
     * Used as the minimum height in bottomNew. In magnify, half of it (25 px) is the slack a
     * TableView must leave inside its parent.
     */
    protected int rectsize = 50;
    protected String mDefault;
    protected ArrayList<String> mTextlist;// 保存文本项 文本格式用的
    protected ArrayList<String> mExcellist;//保存excell数据
    protected ArrayList<String> mOriginTextList;// 保存原始文本
    protected String title;
    protected ArrayList<Bitmap> mBitmaps;
    private float mScale;


    protected int mCenterx;
    protected int mCentery;

    private int moveleft;

    private int movetop;

    /**
     * Unlike the Context-only constructor, this one and the two-argument one leave mContext,
     * mPathPaint and mScale unset.
     */
    public BaseView(Context context, AttributeSet attrs,
                    int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor sets mContext, the outline paint and mScale. The paint draws a dashed
     * stroke 2 px wide: 16 px on, 5 px off, in the main_color_red resource color.
     */
    public BaseView(Context context) {
        super(context);
        mContext = context;
        mPathPaint = new Paint();
        // 定义画笔的样式为描边
        mPathPaint.setStyle(Paint.Style.STROKE);
        // 画笔颜色
        mPathPaint.setColor(getResources().getColor(R.color.main_color_red));
        // 画笔大小
        mPathPaint.setStrokeWidth(2);
        // 生成虚线
        mPathPaint.setPathEffect(new DashPathEffect(new float[]{16, 5}, 0));
        // Scale factor read once from Config when the view is created.
        mScale = Config.init(context).getScale();
    }

    public void initScreenW_H2() {
        // The cast requires the view to already hold RelativeLayout parameters, so call this only
        // after the element has been added to its parent.
        mlp = (RelativeLayout.LayoutParams) getLayoutParams();
    }

    /**
     * 设置控件undo和redo的生成的命令类
     */
    public void setCommandManager(CommandManager cm) {
        this.cm = cm;
    }

    /**
     * 请求父容器不拦截触摸事件，保证滑动正常
     */
    protected void findParentDisallowIntercept(View v) {
        // Walks up the parent chain and asks every parent to stop intercepting touch events, so an
        // ongoing drag is not taken over. The walk stops at the first DrawView, or when there is
        // no parent.
        ViewParent p = v.getParent();
        if (null == p) {
            return;
        }

        if (p instanceof DrawView) {
            p.requestDisallowInterceptTouchEvent(true);
        } else {
            p.requestDisallowInterceptTouchEvent(true);
            findParentDisallowIntercept((View) p);
        }
    }

    public boolean getIslock() {
        return islock;
    }

    public void setIslock(boolean islock) {
        this.islock = islock;
    }

    public boolean getMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public void setMultiple_pick(boolean multiple_pick) {
        this.multiple_pick = multiple_pick;
    }

    public boolean getMultiple_pick() {
        return multiple_pick;
    }

    public int getViewtype() {
        return viewtype;
    }

    public void setViewtype(int type) {
        viewtype = type;
    }

    public int getWidths() {
        return width;
    }

    public void setWidths(float width) {
        if (this instanceof NewBarCodeView) {
            AppLog.d("BaseView:setWidths:" + width);
        }
        // Adding 0.5 before the int cast rounds positive sizes half up: 120.5 becomes 121 and
        // 120.4 becomes 120.
        this.width = (int) (width + 0.5f);
    }

    public int getHeights() {
        return height;
    }

    public void setHeights(float height) {
        if (this instanceof QrCodeView) {
            AppLog.d("BaseView:setHeights:" + height);
        }
        // Same rounding as setWidths; the log line only fires for QrCodeView.
        this.height = (int) (height + 0.5f);
    }

    public boolean isMove() {
        return ismove;
    }

    public void setIsmove(boolean ismove) {
        this.ismove = ismove;
    }

    public int getFirstwidth() {
        return firstwidth;
    }

    public int getFirstheight() {
        return firstheight;
    }

    public int getContentType() {
        return mContentType;
    }

    public void setContentType(int type) {
        mContentType = type;
    }

    public int getRotate() {
        return mRotate;
    }

    public void setRotate(int rotate) {
        mRotate = rotate;
    }

    public int getVariable() {
        return mVariable;
    }

    public void setVariable(int type) {
        mVariable = type;
    }

    public ArrayList<String> getTextlist() {
        return mTextlist;
    }

    public void setTextlist(ArrayList<String> list) {
        this.mTextlist = list;
    }

    public void setOriginTextList(ArrayList<String> list) {
        this.mOriginTextList = list;
    }

    public String getDefault() {
        return mDefault;
    }

    public void setDefault(String defaults) {
        mDefault = defaults;
    }

    public boolean isIsedit() {
        return isedit;
    }

    public void setIsedit(boolean isedit) {
        this.isedit = isedit;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public void setShowArrow(boolean isShowArrow) {
        this.isShowArrow = isShowArrow;
    }

    public boolean isOnlyClick() {
        return isOnlyClick;
    }

    public void setOnlyClick(boolean onlyClick) {
        isOnlyClick = onlyClick;
    }


    public int getType() {
        return mType;
    }


    public void setType(int type) {
        mType = type;
    }

    public int getZvalue() {
        return mZvalue;
    }

    public void setZvalue(int mZvalue) {
        this.mZvalue = mZvalue;
    }

    public void setCurrentdata(int position) {
        mCurrentdata = position + 1;
    }

    public int getCurrentdata() {
        return mCurrentdata;
    }

    public void setCurrentdata2(int currentdata2) {
        this.mCurrentdata2 = currentdata2;
    }

    public int getCurrentdata2() {
        return mCurrentdata2;
    }

    public ArrayList<String> getExcellist() {
        return mExcellist;
    }

    public void setExcellist(ArrayList<String> mExcellist) {
        this.mExcellist = mExcellist;
    }

    public ArrayList<String> getOriginTextList() {
        return mOriginTextList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getKeyInput() {
        return keyInput;
    }

    public void setKeyInput(int keyInput) {
        this.keyInput = keyInput;
    }

    public String getPromptName() {
        // Returns "" rather than null when no prompt name has been set.
        return (TextUtils.isEmpty(promptName)) ? "" : promptName;
    }

    public void setPromptName(String promptLabel) {
        promptName = promptLabel;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * Grows the element by 10 px on each axis while keeping it inside the parent. The test box is
     * the rotated box plus 10 px, with 25 px trimmed off two sides chosen by rotation, so the
     * element may overhang by up to that much.
     */
    public void magnify() {
        int left = getLeft();
        int top = getTop();

        // 父容器
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }

        // 最终控件四条边的坐标
        int rectLeft = left + getViewLeft();
        int rectTop = top + getViewTop();
        int rectRight = rectLeft + getViewWidth() + 10;
        int rectBottom = rectTop + getViewHeight() + 10;

        // 最小的矩形
        int smallWidth = 25;
        int smallHeight = smallWidth;

        // 根据旋转角度调整最小矩形四条边的坐标
        if (mRotate == 0) {
            rectRight -= smallWidth;
            rectBottom -= smallHeight;
        } else if (mRotate == 90) {
            rectLeft += smallWidth;
            rectBottom -= smallHeight;
        } else if (mRotate == 180) {
            rectTop += smallHeight;
            rectLeft += smallWidth;
        } else if (mRotate == 270) {
            rectTop += smallHeight;
            rectRight -= smallWidth;
        }

        // 判断矩形是否完全在父容器里面
        boolean fullyOverlap = true;

        // 控件受阻时的位置调整
        if (rectLeft < 0) {
            left = 0 - getViewLeft();
            // 根据旋转角度调剪调整
            if (mRotate == 180 || mRotate == 90) {
                left -= 25;
            }
        }

        if (rectTop < 0) {
            top = 0 - getViewTop();
            // 根据旋转角度剪调整
            if (mRotate == 180 || mRotate == 270) {
                top -= 25;
            }
        }

        // Overflow on the right pulls the element back in. With left 250 in the example, rectRight
        // is 435, so left becomes 400-200-0 = 200, then 225 after the 25 px allowance. Overflow on
        // the right or bottom cancels the size increase; overflow on the left or top only moves
        // the element.
        if (rectRight > parent.getWidth()) {
            left = parent.getWidth() - getViewWidth() - getViewLeft();
            //根据旋转角度调剪调整
            if (mRotate == 0 || mRotate == 270) {
                left += smallWidth;
            }
            fullyOverlap = false;
        }

        if (rectBottom > parent.getHeight()) {
            top = parent.getHeight() - getViewHeight() - getViewTop();
            //根据旋转角度调剪调整
            if (mRotate == 0 || mRotate == 90) {
                top += smallHeight;
            }
            fullyOverlap = false;
        }

        if (fullyOverlap) {
            //调整实际控件宽高
            width += 10;
            height += 10;
        }

        // For a TableView, the width and height fields have already grown by this point. If the
        // laid-out size leaves less than 25 px of slack, a toast is shown and the method returns
        // before the margins are updated.
        if (this instanceof TableView) {

            if (getHeight() > ((View) getParent()).getHeight() - rectsize / 2f || getWidth() > ((View) getParent()).getWidth() - rectsize / 2f) {
                Utils.showToast(mContext, mContext.getString(R.string.label_edit_over_range));
                return;
            }
            TableView tv = (TableView) this;
            tv.changeWidth(10);
            tv.changeHeight(10);
        }

        Utils.cleanParams(mlp);
        // The position is carried only by the left and top margins. Every positioning method here
        // sets the right and bottom margins to -1000.
        mlp.setMargins(left, top, -1000, -1000);

        setLayoutParams(mlp);
    }

    /**
     * Removes 10 px from each axis, re-clamps the position and redraws. The 50 px minimum is
     * applied after centerNew, so a 55 px side ends at 50, not 45.
     */
    public void shrink() {
        width -= 10;
        height -= 10;
        centerNew(this, 0, 0);

        if (width < 50) {
            width = 50;
        }
        if (height < 50) {
            height = 50;
        }
        upData();
    }

    /**
     * Each arrow move shifts the element by 5 px through centerNew, which keeps it inside the
     * parent.
     */
    public void moveleft() {
        centerNew(this, -5, 0);
    }

    public void movetop() {
        centerNew(this, 0, -5);

    }

    public void moveright() {
        centerNew(this, 5, 0);
    }

    public void movebottom() {
        centerNew(this, 0, 5);
    }

    /**
     * Moves the element by (dx, dy) and clamps it like centerNew, but with looser rules. Only one
     * side of the test box is trimmed by 25 px: right at 0°, bottom at 90°, left at 180°, top at
     * 270°. There is no parent null check and no final clamp by rotation. It uses the cached mlp,
     * so initScreenW_H2 must have run.
     */
    public void centerNewText(View v, int dx, int dy) {
        int height = getViewHeight();

        int left = getLeft() + dx;

        int width = getViewWidth();

        int top = getTop() + dy;

        // 父容器
        View parent = (View) getParent();

        // 最终控件四条边的坐标
        int rectLeft = left + getViewLeft();
        int rectTop = top + getViewTop();
        int rectRight = rectLeft + width;
        int rectBottom = rectTop + height;

        // 最小的矩形
        int smallWidth = 25;
        int smallHeight = smallWidth;

        // 根据旋转角度调整最小矩形四条边的坐标
        if (mRotate == 0) {
            rectRight -= smallWidth;
        } else if (mRotate == 90) {
            rectBottom -= smallHeight;
        } else if (mRotate == 180) {
            rectLeft += smallWidth;
        } else if (mRotate == 270) {
            rectTop += smallHeight;
        }

        // 控件受阻时的位置调整
        if (rectLeft < 0) {
            left = 0 - getViewLeft();
            // 根据旋转角度调剪调整
            if (mRotate == 180) {
                left -= smallWidth;
            }
        }

        if (rectTop < 0) {
            top = 0 - getViewTop();
            // 根据旋转角度剪调整
            if (mRotate == 270) {
                top -= smallHeight;
            }
        }

        // Example at rotation 0: parent width 400, width 200, left 230. Then rectRight =
        // 230+200-25 = 405, so left becomes 400-200+25 = 225, and the element hangs 25 px past the
        // right edge.
        if (rectRight > parent.getWidth()) {
            left = parent.getWidth() - width - getViewLeft();
            //根据旋转角度调剪调整
            if (mRotate == 0) {
                left += smallWidth;
            }
        }

        if (rectBottom > parent.getHeight()) {
            top = parent.getHeight() - height - getViewTop();
            //根据旋转角度调剪调整
            if (mRotate == 90) {
                top += smallHeight;
            }
        }

        Utils.cleanParams(mlp);
        mlp.setMargins(left, top, -1000, -1000);

        setLayoutParams(mlp);
    }

    /**
     * 控件处理后重新定位
     */
    public void centerNew(View v, int dx, int dy) {
        int width = getViewWidth();

        int height = getViewHeight();

        int left = getLeft() + dx;

        int top = getTop() + dy;

        // 父容器
        View parent = (View) getParent();

        // 最终控件四条边的坐标
        int rectLeft = left + getViewLeft();
        int rectTop = top + getViewTop();
        int rectRight = rectLeft + width;
        int rectBottom = rectTop + height;

        // The box values above come from the view itself, so they can be computed first. The
        // clamping needs the parent's size and stops here if the view is detached.
        if(parent == null){
            return;
        }
        // 最小的矩形
        int smallWidth = 25;
        int smallHeight = smallWidth;

        // 根据旋转角度调整最小矩形四条边的坐标
        if (mRotate == 0) {
            rectRight -= smallWidth;
            rectBottom -= smallHeight;
        } else if (mRotate == 90) {
            rectLeft += smallWidth;
            rectBottom -= smallHeight;
        } else if (mRotate == 180) {
            rectTop += smallHeight;
            rectLeft += smallWidth;
        } else if (mRotate == 270) {
            rectTop += smallHeight;
            rectRight -= smallWidth;
        }

        // 控件受阻时的位置调整
        if (rectLeft < 0) {
            left = 0 - getViewLeft();
            // 根据旋转角度调剪调整
            if (mRotate == 180 || mRotate == 90) {
                left -= smallWidth;
            }
        }

        if (rectTop < 0) {
            top = 0 - getViewTop();
            // 根据旋转角度剪调整
            if (mRotate == 180 || mRotate == 270) {
                top -= smallHeight;
            }
        }

        if (rectRight > parent.getWidth()) {
            left = parent.getWidth() - width - getViewLeft();
            //根据旋转角度调剪调整
            if (mRotate == 0 || mRotate == 270) {
                left += smallWidth;
            }
        }

        if (rectBottom > parent.getHeight()) {
            top = parent.getHeight() - height - getViewTop();
            //根据旋转角度调剪调整
            if (mRotate == 0 || mRotate == 90) {
                top += smallHeight;
            }
        }

        // 按旋转角度限制左上边距
        int wh = height - width;
        if (mRotate == 0 || mRotate == 180) {
            top = Math.max(0, top);
        } else if (mRotate == 90) {
            if (wh > 0) {
                left = Math.max(-(Math.abs(wh) >> 1), left);
                top = Math.max(Math.abs(wh) >> 1, top);
            } else if (wh < 0) {
                // For negative wh, wh >> 1 rounds toward negative infinity, so Math.abs(wh >> 1)
                // can be one more than Math.abs(wh) >> 1. For example, wh = -101 gives 51 and 50.
                left = Math.max(Math.abs(wh >> 1), left);
                top = Math.max(-(Math.abs(wh) >> 1), top);
            }
        } else if (mRotate == 270) {
            if (wh > 0) {
                left = Math.max(-(Math.abs(wh) >> 1), left);
                top = Math.max(Math.abs(wh) >> 1, top);
            } else if (wh < 0) {
                left = Math.max(Math.abs(wh >> 1), left);
                top = Math.max(-(Math.abs(wh) >> 1), top);
            }
        }

        // Layout parameters are fetched again here instead of relying on the cached mlp. Without
        // them the position is left unchanged.
        mlp = (RelativeLayout.LayoutParams) getLayoutParams();
        if (mlp == null) {
            return;
        }

        Utils.cleanParams(mlp);
        mlp.setMargins(left, top, -1000, -1000);

        setLayoutParams(mlp);
    }

    /**
     * 横向拉伸
     */
    public void rightNew(View v, int dx) {
        v.getLeft();
        // 父容器
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // 临时旋转角度，用于保护原来的旋转角度
        int tRotate = mRotate;

        //线比较例外
        if (this instanceof LineView) {
            tRotate = (int) ((LineView) this).getDegree();
        }

        width = width + dx;

        if (this instanceof LineView && width < 100) {
            width = Math.max(4, width);
        } else if (width < 100) {
            width = 100;
        }

        //缩小
        if (dx < 0) {
            centerNew(this, 0, 0);
            return;
        }

        if (tRotate == 90 || tRotate == 270) {
            //线
            if (this instanceof LineView) {
                // The line's four dotted-frame points give its vertical extent. If
                // getDottedLinePoints returns null, no edge check runs and the growth is kept.
                ArrayList<Point> curPoint = getDottedLinePoints();
                if (curPoint != null) {
                    Point p1 = curPoint.get(0);
                    Point p2 = curPoint.get(1);
                    Point p3 = curPoint.get(2);
                    Point p4 = curPoint.get(3);
                    int miny = Math.min(p1.y, p3.y);
                    int maxy = Math.min(p2.y, p4.y);
                    if ((miny + getViewTop()) < 0) {
                        width -= dx;
                    }
                    if (maxy > parent.getHeight()) {
                        width -= dx;
                    }
                }
            } else {
                if ((getTop() + getViewTop()) < 0) {
                    width -= dx;
                }
                if (getTop() + getViewHeight() + getViewTop() > parent.getHeight()) {
                    width -= dx;
                }
            }
        } else {
            //线
            if (this instanceof LineView) {
                ArrayList<Point> curPoint = getDottedLinePoints();
                if (curPoint != null) {
                    Point p1 = curPoint.get(0);
                    Point p2 = curPoint.get(1);
                    Point p3 = curPoint.get(2);
                    Point p4 = curPoint.get(3);
                    int minx = Math.min(p1.x, p2.x);
                    int maxx = Math.min(p3.x, p4.x);
                    if ((minx + getViewLeft()) < 0) {
                        width -= dx;
                    }
                    // Only lines pointing rightward, with angles below 90 or above 270, are tested
                    // against the right edge.
                    if ((tRotate > 270 || tRotate < 90) && maxx > parent.getWidth()) {
                        width -= dx;
                    }
                }
            } else {
                if ((getLeft() + getViewLeft()) < 0) {
                    width -= dx;
                }
                if (getLeft() + getViewWidth() + getViewLeft() > parent.getWidth()) {
                    width -= dx;
                }
            }
        }
        centerNew(this, 0, 0);
    }

    /**
     * 纵向拉伸
     */
    public void bottomNew(View v, int dy) {
        // 父容器
        View parent = (View) getParent();

        height = height + dy;

        if (height < rectsize) {
            height = rectsize;
        }

        //缩小
        if (dy < 0) {
            centerNew(this, 0, 0);
            return;
        }

        if (mRotate == 90 || mRotate == 270) {
            if ((getLeft() + getViewLeft()) < 0) {
                height -= dy;
            }
            if (getLeft() + getViewWidth() + getViewLeft() > parent.getWidth()) {
                height -= dy;
            }
        } else {
            if ((getTop() + getViewTop()) < 0) {
                height -= dy;
            }
            if (getTop() + getViewHeight() + getViewTop() > parent.getHeight()) {
                height -= dy;
            }
        }
        centerNew(this, 0, 0);
    }


    // 获取view有效宽度
    public int getViewWidth() {
        int result = getWidth();

        //旋转90度和270度时，宽高置反
        if (mRotate == 90 || mRotate == 270) {
            result = getHeight();
        }

        return result;
    }

    // 获取view有效高度
    public int getViewHeight() {
        int result = getHeight();

        //旋转90度和270度时，宽高置反
        if (mRotate == 90 || mRotate == 270) {
            result = getWidth();
        }

        return result;
    }

    // 获取view有效leftEdge
    public int getViewLeft() {
        int result = 0;

        if (mRotate == 90) {
            result = (getWidth() - getHeight()) / 2;
        } else if (mRotate == 180) {
            result = 0;
        } else if (mRotate == 270) {
            result = (getWidth() - getHeight()) / 2;
        }

        return result;
    }

    // 获取view有效topEdge
    public int getViewTop() {
        int result = 0;

        if (mRotate == 90) {
            result = (getHeight() - getWidth()) / 2;
        } else if (mRotate == 180) {
            result = 0;
        } else if (mRotate == 270) {
            result = (getHeight() - getWidth()) / 2;
        }

        return result;
    }

    /**
     * 旋转处理
     */
    public void rotate() {
        //减去父容器
        View parent = (View) getParent();

        int width = getViewWidth();
        int height = getViewHeight();

        if (width <= parent.getHeight() && height <= parent.getWidth()) {
            mRotate += 90;
            if (mRotate == 360) {
                mRotate = 0;
            }
            setRotation(mRotate);
            centerNew(this, 0, 0);
        } else {

            Utils.showToast(mContext, mContext.getString(R.string.rotateerror));
            return;
        }
    }

    /**
     * <p>Calculates the new point after rotation</p>
     *
     * @param p     The point that we want to rotate
     * @param c     The center of rotation
     * @param theta The angle of rotation in degrees
     * @return The new point after rotation
     */
    private static Point calcNewPoint(Point p, Point c, float theta) {
        //Angle conversion
        float a = (float) (theta * Math.PI / 180);
        //Using rotation theory to get new point after rotation
        float px = (float) Math.cos(a) * (p.x - c.x) - (float) Math.sin(a) * (p.y - c.y) + c.x;
        float py = (float) Math.sin(a) * (p.x - c.x) + (float) Math.cos(a) * (p.y - c.y) + c.y;
        Log.d("test", " newX: " + px + " newY: " + py);

        return new Point((int) px, (int) py);
    }

    /**
     * Turns the element 90° anticlockwise: 0 becomes -90, which wraps to 270. There is no fit
     * check and no re-clamp, unlike rotate().
     */
    public void rotate2() {
        mRotate -= 90;

        if (mRotate < 0) {
            mRotate += 360;
        }

        setRotation(mRotate);
    }

    /**
     * Maps 360 to 0 and applies the stored angle again; any other value is applied as it is.
     */
    public void rotate3() {
        //减去父容器
        View parent = (View) getParent();

        if (mRotate == 360) {
            mRotate = 0;
        }

        setRotation(mRotate);
    }

    /**
     * Moves the rotation pivot to the view's top-left corner, so the turn happens around that
     * corner and not the center.
     */
    public void rotate4() {
        //重置rotation pivot
        this.setPivotX(0);
        this.setPivotY(0);

        if (mRotate == 360) {
            mRotate = 0;
        }

        setRotation(mRotate);
    }

    /**
     * Recycles every bitmap in mBitmaps that is not null and not already recycled. The list still
     * holds them afterwards, and recycled bitmaps can no longer be drawn.
     */
    public void deinit() {
        if (mBitmaps != null && mBitmaps.size() > 0) {
            for (int i = 0; i < mBitmaps.size(); ++i) {
                if (mBitmaps.get(i) != null
                        && !mBitmaps.get(i).isRecycled()) {
                    mBitmaps.get(i).recycle();
                }
            }
        }
    }

    /**
     * Only schedules a redraw. A change to the width or height fields does not request a new
     * layout here.
     */
    public void upData() {
        invalidate();
    }

    /**
     * 用于纪录移动行为，undo,redo使用
     */
    protected void move(View view) {
        ArrayList<BaseView> object = new ArrayList<BaseView>();
        ArrayList<Rect> previous = new ArrayList<Rect>();

        object.add(this);
        previous.add(new Rect(dleft, dtop, view.getLeft(), view.getTop()));
        if (cm != null) {
            MoveCommand moveCommand = new MoveCommand(object, previous);

            //添加到command控制类中
            cm.executeCommand(moveCommand);
        }

    }

    public int getRectsize() {
        return rectsize;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public Matrix getRotateMatrix() {
        // Created on first call and reused afterwards.
        if (null == rotateMatrix) {
            rotateMatrix = new Matrix();
        }
        return rotateMatrix;
    }

    public ArrayList<Point> getVisiableFramePoints() {
        // -1 for both sizes is passed when no screen size is given.
        return getVisiableFramePoints(-1, -1);
    }

    public Boolean isOverCanvasWidth() {
        // Compares the width field, not the laid-out width, against the screen width minus twice
        // UnitUtils.dp2px(10). The result is a boxed Boolean.
        if (width >= EasyUtil.getScreenWidth(mContext) - UnitUtils.dp2px(10) * 2) {
            return true;
        }

        return false;
    }

    /**
     * This class returns null from this method and from getAbsoluteFramePoints and
     * getDottedLinePoints. Callers such as rightNew must allow for null.
     */
    public ArrayList<Point> getVisiableFramePoints(int screenWidth, int screenHeight) {
        return null;
    }

    public ArrayList<Point> getAbsoluteFramePoints(float densityScale) {
        return null;
    }

    public ArrayList<Point> getDottedLinePoints() {
        return null;
    }

    /**
     * Callback given the element that was double-clicked; set with setOnMyDoubleClickListener.
     */
    public interface OnMyDoubleClickListener {
        void onDoubleClick(BaseView v);
    }
}
