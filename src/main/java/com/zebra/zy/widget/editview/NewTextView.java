/*
 * A label-editor text element that lays its joined text list out with a StaticLayout, or spreads
 * the characters evenly across the width when alignment is "3", and lets the user move it or
 * stretch its width by touch. Each constructor builds the paints and bitmaps, seeds the text list
 * and calls upData, which reapplies size, colour, spacing, typeface and decorations to textPaint
 * and rebuilds the layout. onDraw then draws the text, pushes the measured width and height into
 * the layout params, and adds the selection frame, stretch handle and pick marker. Touches flow
 * from onTouch into delDrag, which resizes, moves, records a SizeChangedCommand or detects a
 * double click. Font-size growth is checked against the parent's bounds, and line and letter
 * spacing are converted through font metrics and the Config scale when source is "pc".
 */
package com.zebra.zy.widget.editview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.SizeChangedCommand;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.DensityUtil;
import com.zebra.zy.utils.FileOperations;
import com.zebra.zy.utils.UnitUtils;
import com.zebra.zy.utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Registers itself as its own touch listener in every setup constructor, so dragging and
 * stretching are handled here rather than by the parent.
 */
public class NewTextView extends BaseView implements View.OnTouchListener {
	private TextPaint textPaint = null;
	private StaticLayout staticLayout = null;   // 创建StaticLayout
    /**
     * Kept in sp and converted to pixels by UnitUtils.sp2px inside upData; magnify, shrink and
     * check change it in steps of 3.
     */
    private int textsizef = 30;                   // 字体大小 sp
	/**
	 * Passed to StaticLayout as the line-spacing multiplier; the setters raise any value below 1
	 * to 1.
	 */
	private float spacingmult = 1;		  // 行间距
	/**
	 * Handed to TextPaint.setLetterSpacing in upData, so it is measured in ems, not pixels.
	 */
	private float spacing = 0;			  // 文字间距
	private String mFont = getResources().getString(R.string.default_font);      // 字体
	/**
	 * Passed to Typeface.create as the style for built-in fonts; with a font file on disk, the
	 * value 1 turns on fake bold instead.
	 */
	private int mFontstyle = 0;           // 字体模式
	private boolean underline = false;	  // 是否显示下划线
	private boolean deleteline = false;   // 是否显示删除线

	// 最小缩放宽度
	private int minStaticWidth = 75;
	
	/**
	 * Set by magnifyCustom or shrinkCustom when the new size fits; upData consumes it once, clears
	 * it, then runs check.
	 */
	private boolean mReFresh = false;

	/**
	 * Only the first upData after construction uses it, sizing the width to the text and then
	 * clearing it.
	 */
	private boolean isCreat = false;    //是否是刚刚创建的；刚创建时按文字内容测量宽度
    /**
     * Time of the last pointer-up that started a double-click window; a second up within 500 ms
     * fires the double-click listener.
     */
    private long mChickTime;
	
	/**
	 * When true, upData paints white text on the alternate selector background.
	 */
	private boolean isBlack;   //是否是黑白的
	private Paint mPaint;
	private Bitmap mRightbmp;   //缩放图flag
	private Rect mRightrect = null;
	private Rect mLockrect = null;
	private Rect mPickrect = null;
	/**
	 * Setting "4" is stored as "3"; with "3" no StaticLayout is built and onDraw spreads
	 * characters with canvasFill.
	 */
	private String mAlign;   //排列方式 0 向左  1居中 2向右 3等分散列 
    private Bitmap mLockbmp;
    private Bitmap mPickbmp,mNopickbmp;
    /**
     * Filled with the text bounds on each distributed-mode draw.
     */
    private Rect mTextRect=null;
    /**
     * Natural text width measured in onDraw for distributed mode; canvasFill subtracts it from the
     * width to find the gap between characters.
     */
    private float mTextwidth;
    /**
     * Set permanently by fixOcrSize; in distributed mode it adds rectsize/2 to the measured text
     * width.
     */
    private boolean isOcrMode=false;
    /** 当前ITEM单超预览返回的标志*/
    private float previewScale = 0;
	
	/**
	 * Delegates with no command manager, so a finished stretch records no SizeChangedCommand.
	 */
	public NewTextView(Context context, int viewtype, boolean isCreat){
		this(context, viewtype, null,isCreat);
	}

