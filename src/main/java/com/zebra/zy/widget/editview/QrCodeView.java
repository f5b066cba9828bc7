/*
 * An editable label element that draws a 2D barcode bitmap built from a text list and lets the
 * user drag it around or resize it from its lower-right corner. Construction builds the bitmap
 * through QRCodeUtil, decodes the handle icons and registers a one-shot global layout listener.
 * onDraw stretches the bitmap into width/height minus half a handle and copies width/height back
 * into the layout params when they differ. onTouch records the press state and classifies the
 * touch with getDirection, then delDrag moves or resizes on each move event. On release it commits
 * a move, toggles the pick state, records a size change or fires the double-click listener, and
 * mRotate decides which pointer axis drives resizing.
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
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.zebra.zy.R;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.SizeChangedCommand;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.QRCodeUtil;
import com.zebra.zy.utils.Utils;

import java.util.ArrayList;

public class QrCodeView extends BaseView implements View.OnTouchListener {

	private Bitmap mBitmap;
	/**
	 * Time of the last release counted as a first click; each single-mode release is compared
	 * against it to detect a double click within 500 ms.
	 */
	private long mChickTime;
	/**
	 * These date and time format and offset values are only stored and exposed through accessors;
	 * nothing drawn by this view reads them.
	 */
	private int mDateformat;
	private int mDaySetoff;
	private int mHourSetoff;
	private int mMinuteSetoff;
	private int mMinwidth;
	private int mMonthSetoff;
	private int mSecondSetoff;
	private int mTimeformat;
	private int mYearSetoff;
	private BarcodeFormat format;
	private Paint mPaint;

	private Bitmap mRightbmp;
	private Bitmap mBottombmp;
	private Bitmap mLowrightbmp;
	private Bitmap mLockbmp;
	private Bitmap mPickbmp;
	private Bitmap mNopickbmp;

	/**
	 * Destination rect for the barcode bitmap, reused across draws instead of allocated per frame.
	 */
	private Rect rect;
	private Rect mRightrect;
	private Rect mLockrect;
	private Rect mPickrect;
	private Rect mBottomrect;
	private Rect mLowrightrect;

	private int mYy;

	public QrCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Standalone instance with no DrawView or CommandManager, so a resize release records no
	 * SizeChangedCommand.
	 */
	public QrCodeView(Context context, BarcodeFormat format, ArrayList<String> list, int kind) {
		super(context);
		this.mContext = context;
		this.format = format;
		this.mTextlist = list;
		this.viewtype = kind;

		// Starting size is 200 by 200; createQrCode asks for a code of this width and then forces
		// height to match.
		width = 200;
		height = 200;
		setBackground(getResources().getDrawable(R.drawable.mytextview_selecte));

		setOnTouchListener(this);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		createQrCode();
		// Layout params only exist after the first layout pass, so they are captured here, and the
		// listener removes itself so it runs once.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mlp = (RelativeLayout.LayoutParams) getLayoutParams();
				upData();
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
		
		upData();

		mRightbmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_right);
		mBottombmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_bottom);
		mLowrightbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.stretch_rightbottom);
		mLockbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);
		mPickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
		mNopickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick_no);
		rect = new Rect();
		mRightrect = new Rect();
		mLockrect = new Rect();
		mPickrect = new Rect();
		mBottomrect = new Rect();
		mLowrightrect = new Rect();
	}

	/**
	 * Editor-attached instance: mLayout is told not to intercept drags, and cm receives a
	 * SizeChangedCommand after a resize. Its layout listener calls initScreenW_H2 instead of
	 * capturing mlp, which onDraw then fills lazily.
	 */
	public QrCodeView(Context context, DrawView descView, BarcodeFormat format, ArrayList<String> list, int kind, CommandManager cm) {
		super(context);
		this.mContext = context;
		this.mLayout = descView;
		this.viewtype = kind;
		this.format = format;
		this.mTextlist = list;
		this.cm = cm;

		width = 200;
		height = 200;
		setBackground(getResources().getDrawable(R.drawable.mytextview_selecte));

		setOnTouchListener(this);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		createQrCode();
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				initScreenW_H2();
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
		
		upData();

		mRightbmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_right);
		mBottombmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_bottom);
		mLowrightbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.stretch_rightbottom);
		mLockbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);
		mPickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
		mNopickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick_no);
		rect = new Rect();
		mRightrect = new Rect();
		mLockrect = new Rect();
		mPickrect = new Rect();
		mBottomrect = new Rect();
		mLowrightrect = new Rect();

	}

	/**
	 * Builds the selection frame as four separate segments inset by one pixel. If the width minus
	 * half a handle reaches minStaticWidth, both the right and bottom edges pull in by rectsize/2
	 * so the frame stops where the handle margin begins; otherwise the right edge is
	 * minStaticWidth and the bottom is the full height. E.g. width 200, rectsize 40: right = 180.
	 */
	private Path calculatePath() {
		int right = minStaticWidth;
		int bottom = getHeight();

		Path mpath = new Path();
		if ((getWidth() - rectsize / 2) >= minStaticWidth) {
			right = getWidth() - rectsize / 2;
			bottom = getHeight() - rectsize / 2;
		}

		// outline of the selection frame
		mpath.moveTo(1, 1);
		mpath.lineTo(right - 1, 1);
		mpath.moveTo(right - 1, 1);
		mpath.lineTo(right - 1, bottom - 1);
		mpath.moveTo(1, bottom - 1);
		mpath.lineTo(right - 1, bottom - 1);
		mpath.moveTo(1, bottom - 1);
		mpath.lineTo(1, 1);

		return mpath;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();

		// Until createQrCode has produced a bitmap nothing is drawn, not even the selection
		// handles.
		if (mBitmap == null) {
			return;
		}

		// PDF_417 symbols are wide and short, so on every draw height is held at a third of width,
		// overriding any resize; width 300 gives height 100.
		if (format == BarcodeFormat.PDF_417) {
			height = width / 3;
		}

		if (mlp == null) {
			mlp = (RelativeLayout.LayoutParams) getLayoutParams();
		}
		// The bitmap is stretched into width/height less half a handle times previewScale, leaving
		// room for the corner handle; width 200, rectsize 40 and scale 1 give 180 by 180.
		rect.set(0, 0, (int) (width - rectsize / 2 * previewScale), (int) (height - rectsize / 2 * previewScale));
		canvas.drawBitmap(mBitmap, null, rect, mPaint);

		// Resizing only changes the width/height fields; this is where they reach the layout
		// params, and the comparison avoids setting params when nothing changed.
		if (mlp != null && (mlp.height != height || mlp.width != width)) {
			mlp.height = height;
			mlp.width = width;
			setLayoutParams(mlp);
		}
		canvas.restore();

		if (isSelected()) {
			canvas.drawPath(calculatePath(), mPathPaint);
			// The resize handle fills the rectsize square in the view's lower-right corner, inside
			// the margin left by the bitmap rect.
			mLowrightrect.set((getWidth() - rectsize), (getHeight() - rectsize), getWidth(), getHeight());
			canvas.drawBitmap(mLowrightbmp, null, mLowrightrect, mPaint);
		}

		// In multi-select mode a marker in the top-right corner shows whether this view is picked;
		// a release without movement toggles it.
		if (multiple) {
			mPickrect.set(getWidth() - mPicksize, 0, getWidth(), mPicksize);
			if (multiple_pick) {
				canvas.drawBitmap(mPickbmp, null, mPickrect, mPaint);
			} else {
				canvas.drawBitmap(mNopickbmp, null, mPickrect, mPaint);
			}
		}
	}

	private int minStaticWidth = 75;
	/**
	 * Divides the generated bitmap size in createQrCode and scales the handle margin in onDraw;
	 * the bitmap only changes at the next createQrCode.
	 */
	private float previewScale = 1.0f;

	public void setPreviewScale(float scale) {
		previewScale = scale;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// In click-only mode, returning false lets normal click handling run; outside edit mode
		// the touch is consumed and ignored.
		if (isOnlyClick) {
			return false;
		} else {
			if (!isedit) {

				return true;

			} else {
				// Both the drawing surface and the direct parent are told not to intercept, so the
				// drag is not taken over by them.
				if (null != mLayout) {
					mLayout.requestDisallowInterceptTouchEvent(true);
				}
				v.getParent().requestDisallowInterceptTouchEvent(true);// 请求父视图不拦截

				int action = event.getAction();

				if (action == MotionEvent.ACTION_DOWN) {

					// Press state is saved: raw screen coordinates stay stable while the view
					// itself moves, and starw/starh are compared on release to decide whether a
					// resize happened.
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

					dragDirection = getDirection(v, (int) event.getX(), (int) event.getY());

				}

				delDrag(v, event, action);

				this.invalidate();

			}
		}
		return false;
	}

	private void delDrag(View v, MotionEvent event, int action) {
		switch (action) {
		case MotionEvent.ACTION_MOVE:

			// These are deltas from the previous event, not from the press, because lastX/lastY
			// are refreshed after every move.
			int offsetX = (int) event.getRawX() - lastX;
			int offsetY = (int) event.getRawY() - lastY;

			// A locked view still tracks movement so that the release can show the lock hint.
			if (!getIslock()) {
				switch (dragDirection) {
				// lower right corner: resize
				case 20:
					// Only the drag component along the view's rotated x axis drives resizing, and
					// right2 and bottom2 get the same delta so the code stays square. At 180
					// degrees, dragging left by 30 px grows it by 30. Angles other than these four
					// leave the size unchanged.
					if (mRotate == 0) {
						right2(v, offsetX);
						bottom2(v, offsetX);
					} else if (mRotate == 90) {
						right2(v, offsetY);
						bottom2(v, offsetY);
					} else if (mRotate == 180) {
						right2(v, -offsetX);
						bottom2(v, -offsetX);
					} else if (mRotate == 270) {
						right2(v, -offsetY);
						bottom2(v, -offsetY);
					}
					break;
				// body: move
				case 25:
					centerNew(v, offsetX, offsetY);
					break;
				default:
					break;
				}
			}

			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();

			// Total travel over 10 px from the press marks the gesture as a drag rather than a
			// tap.
			if (Math.abs(lastX - downx) > 10 || Math.abs(lastY - downy) > 10) {
				ismove = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// The lock hint appears only after an attempted drag, so tapping a locked view stays
			// silent.
			if (ismove && getIslock()) {
				Utils.showToast(getContext(), mContext.getString(R.string.hint_lock));
			}

			ismove = false;

			endw = width;
			endh = height;

			// Multi-select release: a body drag is committed through move and a tap toggles the
			// pick state; resize commands and double clicks are not handled in this branch.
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
				} else if ((Math.abs(endw - starw) > 5 || Math.abs(endh - starh) > 5) && cm != null) {
					cm.executeCommand(new SizeChangedCommand(this, endw, endh, starw, starh, rectsize / 2));
				}

				// A release more than 500 ms after the recorded click becomes the new first click;
				// otherwise the double-click listener fires and mChickTime is left as it was.
				if ((System.currentTimeMillis() - mChickTime) > 500) {
					mChickTime = System.currentTimeMillis();
				} else {
					getOnMyDoubleClickListener().onDoubleClick(this);
				}
			}
			// Reset so that a later move event without a press neither resizes nor moves the view.
			dragDirection = 0;
			break;
		default:
			break;
		}
	}

	/**
	 * Moves by x,y, clamps the result into the parent and applies it as left/top margins; e.g. a
	 * 200 px view in a 500 px parent is limited to left 300, and left -15 becomes 0.
	 */
	private void center(View v, int x, int y) {
		int left = v.getLeft() + x;
		int top = v.getTop() + y;
		int oldwidth = v.getWidth();
		int oldheight = v.getHeight();
		View parend = (View) getParent();
		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		if (left + oldwidth > parend.getWidth()) {
			left = parend.getWidth() - oldwidth;
		}
		if (top + oldheight > parend.getHeight()) {
			top = parend.getHeight() - oldheight;
		}

		Utils.cleanParams(mlp);
		mlp.setMargins(left, top, -1000, -1000);
		setLayoutParams(mlp);
	}

	/**
	 * Grows height by y, floors it at five times the Config scale plus 25 (scale 2 gives 35), and
	 * if the bottom edge would pass the parent, clamps height and sets width equal.
	 */
	private void bottom2(View v, int y) {
		int top = v.getTop();
		View parend = (View) getParent();
		height += y;
		if (height < (int) (Config.getSingleInstance().getScale() * 5) + 25) {
			height = (int) (Config.getSingleInstance().getScale() * 5) + 25;
		}

		if (height + top > parend.getHeight()) {
			height = parend.getHeight() - top;
			width = height;
		}
	}

	/**
	 * Applies the same floor to width in both format branches; if the right edge would pass the
	 * parent, width is clamped and height matched. bottom2 runs afterwards and may shrink both
	 * again.
	 */
	private void right2(View v, int x) {
		int left = v.getLeft();
		View parend = (View) getParent();
		if (format == BarcodeFormat.PDF_417) {
			width += x;
			if (width < (int) (Config.getSingleInstance().getScale() * 5) + 25) {
				width = (int) (Config.getSingleInstance().getScale() * 5) + 25;
			}
		} else {
			width += x;
			if (width < (int) (Config.getSingleInstance().getScale() * 5) + 25) {
				width = (int) (Config.getSingleInstance().getScale() * 5) + 25;
			}
		}

		if (width + left > parend.getWidth()) {
			width = parend.getWidth() - left;
			height = width;
		}
	}

	/**
	 * centerNew sees the size before the 100 px floor is applied. The bitmap is not regenerated;
	 * onDraw stretches the existing one to the new size.
	 */
	@Override
	public void shrink() {
		width -= 10;
		height -= 10;
		centerNew(this, 0, 0);

		if (width < 100) {
			width = 100;
		}
		if (height < 100) {
			height = 100;
		}
		

		upData();
	}

	/**
	 * x and y are view-local, so right - left - x is the distance from the right edge: a 200 px
	 * view touched at 160,170 gives 40 and 30, both under 50, so 20 (resize).
	 */
	protected int getDirection(View v, int x, int y) {
		int left = v.getLeft();
		int right = v.getRight();
		int bottom = v.getBottom();
		int top = v.getTop();

		// touch near the lower right corner means resize, anywhere else means move
		if (right - left - x < 50 && bottom - top - y < 50) {
			return 20;
		}

		return 25;
	}

	/**
	 * Joins the text list, asks QRCodeUtil for a code of the current width and format, divides the
	 * bitmap by previewScale and makes height equal to width. Exceptions are printed and
	 * swallowed, so earlier state may remain.
	 */
	public void createQrCode() {
		try {
			mBitmap = QRCodeUtil.createQRCode(Utils.appendString(mTextlist), width, format);

			mBitmap = Bitmap.createScaledBitmap(mBitmap, (int) (mBitmap.getWidth() / previewScale),
					(int) (mBitmap.getHeight() / previewScale), false);
			height = width;

			upData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void upData() {
		super.upData();
	}

	public BarcodeFormat getFormat() {
		return format;
	}

	public void setFormat(BarcodeFormat format) {
		this.format = format;
	}

	public String getTextContent() {
		return Utils.appendString(mTextlist);
	}

	@Override
	public void setTextlist(ArrayList<String> mTextlist) {
		if (mTextlist.get(1).equals("")) {
			mTextlist.set(1, mDefault);
		}
		this.mTextlist = mTextlist;
	}

	public int getDateformat() {
		return mDateformat;
	}

	public void setDateformat(int mDateformat) {
		this.mDateformat = mDateformat;
	}

	public int getYearSetoff() {
		return mYearSetoff;
	}

	public void setYearSetoff(int mYearSetoff) {
		this.mYearSetoff = mYearSetoff;
	}

	public int getMonthSetoff() {
		return mMonthSetoff;
	}

	public void setMonthSetoff(int mMonthSetoff) {
		this.mMonthSetoff = mMonthSetoff;
	}

	public int getDaySetoff() {
		return mDaySetoff;
	}

	public void setDaySetoff(int mDaySetoff) {
		this.mDaySetoff = mDaySetoff;
	}

	public int getTimeformat() {
		return mTimeformat;
	}

	public void setTimeformat(int mTimeformat) {
		this.mTimeformat = mTimeformat;
	}

	public int getHourSetoff() {
		return mHourSetoff;
	}

	public void setHourSetoff(int mHourSetoff) {
		this.mHourSetoff = mHourSetoff;
	}

	public int getMinuteSetoff() {
		return mMinuteSetoff;
	}

	public void setMinuteSetoff(int mMinuteSetoff) {
		this.mMinuteSetoff = mMinuteSetoff;
	}

	public int getSecondSetoff() {
		return mSecondSetoff;
	}

	public void setSecondSetoff(int mSecondSetoff) {
		this.mSecondSetoff = mSecondSetoff;
	}

	@Override
	public ArrayList<Point> getDottedLinePoints() {
		ArrayList<Point> points = new ArrayList<>(4);

		// The matrix is reset first because postRotate would otherwise add to the rotation from
		// earlier calls.
		getRotateMatrix().reset();
		rotateMatrix.postRotate(mRotate, getLeft() + width / 2, getTop() + height / 2);

		float[] dsts = new float[8];
		float[] srcs = new float[8];
		srcs[0] = getLeft();
		srcs[1] = getTop();
		srcs[2] = getLeft();
		srcs[3] = getTop() + height;
		srcs[4] = getLeft() + width;
		srcs[5] = getTop();
		srcs[6] = getLeft() + width;
		srcs[7] = getTop() + height;

		rotateMatrix.mapPoints(dsts, srcs);

		if (mRotate == 0 || mRotate == 360) {
			points.add(new Point((int) dsts[0], (int) dsts[1]));
			points.add(new Point((int) dsts[2], (int) dsts[3] - rectsize / 2));
			points.add(new Point((int) (dsts[4] - rectsize / 2), (int) dsts[5]));
			points.add(new Point((int) (dsts[6] - rectsize / 2), (int) (dsts[7] - rectsize / 2)));
		} else if (mRotate == 90) {
			points.add(new Point((int) (dsts[2] + rectsize / 2), (int) dsts[3]));
			points.add(new Point((int) (dsts[6] + rectsize / 2), (int) (dsts[7] - rectsize / 2)));
			points.add(new Point((int) dsts[0], (int) dsts[1]));
			points.add(new Point((int) dsts[4], (int) (dsts[5] - rectsize / 2)));
		} else if (mRotate == 180) {
			points.add(new Point((int) (dsts[6] + rectsize / 2), (int) (dsts[7] + rectsize / 2)));
			points.add(new Point((int) (dsts[4] + rectsize / 2), (int) dsts[5]));
			points.add(new Point((int) dsts[2], (int) (dsts[3] + rectsize / 2)));
			points.add(new Point((int) dsts[0], (int) dsts[1]));
		} else if (mRotate == 270) {
			points.add(new Point((int) dsts[4], (int) (dsts[5] + rectsize / 2)));
			points.add(new Point((int) dsts[0], (int) dsts[1]));
			points.add(new Point((int) (dsts[6] - rectsize / 2), (int) (dsts[7] + rectsize / 2)));
			points.add(new Point((int) (dsts[2] - rectsize / 2), (int) dsts[3]));
		}
		return points;
	}

}