	/**
	 * 创建时的消息（另外一个有那么3个参数）
	 * @param context
	 * @param viewtype
	 * @param cm
	 */
	public NewTextView(Context context, int viewtype, CommandManager cm, boolean b) {
		super(context);
        this.isCreat = b;
		this.cm = cm;
		this.mContext = context;
		mDefault = getResources().getString(R.string.texthint);
		this.viewtype = viewtype;
		setOnTouchListener(this);   //添加tourch 的监听
		// The listener runs initScreenW_H2 once after the first layout pass and then removes
		// itself, so later layouts do not repeat it.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  //检测布局过程的监听
			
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
		textPaint.setColor(Color.BLACK);    //文字默认是黑色
		mAlign = "0";
	    mRightbmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_right);
	    mLockbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);
        mPickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
        mNopickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick_no);
	    mRightrect = new Rect();
	    mLockrect = new Rect();
	    mPickrect = new Rect();
	    mTextRect = new Rect();
		// The list is seeded with three entries, the middle one holding the hint text; upData
		// joins them through Utils.appendString.
		mTextlist = new ArrayList<String >();
		mTextlist.add("");
		mTextlist.add(getResources().getString(R.string.texthint)); //文字的内容
		mTextlist.add("");
		// Must come after textPaint, mAlign and the text list exist, because upData reads all of
		// them.
		upData();

	}

	/**
	 * Only calls super; none of the paints, bitmaps, alignment or text list are set up by this
	 * constructor.
	 */
	public NewTextView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

    /**
     * Same setup as the command-manager constructor, but also keeps the host DrawView so onTouch
     * can stop it from intercepting drags.
     */
    public NewTextView(Context context, DrawView mLayout, int viewtype, CommandManager cm, boolean isCreat) {
        super(context);
        this.isCreat = isCreat;
        this.cm = cm;
        this.mContext = context;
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
        textPaint.setColor(Color.BLACK);
        mAlign = "0";
        mRightbmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_right);
        mLockbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);
        mPickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
        mNopickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick_no);
        mRightrect = new Rect();
        mLockrect = new Rect();
        mPickrect = new Rect();
        mTextRect = new Rect();
        mTextlist = new ArrayList<String>();
        mTextlist.add("");
        mTextlist.add(getResources().getString(R.string.texthint));
        mTextlist.add("");
        upData();
    }

    /**
     * Uses the caller's list object directly as the text list instead of seeding the hint entries.
     */
    public NewTextView(Context context, DrawView mLayout, int viewtype, CommandManager cm, boolean isCreat,ArrayList<String> mtextlist) {
        super(context);
        this.isCreat = isCreat;
        this.cm = cm;
        this.mContext = context;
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
        textPaint.setColor(Color.BLACK);
        mAlign = "0";
        mRightbmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_right);
        mLockbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);
        mPickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
        mNopickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick_no);
        mRightrect = new Rect();
        mLockrect = new Rect();
        mPickrect = new Rect();
        mTextRect = new Rect();
        mTextlist = mtextlist;
        upData();
    }
	
	

	/**
	 * Size is driven by the layout params onDraw writes, not by measuring here.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}
	
	
	/**
	 * 计算需要描画的图形
	 * 
	 * @return
	 */
	private Path calculatePath() {

		int left = 1;					     // 最左方
		int top = 1;					     // 最上方
		int right = 0, bottom = 0;          // 最右方 ：计算所得    最下方 ：计算所得
		Path path = new Path();

        if(previewScale != 0){
            right = getWidth();
        }else{
            right = getWidth() - rectsize / 2;

            // 不小于最小缩放宽度
            if (right < minStaticWidth) {
                right = minStaticWidth;
            }
        }
        right = right - 1;
		bottom = getHeight() - 1;

		// 顶部
		path.moveTo(left, top);
		path.lineTo(right, top);

		// 右 ->下
		path.moveTo(right, top);
		path.lineTo(right, bottom);

		// 下 ->左
		path.moveTo(left, bottom);
		path.lineTo(right, bottom);
		

		// 左 ->上
		path.moveTo(left, bottom);
		path.lineTo(left, top);

		return path;
	}
	
	
	/**
	 * Centres a rectsize square on the frame's right edge at half the view height, using the same
	 * right-edge rule as calculatePath, and stores it in mRightrect. With width 200 and rectsize
	 * 40, the square spans x 160 to 200.
	 */
	private void drawRightArrow(Canvas canvas) {
		int right = 0;          // 最右方 ：计算所得
		Path path = new Path();
		right = getWidth() - rectsize / 2;
	

		// 不小于最小缩放宽度
		if (right < minStaticWidth) {
			right = minStaticWidth;
		}
        mRightrect.set(right - rectsize/2, getHeight()/2 - rectsize/2, right + rectsize/2, getHeight()/2 + rectsize/2 );
	    canvas.drawBitmap(mRightbmp, null, mRightrect, mPaint);
	}

	
	/**
	 * Falls back to the inherited height while no layout has been built, as in distributed mode.
	 */
	public int getDynamicHeight() {
		if (staticLayout != null) {
			return staticLayout.getHeight(); //排版后文字的总高度
		} else {
			return height;
		}
	}

	/**
	 * 等分散列时调用
	 */
	private void canvasFill(Canvas canvas,String string) {
		float length = (width - mTextwidth -rectsize/2) /(float) (string.length()-1);
        if(previewScale != 0 && previewLabelWidth != 0){
            length = (width - mTextwidth - (rectsize/2)*(1-previewScale)) /(float) (string.length()-1);
        }
		float left = 0;
		for (int i = 0; i < string.length(); ++i) {
			String val = string.substring(i, i + 1);
			if (i != 0) {
				left = left + textPaint.measureText(string.substring(i-1, i)) + length;
			}
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Offsets the baseline so the glyph box from top to bottom is centred on height/2.
            float baseline = (fontMetrics.bottom-fontMetrics.top)/2-fontMetrics.bottom;
			canvas.drawText(val, left, height/2+baseline, textPaint);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
    // In click-only mode the listener declines the event so the view's normal click handling gets
    // it.
    if (isOnlyClick)
    {
      return false;
    }
	// When editing is off the event is swallowed, so nothing moves and no click fires.
	if (!isedit) return true;
    if (mLayout != null)
    {
      mLayout.requestDisallowInterceptTouchEvent(true);
    }
		
		// Keeps the direct parent from stealing the gesture once a drag begins.
		v.getParent().requestDisallowInterceptTouchEvent(true);
		int action = event.getAction();
		// On down, the start bounds, raw positions and size are recorded; delDrag compares against
		// them on up.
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
			// Decides whether this gesture stretches (24, touch within 50 px of the right edge) or
			// moves (25).
			dragDirection = getDirection(v, (int) event.getX(),
					(int) event.getY());
    }
	    delDrag(v, event, action);
			invalidate();
		
		// Returns false so the view's own touch handling still runs after this listener.
		return false;
	}

	/**
	 * Uses raw screen coordinates, so offsets stay correct while the view itself moves.
	 */
	private void delDrag(View v, MotionEvent event, int action) {
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			int curX = (int) event.getRawX();
			int curY = (int) event.getRawY();
			int offsetX = curX - lastX;
			int offsetY = curY - lastY;

			// A move event with no change since the last one is ignored, and lastX and lastY stay
			// unchanged.
			if (offsetX == 0 && offsetY == 0) {
				return;
			}
			// A locked view ignores the drag but still updates positions, so the up handler can
			// tell that a move was attempted and show the lock hint.
			if (!getIslock()) {
				if (dragDirection == 25) {
					centerNewText(v, offsetX, offsetY);
				} else if(mRotate == 0){					
					right(v, offsetX);
				} else if(mRotate == 90){
					right(v, offsetY);
				} else if(mRotate == 180){
					right(v, -offsetX);
				} else if(mRotate == 270){
					right(v, -offsetY);
				}
			}
			
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			// Movement beyond 10 px from the down point counts as a drag rather than a tap.
			if (Math.abs(lastX - downx) > 10 || Math.abs(lastY - downy) > 10) {
				ismove = true;
			}
			break;
		case MotionEvent.ACTION_UP:			
			if (ismove) {
				if(getIslock()){
					Utils.showToast(getContext(), mContext.getString(R.string.hint_lock));
				}
			}
			endw = width;
			endh = height;
			ismove = false;
            // In multi-select mode a tap on the body toggles the pick state and a drag commits the
            // move; stretches record nothing here.
            if (multiple){
                if (dragDirection == 25){
                    if (Math.abs(lastX - downx) > 10 || Math.abs(lastY - downy) > 10) {
                        move(v);
                    }else {
                        multiple_pick =!multiple_pick;
                    }
                }
            }else {
                if (dragDirection == 25) {
                    if (Math.abs(lastX - downx) > 10 || Math.abs(lastY - downy) > 10) {
                        move(v);
                    }
                } else if (Math.abs(endw - starw) > 5
                        || Math.abs(endh - starh) > 5) {
                    if (cm != null) {
                        cm.executeCommand(new SizeChangedCommand(this, endw, endh, starw, starh, rectsize / 2));
                    }
                }
                // An up outside the 500 ms window restarts it; one inside it fires the
                // double-click listener without resetting the time.
                if (System.currentTimeMillis() - mChickTime > 500) {
                    mChickTime = System.currentTimeMillis();
                } else {
                    if (getOnMyDoubleClickListener() != null) {
                        getOnMyDoubleClickListener().onDoubleClick(this);
                    }
                }
            }
			// Reset so the next gesture must compute a fresh direction on down.
			dragDirection = 0;
			break;
		}
	}
	
	/**
	 * 处理拖动效果
	 * 
	 * @param v
	 * @param offsetX
	 *            Width改变的
	 */
	private void right(View v, int offsetX) {
		View parent = (View) getParent();
		if(parent == null){
			return;
		}
		width = width + offsetX;

		if (width < minStaticWidth + rectsize / 2) {
			width = minStaticWidth + rectsize / 2;
		}
		
        centerNew(this, 0, 0);
        // At 90 or 270 degrees the width runs vertically, so the top and bottom are checked;
        // otherwise only the left edge is.
        if(mRotate == 90 || mRotate == 270){
            if(getTop() + getViewTop() < 0) {
                width = width - offsetX;
            }
            if (getTop() + getViewHeight()+getViewTop() > parent.getHeight()) {
                width = width - offsetX;
            }
        }else{
            if(getLeft() + getViewLeft() < 0) {
                width = width - offsetX;
            }
        }
        if (!mAlign.equals("3")) {
            int temp = 0;
            // The layout width leaves rectsize/2 for the handle; preview mode adds that back, plus
            // 6 px for labels narrower than 25.
            if (width > rectsize / 2) {
                temp = width - rectsize / 2;
            }
            if(previewScale != 0){
                if(previewLabelWidth > 0) {
                    temp += rectsize / 2;
                    if (previewLabelWidth < 25)
                        temp += 6;
                }
            }
            staticLayout = new StaticLayout(
                    Utils.appendString(mTextlist), textPaint,temp,
                    FileOperations.realign(mAlign), spacingmult, 0, false);
        }
		upData();
	}


	
	/**
	 * 处理拖动效果
	 * 
	 * @param v
	 * @param offsetX
	 * @param offsetY
	 */
	private void move(View v, int offsetX, int offsetY) {
		int left = v.getLeft() + offsetX;
		int top = v.getTop() + offsetY;
		int width = v.getWidth();
		int height = v.getHeight();
		View parent = (View) this.getParent();
		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		if (left + width > parent.getWidth()) {
			left = parent.getWidth() - width;
		}
		if (top + height > parent.getHeight()) {
			top = parent.getHeight() - height;
		}
        Utils.cleanParams(mlp);
        mlp.setMargins(left, top, -1000, -1000);
		setLayoutParams(mlp);
	}

	/**
	 * Measures the distance from the touch x to the right edge; with width 200 and x = 170, the
	 * distance is 30, which is under 50, so the result is the stretch code 24.
	 */
	private int getDirection(View v, int x, int y) {
		int left = v.getLeft();
		int buttonLeft = v.getRight() - left - x;
		if (buttonLeft < 50) {
			return 24;
		} 
		return 25;
	}

	/**
	 * Stores the list without relayout; upData must be called before the new text is measured or
	 * drawn.
	 */
	@Override
	public void setTextlist(ArrayList<String> list) {
	    mTextlist = list;
	}

	public int getTextsizef() {
		return textsizef;
	}


	/**
	 * Takes effect only at the next upData.
	 */
	public void setTextsizef(int textsizef) {
		this.textsizef = textsizef;
	}

	@Override
	public void magnify() {

		magnifyCustom();


	}

	/**
	 * 自定义
	 */
	public boolean magnifyCustom(){

		textsizef = textsizef + 3;

		View parent = (View) getParent();
        if(parent == null){
            textsizef = textsizef - 3;
            return false;
        }
		int left1 = getLeft() + getViewWidth() + getViewLeft();
		int top1 =getTop() +  getViewHeight() + getViewTop();
		int viewHeight = staticLayout.getHeight();


		boolean ret = true;
		if(getLeft() + getViewLeft() < 0) {
			ret = false;
			textsizef = textsizef - 3;
		}else if(getTop() + getViewTop() < 0) {
			ret = false;
			textsizef = textsizef - 3;
		}else if(left1 > parent.getWidth()) {
			ret = false;
			textsizef = textsizef - 3;
		}else if(top1 > parent.getHeight() || getBottom() > parent.getHeight()){
			ret = false;
			textsizef = textsizef - 3;
		}
		mReFresh = ret;
        return ret;

	}
	
	@Override
	public void shrink() {
        if(textsizef > 15) {
            textsizef -= 3;
        }

	}

    /**
     * Same bounds test as magnifyCustom, but with a shrinking step and a floor: a result below 12
     * is reverted.
     */
    private boolean shrinkCustom(){

        textsizef = textsizef - 3;

        View parent = (View) getParent();
        int left1 = getLeft() + getViewWidth() + getViewLeft();
        int top1 =getTop() +  getViewHeight() + getViewTop();
        int viewHeight = staticLayout.getHeight();


        boolean ret = true;
        if(textsizef < 12){
            ret = false;
            textsizef += 3;
        }else if(getLeft() + getViewLeft() < 0) {
            ret = false;
            textsizef += 3;
        }else if(getTop() + getViewTop() < 0) {
            ret = false;
            textsizef += 3;
        }else if(left1 > parent.getWidth()) {
            ret = false;
            textsizef += 3;
        }else if(top1 > parent.getHeight() || getBottom() > parent.getHeight()){
            ret = false;
            textsizef += 3;
        }
        mReFresh = ret;
        return ret;

    }

    /**
     * Searches integer sp sizes whose line height (font bottom minus top) matches h, starting from
     * srcSize. When the line is too short, it grows one step at a time and stops at an exact match
     * or steps back below the first overshoot. When the line is too tall, it shrinks until it
     * matches or drops under h, then steps back up one. When the start already matches, neither
     * branch runs and upData is not called.
     */
    public void fixOcrSize(String message , float srcSize,float h,float adjustSize) {
    	isOcrMode=true;
    	textsizef=(int) srcSize;
    	textPaint.setTextSize(UnitUtils.sp2px(mContext, textsizef));
    	Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		int lineHeight = (int) (fontMetrics.bottom - fontMetrics.top);//文字行高
        float preWidth = textPaint.measureText(message);
        if (lineHeight<h) {
			do {
				textsizef++;
				textPaint.setTextSize(UnitUtils.sp2px(mContext, textsizef));
				preWidth = textPaint.measureText(message);
				fontMetrics = textPaint.getFontMetrics();
		        int thisSize= (int) (fontMetrics.bottom - fontMetrics.top);//文字行高
		        if (thisSize==h) {
		        	break;
				}else if (thisSize>h) {
					if (textsizef>1) {
						textsizef=textsizef-1;
					}
					break;
				}
			} while (true);
			upData();
		}else if(lineHeight>h){
			do {
				textsizef--;
				textPaint.setTextSize(UnitUtils.sp2px(mContext, textsizef));
				preWidth = textPaint.measureText(message);
				fontMetrics = textPaint.getFontMetrics();
		        int thisSize= (int) (fontMetrics.bottom - fontMetrics.top);//文字行高
		        if (thisSize==h) {
		        	break;
				}else if (thisSize<h) {
					textsizef=textsizef+1;
					break;
				}
			} while (true);
			upData();
		}
	}
    
    /**
     * With a 1080 px screen the cap is (int)(1080 * 0.66) = 712, so long text wraps rather than
     * widening the view further.
     */
    public void resetMeasureWidth() {
        width = (int) (textPaint.measureText(Utils.appendString(mTextlist))+rectsize /2);
        width = Math.min((int) (DensityUtil.getScreenWidth() * 0.66f), width);
    }

    @Override
    public void upData(){
    	textPaint.setTextSize(UnitUtils.sp2px(mContext, textsizef));
    	if (isCreat) {
    	     resetMeasureWidth();
		    isCreat=false;
		}
        if (isBlack) {
        	textPaint.setColor(Color.WHITE);
        	setBackground(getResources().getDrawable(R.drawable.mytextview_selecte2));
		}else {
        	textPaint.setColor(Color.BLACK);
        	setBackground(getResources().getDrawable(R.drawable.mytextview_selecte));
		}
        	
		textPaint.setTextSize(UnitUtils.sp2px(mContext, textsizef)); //设置字体大小
		textPaint.setLetterSpacing(spacing); //设置字体间距

		// Fake bold is reset on every pass and turned on only for a font loaded from file with
		// style 1.
		textPaint.setFakeBoldText(false);
		try {
			Typeface tf;
			// Looks for the font as a .ttf file named mFont in the FileManager font directory; if
			// the file is absent, a built-in typeface with the style is used.
			String path = FileManager.get(mContext).getFontPath()+ mFont+ ".ttf";
			File f = new File(path);
			if (!f.exists()) {
				tf = Typeface.create(Typeface.DEFAULT, mFontstyle);
			} else {
				
				textPaint.setFakeBoldText(mFontstyle == 1);
				tf = Typeface.createFromFile(FileManager.get(mContext)
						.getFontPath() + mFont + ".ttf");
			}
			textPaint.setTypeface(tf);
		} catch (Exception e) {
			Typeface tf = Typeface.create(Typeface.DEFAULT, mFontstyle);
			textPaint.setTypeface(tf);// 设置字体
			e.printStackTrace();
		}
		textPaint.setUnderlineText(underline);
		textPaint.setStrikeThruText(deleteline);

		// In distributed mode no layout is built, and staticLayout keeps whatever it held before.
		if (!mAlign.equals("3")) {  //如果不是等分散列
			int temp = 0;
			if (width > rectsize / 2) { //如果view的长度大于传送和删除的宽度；就给文字预留出距离右侧的空间
				temp = width - rectsize / 2;
			}

			if(previewScale != 0){
				if(previewLabelWidth > 0) {
					temp += rectsize / 2;
					if (previewLabelWidth < 25)// 如果label宽度小于25，再增加一些距离
						temp += 6;
				}
			}
			//按对齐方式排版文字
			staticLayout = new StaticLayout(
					Utils.appendString(mTextlist), textPaint, temp,
					FileOperations.realign(mAlign), spacingmult, 0, true);
		}

       // mReFresh is cleared before check runs, so check's own upData call does not call check
       // again; at most one 3 sp correction happens per pass.
       if (mReFresh) {
    	   mReFresh=false;
          check();
      }
		super.upData();

	}

	/**
	 * Height is recomputed on every draw, from the line height in distributed mode or from the
	 * layout otherwise. Distributed mode also widens the view to fit the text but never narrows
	 * it.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
        canvas.save();
		String string = Utils.appendString(mTextlist);
		if (mAlign.equals("3")) {
            if (isOcrMode) {
            	mTextwidth = textPaint.measureText(string)+rectsize/2f;
			}else {
				mTextwidth = textPaint.measureText(string);
			}
           if(width <mTextwidth ){
               width = (int) mTextwidth;
           }

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            height = (int) (fontMetrics.bottom-fontMetrics.top+0.5f);

            mTextRect.setEmpty();
            textPaint.getTextBounds(string ,0,string.length(),mTextRect);
			canvasFill(canvas,string);    //等分散列的文字
		} else {
            height = staticLayout.getHeight();
            if(mlp == null){
				mlp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			staticLayout.draw(canvas);     //画文字
		}
        // Layout params are reassigned only when the size changed, because setLayoutParams
        // requests a new layout.
        if(mlp.width != width || mlp.height != height) {
            mlp.width = width;
            mlp.height = height;
            setLayoutParams(mlp);
        }

        canvas.restore();
		// The frame and handle are drawn after restore, so they sit over the text in view
		// coordinates.
		if (isSelected()) {
			canvas.drawPath(calculatePath(), mPathPaint); //画框框
			if (isShowArrow()) {
				drawRightArrow(canvas);   //右侧的缩放控件
			}
		}
        // The pick marker is an mPicksize square in the top-right corner, showing the picked or
        // unpicked image.
        if(multiple){
            mPickrect.set(getWidth() - mPicksize, 0, getWidth(), mPicksize);
            if(multiple_pick){
                canvas.drawBitmap(mPickbmp, null, mPickrect, mPaint);
            }else {
                canvas.drawBitmap(mNopickbmp, null, mPickrect, mPaint);
            }
        }
	}

	
	/**
	 * On the first bound the view breaks (left, top, right or bottom against the parent), it
	 * lowers the size by 3 sp and re-runs upData, then stops.
	 */
	public void check () {
	    View parent = (View) getParent();
	     if(parent == null){
	         return;
	     }

		int left1 = getLeft() + getViewWidth() + getViewLeft();
		int top1 =getTop() +  getViewHeight() + getViewTop();
        if(getLeft() + getViewLeft() < 0) {
			textsizef = textsizef - 3;
			upData();
	        return;
		}
		if(getTop() + getViewTop() < 0) {
			textsizef = textsizef - 3;
			upData();
	        return;
		}
		
		if(left1 >= parent.getWidth()) {
			textsizef = textsizef - 3;
			upData();
	        return;
		}
		if(top1 >= parent.getHeight() || getBottom() > parent.getHeight()){
			textsizef = textsizef - 3;
			upData();
	        return;
		}
	}
	
	
	public int getFontstyle() {
		return mFontstyle;
	}


	public void setFontstyle(int fontstyle) {
		mFontstyle = fontstyle;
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


	public String getAlign() {
		return mAlign;
	}


	public void setAlign(String align) {
		// "4" is stored as the distributed alignment "3".
		if (align.equals("4")) {
			align = "3";
		}
		mAlign = align;
	}


	public float getSpacingmult() {
		return spacingmult;
	}


	public void setSpacingmult(float spacingmult) {
		if(spacingmult < 1){
			spacingmult = 1;
		}
		this.spacingmult = spacingmult;
	}

    /**
     * For "pc" the value is an extra gap converted to a multiplier: (gap * scale) / text height +
     * 1. For example, gap 5, scale 2 and text height 20 give 1.5. It reads textPaint's current
     * metrics, so the text size must already be applied. Other sources take the value as the
     * multiplier, raised to at least 1.
     */
    public void setLineSpace(float mLinespace){
        if("pc".equals(source)){
            Paint.FontMetrics fontmetrics = textPaint.getFontMetrics();
            float textHeight = fontmetrics.descent - fontmetrics.ascent;
            float scale = Config.getSingleInstance().getScale();

            this.spacingmult = (mLinespace * scale)/textHeight +1;
        }else if("ios".equals(source)){
            this.spacingmult = mLinespace;
            if(this.spacingmult < 1)
                this.spacingmult = 1.f;
        }else{
            this.spacingmult = mLinespace;
            if(this.spacingmult < 1)
                this.spacingmult = 1.f;
        }
    }


	private float  linespace ;
	/**
	 * Inverse of setLineSpace for "pc": (1.5 - 1) * 20 / 2 = 5 with the numbers above. It matches
	 * only while the text size is unchanged.
	 */
	public float getLineSpace(){
        if("pc".equals(source)){
            Paint.FontMetrics fontmetrics = textPaint.getFontMetrics();
            float textHeight = fontmetrics.descent - fontmetrics.ascent;
            float scale = Config.getSingleInstance().getScale();
            linespace = ((spacingmult - 1)*textHeight)/scale;
            return linespace;
        }else{
            return spacingmult;
        }
    }

	public float getSpacing() {
		return spacing;
	}

    private float fontspace;
	/**
	 * For "pc" it converts ems back to units as spacing / scale times the first character's width.
	 * With empty text it returns the last computed value, which starts at 0.
	 */
	public float getFontSpace() {
        if("pc".equals(source)){
            String strText = Utils.appendString(mTextlist);
            if(!TextUtils.isEmpty(strText)){
                float textWidth = textPaint.measureText(strText.substring(0, 1));
                float scale = Config.getSingleInstance().getScale();
                fontspace = (spacing / scale) * textWidth;
            }
            return fontspace;
        }else{
            return spacing;
        }
	}
	
	

	public void setSpacing(float spacing) {
		this.spacing = spacing;
	}

    /**
     * For "pc" the value becomes ems by dividing (value * scale) by the first character's current
     * width; for example, 3 * 2 / 30 gives 0.2. Empty text stores the value unconverted.
     */
    public void setFontSpace(float mFontSpace){
        if("pc".equals(source)){
            //pt 调整成像素
            String strText = Utils.appendString(mTextlist);
            if(!TextUtils.isEmpty(strText)){
                float textWidth = textPaint.measureText(strText.substring(0, 1));
                float scale = Config.getSingleInstance().getScale();
                this.spacing = (mFontSpace * scale) / textWidth;
            }else{
                this.spacing = mFontSpace;
            }
        }else{
            this.spacing = mFontSpace;
        }
	}
	
	
	

	public String getFont() {
		return mFont;
	}


	public void setFont(String font) {
		this.mFont = font;
	}


	/**
	 * Converts the stored sp size to points with the current Config scale.
	 */
	public float getActualsize() {
		float percent = Config.getSingleInstance().getScale();
		return UnitUtils.sp2pt(mContext, textsizef, percent);
	}


	public void setActualsize(float actualsize) {
		float percent = Config.getSingleInstance().getScale();
		textsizef = UnitUtils.pt2sp(mContext, actualsize, percent);

		AppLog.d("ntv setActualsize =" + actualsize + ",scale =" + percent
				+ "textsizef = " + textsizef);
	}

    /**
     * Uses a percentage of the rounded scale minus one, so a scale of 2.4 passes 1 to pt2sp2.
     */
    public void setActualsize2(float actualsize) {
        float percent = Math.round(Config.getSingleInstance().getScale())-1;
        textsizef = UnitUtils.pt2sp2(mContext, actualsize, percent);
    }
	
	/**
	 * 设置大小
	 * 
	 * @param actualsize
	 * @param scale
	 */
	public void setActualsizeScale(float actualsize, float scale) {
		float percent = Config.getSingleInstance().getScale();
		UnitUtils.sp2pt(mContext, actualsize, percent);
		PreferenceUtils.getInt(getContext(), "dpi", 1);
		int result = (int) (actualsize * scale + 0.555f);
		AppLog.d("textview scale =" + percent + " old size = " + actualsize
				+ " ,new =" + result + "\n\n");

		textsizef = result;

	}

    /**
     * A nonzero scale switches the frame, gap and layout width calculations to their preview
     * variants.
     */
    public void setPreviewPropertity(float scale, int labelWidth){
        previewScale = scale;
        previewLabelWidth = labelWidth;
    }
	
	private int previewLabelWidth;
	@Override
	public ArrayList<Point> getDottedLinePoints() {
		ArrayList<Point> pointList = new ArrayList<Point>(4);
		getRotateMatrix().reset();
		rotateMatrix.postRotate(mRotate, getLeft() + width / 2,
				getTop() + height / 2);
		float[] dst = new float[8];
		float[] src = new float[] {
				getLeft(), getTop(),
				getLeft(), getTop() + height,
				getLeft() + width, getTop(),
				getLeft() + width,getTop() + height, };

		rotateMatrix.mapPoints(dst, src);
		if (mRotate == 0 || mRotate == 360) {
			pointList.add(new Point((int) dst[0], (int) dst[1])); // 左上
			pointList.add(new Point((int) dst[2], (int) dst[3])); // 左下
			pointList.add(new Point((int) (dst[4] - rectsize / 2), (int) dst[5])); // 右上
			pointList.add(new Point((int) (dst[6] - rectsize / 2), (int) dst[7])); // 右下

		} else if (mRotate == 90) {
			pointList.add(new Point((int) (dst[2]), (int) (dst[3]))); // 左上
			pointList.add(new Point((int) (dst[6]),
					(int) (dst[7] - rectsize / 2))); // 左下
			pointList.add(new Point((int) (dst[0]), (int) (dst[1]))); // 右上
			pointList.add(new Point((int) (dst[4]),
					(int) (dst[5] - rectsize / 2))); // 右下
		} else if (mRotate == 180) {
			pointList.add(new Point((int) (dst[6] + rectsize / 2),
					(int) (dst[7]))); // 左上
			pointList.add(new Point((int) (dst[4] + rectsize / 2),
					(int) (dst[5]))); // 左下
			pointList.add(new Point((int) (dst[2]), (int) (dst[3]))); // 右上
			pointList.add(new Point((int) (dst[0]), (int) (dst[1]))); // 右下
		} else if (mRotate == 270) {
			pointList.add(new Point((int) (dst[4]),
					(int) (dst[5] + rectsize / 2))); // 左上
			pointList.add(new Point((int) (dst[0]), (int) (dst[1]))); // 左下
			pointList.add(new Point((int) (dst[6]),
					(int) (dst[7] + rectsize / 2))); // 右上
			pointList.add(new Point((int) (dst[2]), (int) (dst[3]))); // 右下
		}
		return pointList;
	}
	
}
