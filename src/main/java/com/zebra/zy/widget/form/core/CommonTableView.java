/*
 * Draws a table inside a movable, resizable, rotatable editor view, and turns touches into drags,
 * edge stretches, single clicks and double clicks on a cell. Data enters through setTableData.
 * notifyDataChanged parses and measures it with TableParser and TableMeasurer, may ask for a new
 * layout, then schedules a redraw. onDraw asks GestureHelper for the zoomed drawing rect and hands
 * the drawing to TableProvider, then adds the stretch handles and the pick icon. While a parse and
 * measure runs, isNotifying blocks drawing and invalidation. changeWidth and changeHeight edit the
 * scaled sizes held in cellModels and then re-notify. The context must be an Activity and the
 * parent must use RelativeLayout params, because the code casts both.
 */
package com.zebra.zy.widget.form.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.zy.R;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.form.component.TableProvider;
import com.zebra.zy.widget.form.data.CellDataModel;
import com.zebra.zy.widget.form.data.SelectionCell;
import com.zebra.zy.widget.form.data.column.Column;
import com.zebra.zy.widget.form.data.format.selected.ISelectFormat;
import com.zebra.zy.widget.form.data.style.FontStyle;
import com.zebra.zy.widget.form.data.table.TableData;
import com.zebra.zy.widget.form.listener.OnColumnClickListener;
import com.zebra.zy.widget.form.listener.OnTableChangeListener;
import com.zebra.zy.widget.form.matrix.GestureHelper;
import com.zebra.zy.widget.form.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A View support for drawing table. composed off {@link Column}
 */

public class CommonTableView<T> extends BaseView implements OnTableChangeListener {
	/**
	 * Lower bounds on a cell's scaled size. They are checked only when shrinking: one cell below
	 * the bound rejects a negative change.
	 */
	public static final int MIN_WIDTH = 50;
	public static final int MIN_HEIGHT = 20;
	/**
	 * Touch behavior codes. getTouchBehavior picks one into currentBehavior on ACTION_DOWN, and
	 * ACTION_UP or ACTION_CANCEL resets it to BEHAVIOR_IDLE.
	 */
	public static final int BEHAVIOR_MAGNIFY_RIGHT = 1;
	public static final int BEHAVIOR_MAGNIFY_BOTTOM = 2;
	protected static final int BEHAVIOR_IDLE = 0;//do nothing
	protected static final int BEHAVIOR_DRAG = 3;//drag
	protected Context mContext;
	private TableProvider<T> provider;
	private TableConfig config;
	private TableMeasurer<T> measurer;
	private TableParser<T> parser;
	private TableData<T> tableData;
	private GestureHelper gestureHelper;
	private RectF tableRect;
	private Rect showRect;
	private float defaultHeight = 300;
	private float defaultWidth = 300;
	private boolean isExactly = true;
	/**
	 * True only while notifyDataChanged parses and measures. onDraw and invalidate do nothing
	 * while it is set, so a half-measured table is never drawn.
	 */
	private AtomicBoolean isNotifying = new AtomicBoolean(false);
	protected boolean isMagnifyAble = true;
	protected boolean isDragAble = true;
	protected boolean isDrawTableLine = true;
	protected boolean isGravityCenter = false;
	private OnDoubleClickListener doubleClickListener;
	/**
	 * Rows of cell models whose scaled sizes are edited in place. getTableWidth reads row 0 and
	 * getTableHeight reads the first cell of each row, so both expect at least one row and no
	 * empty row.
	 */
	protected ArrayList<ArrayList<CellDataModel>> cellModels = new ArrayList<>();

	protected List<Integer> rowHeights = new ArrayList<>();
	protected int currentBehavior = BEHAVIOR_IDLE;
	protected int clickCount = 0;//点击
	private Bitmap mRightBmp, mBottomBmp, mPickBmp;
	private final RectF rightBmpRect = new RectF();
	private final RectF bottomBmpRect = new RectF();
	protected Paint paint, iconPaint;
	protected TextPaint textPaint;
	private Path borderPath = new Path();
	private Paint mPathPaint;

	private int touchSlop;
	/**
	 * Side in pixels of each stretch handle. When arrows are shown, half of it is kept free at the
	 * right and bottom edges for the handles, in showRect, calculatePath, requestReMeasure and the
	 * table size getters.
	 */
	protected int rectSize = 50;
	protected int screenHeight;
	protected int screenWidth;
	private boolean isYSequenceRight = false;
	protected boolean showArrow = true;
	/**
	 * Time of the last tap that started a double-click window. A second release within 300 ms,
	 * inside the last operated rect, counts as a double click.
	 */
	protected long mChickTime;
	private boolean isDragging;
	protected float lastWidth = TableConfig.defaultCellWidth;
	protected float lastHeight = TableConfig.defaultCellHeight;

	/**
	 * Builds paints, helpers and bitmaps in init. init casts the context to Activity to read the
	 * screen size, so any other context type fails here.
	 */
	public CommonTableView(Context context) {
		super(context);
		this.mContext = context;
		init();
		this.viewtype = 7;
	}

	/**
	 * Set on the first move and cleared on up or cancel. While it is true, a new ACTION_DOWN keeps
	 * the current behavior instead of hit-testing again.
	 */
	private boolean isTouchDown;

	/**
	 * provider must exist before gestureHelper registers it and takes its operation as the
	 * intercept listener. config gets the paints before the measurer uses them.
	 */
	private void init() {
		FontStyle.setDefaultTextSpSize(getContext(), FontStyle.getDefaultFontSpSize());
		config = new TableConfig();
		config.dp10 = DensityUtils.dp2px(getContext(), 10);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mPathPaint = new Paint();
		mPathPaint.setStyle(Paint.Style.STROKE);
		mPathPaint.setColor(getResources().getColor(R.color.oceanblue));
		mPathPaint.setStrokeWidth(2);
		// Dashed stroke: 16 pixels drawn, then a 5-pixel gap.
		mPathPaint.setPathEffect(new DashPathEffect(new float[]{16, 5}, 0));

		iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		iconPaint.setStyle(Paint.Style.STROKE);

		showRect = new Rect();
		tableRect = new RectF();
		parser = new TableParser<>();
		provider = new TableProvider<>();
		config.setPaint(paint);
		config.setTextPaint(textPaint);
		measurer = new TableMeasurer<>();
		gestureHelper = new GestureHelper(getContext());
		gestureHelper.setOnTableChangeListener(this);
		gestureHelper.register(provider);
		gestureHelper.setOnInterceptListener(provider.getOperation());
		mRightBmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_right);
		mBottomBmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_bottom);
		// The three bitmaps are decoded once here and reused on every draw.
		mPickBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
		//View 滑动判定
		touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
		//获取屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getMetrics(dm);
		// Screen size in pixels, read once at construction. requestReMeasure reads fresh display
		// metrics into locals instead.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Skips the whole frame during a notify pass. The redraw posted by notifyDataChanged
		// arrives after the flag is cleared.
		if (isNotifying.get()) {
			return;
		}
		// showRect is the drawing area inside the padding, and it is updated even when there is no
		// data yet. With arrows it loses rectSize/2 at right and bottom, e.g. width 400, no
		// padding, rectSize 50 gives a right edge of 375.
		if (!isShowArrow()) {
			showRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
					getHeight() - getPaddingBottom());
		} else {
			showRect.set(getPaddingLeft(), getPaddingTop(), (int) (getWidth() - getPaddingRight() - rectSize / 2f),
					getHeight() - getPaddingBottom() - rectSize / 2);
		}
		if (tableData == null) {
			return;
		}
		RectF rect = tableData.getTableInfo().getTableRect();
		if (rect == null) {
			return;
		}
		tableRect.set(rect);
		// GestureHelper turns the visible and full table rects, at the current zoom and offset,
		// into the rect the provider draws into.
		final RectF zoomProviderRect = gestureHelper.getZoomProviderRect(showRect, tableRect, tableData.getTableInfo());
		provider.onDraw(canvas, zoomProviderRect, showRect, tableData, config);
		//绘制右侧和底部箭头
		if (isSelected() && isShowArrow()) {
			// Handle layout, e.g. width 400, height 300, rectSize 50: right = 375 and bottom =
			// 275, so the right handle fills (350, 112.5, 400, 162.5) and the bottom handle fills
			// (162.5, 250, 212.5, 300).
			int right = getWidth() - rectSize / 2;
			int bottom = getHeight() - rectSize / 2;
			rightBmpRect.set(right - rectSize / 2f, (bottom - rectSize) / 2f, right + rectSize / 2f,
					(bottom + rectSize) / 2f);
			bottomBmpRect.set((right - rectSize) / 2f, bottom - rectSize / 2f, (right + rectSize) / 2f,
					bottom + rectSize / 2f);
			canvas.drawBitmap(mRightBmp, null, rightBmpRect, iconPaint);
			canvas.drawBitmap(mBottomBmp, null, bottomBmpRect, iconPaint);
		}
		//**绘制pick
		if (multiple) {
			// The pick icon fills a square of side mPicksize in the top-right corner.
			mPickRect.set(getWidth() - mPicksize, 0, getWidth(), mPicksize);
			if (multiple_pick) {
				canvas.drawBitmap(mPickBmp, null, mPickRect, iconPaint);
			} else {
				//未选中的
				canvas.drawBitmap(mPickBmp, null, mPickRect, iconPaint);
			}
		}
	}

	/**
	 * Builds four separate segments, each begun with moveTo, inset one pixel from the edges; with
	 * arrows the bottom edge is raised by rectSize/2. For 200x100 with rectSize 50 the corners are
	 * (1,1), (199,1), (199,74) and (1,74). The same Path object is reset and reused, so each call
	 * overwrites the last result.
	 */
	protected Path calculatePath() {
		int height = getHeight();
		borderPath.reset();
		int width = getWidth();

		if (isShowArrow()) {
			height = getHeight() - rectSize / 2;
		}
		width--;
		height--;
		borderPath.moveTo(1, 1);
		borderPath.lineTo(width, 1);
		borderPath.moveTo(width, 1);
		borderPath.lineTo(width, height);
		borderPath.moveTo(1, height);
		borderPath.lineTo(width, height);
		borderPath.moveTo(1, height);
		borderPath.lineTo(1, 1);
		return borderPath;
	}

	/**
	 * Draws the grid border only where rect and showRect overlap, and only when a grid format is
	 * configured.
	 */
	private void drawGridBackground(Canvas canvas, Rect rect, Rect showRect) {
		config.getLineStyle().fillPaint(paint);
		if (config.getTableGridFormat() != null)
			config.getTableGridFormat().drawTableBorderGrid(canvas,
					Math.max(rect.left, showRect.left), Math.max(rect.top, showRect.top),
					Math.min(rect.right, showRect.right), Math.min(showRect.bottom, rect.bottom), paint);
	}

	public TableConfig getConfig() {
		return config;
	}

	public void setTableData(TableData<T> tableData) {
		setTableData(tableData, true);
	}

	/**
	 * Null input is ignored and the old data kept. Passing false for isNotify lets a caller set
	 * data now and notify later.
	 */
	public void setTableData(TableData<T> tableData, boolean isNotify) {
		if (tableData == null) {
			return;
		}
		this.tableData = tableData;
		if (isNotify) {
			notifyDataChanged();
		}
	}

	/**
	 * The paint is reset into config before measuring. postInvalidate later reaches the overridden
	 * invalidate on the UI thread, by which time isNotifying is false again, so the redraw is not
	 * dropped.
	 */
	public void notifyDataChanged() {
		if (tableData != null) {
			config.setPaint(paint);
			isNotifying.set(true);
			parser.parse(tableData);
			measurer.measure(this, tableData, config);
			requestReMeasure();
			postInvalidate();//异步渲染
			isNotifying.set(false);
		}
	}


	@Override
	public void invalidate() {
		// Drops invalidate requests made while parse or measure is running.
		boolean isNot = isNotifying.get();
		if (!isNot) {
			super.invalidate();
		}
	}

	/**
	 * Runs only when a measure spec was not EXACTLY and the view has been measured once. It clips
	 * the table size to the space between the view's window position and the screen edge, then
	 * adds the handle margin. Example: table 600x400, paddingTop 10, view at (100,200), screen
	 * 1080x1920, rectSize 50 gives height min(410,1720)+25 = 435 and width min(600,980)+25 = 625.
	 */
	private void requestReMeasure() {
		if (isExactly || getMeasuredHeight() == 0) {
			return;
		}
		if (tableData != null) {
			if (tableData.getTableInfo().getTableRect() == null) {
				return;
			}
			float targetHeight = tableData.getTableInfo().getTableRect().height() + getPaddingTop();
			float targetWidth = tableData.getTableInfo().getTableRect().width();
			int[] location = new int[2];
			getLocationInWindow(location);
			DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
			//得到宽度
			int screenWidth = dm.widthPixels;
			//得到高度
			int screenHeight = dm.heightPixels;
			float maxHeight = screenHeight - location[1];
			float maxWidth = screenWidth - location[0];
			if (isShowArrow()) {
				targetHeight = Math.min(targetHeight, maxHeight) + rectSize / 2f;
				targetWidth = Math.min(targetWidth, maxWidth) + rectSize / 2f;
			} else {
				targetHeight = Math.min(targetHeight, maxHeight);
				targetWidth = Math.min(targetWidth, maxWidth);
			}
			// Layout is requested only when the target changes. The next onMeasure calls back
			// here, finds equal values and stops, so no loop forms. The request is posted so it
			// does not run inside a measure pass.
			if (defaultHeight != targetHeight || defaultWidth != targetWidth) {
				defaultHeight = targetHeight;
				defaultWidth = targetWidth;
				post(() -> {
					requestLayout();
				});
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float measureWidth = measureWidth(widthMeasureSpec);
		int measureHeight = measureHeight(heightMeasureSpec);
		setMeasuredDimension((int) measureWidth, measureHeight);
		requestReMeasure();
	}

	/**
	 * EXACTLY uses the spec size. Any other mode clears isExactly, which nothing here sets true
	 * again, and uses defaultWidth, capped by the spec size under AT_MOST: a default of 625 with
	 * AT_MOST 500 gives 500. UNSPECIFIED returns the default uncapped.
	 */
	private float measureWidth(int measureSpec) {
		float result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {//match_parent
			result = specSize;
		} else {
			isExactly = false;
			result = defaultWidth;
			if (specMode == MeasureSpec.AT_MOST) {//wrap_content
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * Same rule as measureWidth for height, with the float result truncated to int.
	 */
	private int measureHeight(int measureSpec) {
		float result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {//match_parent
			result = specSize;
		} else {
			isExactly = false;
			result = defaultHeight;
			if (specMode == MeasureSpec.AT_MOST) {//wrap_content
				result = Math.min(result, specSize);
			}
		}
		return (int) result;
	}

	/**
	 * height minus width is right minus left, the laid-out width, so the first test catches
	 * touches within rectSize of the right edge. bottom minus top gives the band at the bottom.
	 * Right is tested first, so the bottom-right corner resolves to BEHAVIOR_MAGNIFY_RIGHT. For
	 * 400x300 and rectSize 50, x = 360 means right; x = 100, y = 260 means bottom; anything else
	 * means drag.
	 */
	private int getTouchBehavior(int touchX, int touchY) {
		int width = this.getLeft();
		int height = this.getRight();
		int bottom = this.getBottom();
		int top = this.getTop();
		if (height - width - touchX < rectSize) {// 右边放大图标
			this.currentBehavior = BEHAVIOR_MAGNIFY_RIGHT;
		} else if (bottom - top - touchY < rectSize) {// 下面放大图标
			this.currentBehavior = BEHAVIOR_MAGNIFY_BOTTOM;
		} else {
			this.currentBehavior = BEHAVIOR_DRAG;
		}
		return currentBehavior;
	}

	/**
	 * lastX and lastY are set only on ACTION_DOWN, so drag deltas run from the down point. The
	 * magnify and raw baselines are refreshed on every move, so their deltas are per event.
	 */
	private int lastX, lastY;
	private int magnifyLastX, magnifyLastY;
	private Rect mPickRect = new Rect();
	/**
	 * Raw coordinates are screen-based and do not turn with the view, which is why the rotated
	 * drag path uses them.
	 */
	private int lastRawX, lastRawY;//触摸部位x，y的偏移量

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		//View放大缩小
		int action = event.getAction();
		// Uses the unmasked action, so second-finger down or up events match no case and are just
		// consumed.
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				magnifyLastX = x;
				magnifyLastY = y;
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();
				AppLog.d("action_down:" + lastRawX + ",rawY:" + lastRawY);
				// Hit-tests only when no gesture is marked in progress.
				if (!isTouchDown) {
					currentBehavior = getTouchBehavior((int) event.getX(), (int) event.getY());
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int dx = x - lastX;//改变量
				int dy = y - lastY;//改变量
				int magnifyDx = x - magnifyLastX;
				int magnifyDy = y - magnifyLastY;
				AppLog.d("action_move:" + lastRawX + ",rawY:" + lastRawY);
				int offsetX = (int) event.getRawX() - lastRawX;//x轴偏移量
				int offsetY = (int) event.getRawY() - lastRawY;//y轴偏移量
				// Becomes true once either axis moves past touchSlop from the down point.
				if (Math.abs(x - lastX) > touchSlop || Math.abs(y - lastY) > touchSlop) {
					isDragging = true;//移动了一定的距离就开始拖动
				}
				// Stretch handles pass per-event deltas. The border listener is told after each
				// resize step.
				if (currentBehavior == BEHAVIOR_MAGNIFY_RIGHT) {
					changeWidth(magnifyDx);
					if (mOnChangeBorderListener != null) {
						mOnChangeBorderListener.onChange();
					}
				} else if (currentBehavior == BEHAVIOR_MAGNIFY_BOTTOM) {
					changeHeight(magnifyDy);
					if (mOnChangeBorderListener != null) {
						mOnChangeBorderListener.onChange();
					}
				} else if (currentBehavior == BEHAVIOR_DRAG) {
					if (isDragAble()) {
						// Unrotated views use view-local deltas. Rotated views use raw screen
						// deltas, because local axes turn with the view.
						if (mRotate == 0) {
							dragView(dx, dy);
						} else {
							AppLog.d("旋转后1x:" + offsetX + "--->dy:" + offsetY);
							dragViewNew(offsetX, offsetY);
						}
					}
				}
				// Resets the per-event baselines only after the deltas above have been used.
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();
				magnifyLastX = x;
				magnifyLastY = y;
				isTouchDown = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Ends the gesture first, then routes a single click to the gesture helper, then
				// checks for a double click.
				isTouchDown = false;
				config.setClear(false);
				if (isClickable()) {
					gestureHelper.handleSingleClick(event, this);
				}
				RectF tRect = getProvider().getOperation().getLastRect();
				boolean isContains = false;
				// With an empty last rect, no release can count as a double click. Example:
				// release at t=1000 inside the rect, then another at 1250 inside it fires
				// onDoubleClick; one at 1400 instead restarts the window.
				if (!tRect.isEmpty()) {//判断上次操作的矩形区域是不是这次点击的部分
					isContains = tRect.contains(x, y);
				}
				if (System.currentTimeMillis() - mChickTime > 300 || !isContains) {//上次双击的矩形区域
					mChickTime = System.currentTimeMillis();
				} else {
					if (doubleClickListener != null && isClickable()) {
						// Reports the first locally selected cell in the list, or row 0 and column
						// 0 when none is marked.
						int row = 0;
						int column = 0;
						for (SelectionCell cell : getProvider().getOperation().getSelectionCellList()) {
							if (cell.isLocalSelect()) {
								int rowStart = cell.getSelectRow();
								int columnStart = cell.getSelectColumn();
								row = rowStart;
								column = columnStart;
								break;
							}
						}
						doubleClickListener.onDoubleClick(this, row, column);
					}
				}
				// Always returns true, so this view keeps the whole gesture.
				currentBehavior = BEHAVIOR_IDLE;
				break;
		}
		return true;
	}

	/**
	 * Needs tableData to be set. The change is spread over min(columnCount, 4) and each cell is
	 * capped so all columns fit between the view's left and the parent's width, less the handle
	 * margin. Example: 6 columns, +20 gives +5 per cell; parent 1000, left 100, rectSize 50 caps
	 * each cell at 875/6 ≈ 145.8.
	 */
	public void changeWidth(int increasedWidth) {
		if (!isChangeAble()) {
			return;
		}
		if (increasedWidth == 0) {
			return;
		}
		//父控件宽度
		int w = ((ViewGroup) getParent()).getWidth();
		for (int i = 0; i < cellModels.size(); i++) {
			for (int j = 0; j < cellModels.get(i).size(); j++) {
				CellDataModel cell = cellModels.get(i).get(j);
				// When shrinking, the first cell under MIN_WIDTH returns at once. Cells already
				// visited keep their new widths, and notifyDataChanged is not called.
				if (cell.getItemScaleWidth() < MIN_WIDTH && increasedWidth < 0) {
					return;
				}
				int size = Math.min(tableData.getChildColumns().size(), 4);
				cell.setItemScaleWidth(
						Math.min(cell.getItemScaleWidth() + (increasedWidth + 0f) / size,
								(w - getLeft() - rectSize / 2f) / tableData.getChildColumns().size()));
			}

		}
		notifyDataChanged();
	}

	/**
	 * 修改Cell的高度
	 *
	 * @param increasedHeight
	 */
	public void changeHeight(int increasedHeight) {
		// Each cell changes by increasedHeight divided by the row count of the first column. The
		// result is raised to at least 50 and then capped so all rows fit below the view's top
		// inside the parent. Example: 5 rows, +10 gives +2 per cell; parent 800, top 100, rectSize
		// 50 caps at 675/5 = 135. The cap is applied last, so in a small parent it can go under
		// 50.
		if (!isChangeAble()) {
			return;
		}
		if (tableData.getChildColumns().isEmpty()) {
			return;
		}
		if (increasedHeight == 0) {
			return;
		}
		//父控件高度
		int h = ((ViewGroup) getParent()).getHeight();
		for (int i = 0; i < cellModels.size(); i++) {
			for (int j = 0; j < cellModels.get(i).size(); j++) {
				CellDataModel cell = cellModels.get(i).get(j);
				if (cell.getItemScaleHeight() < MIN_HEIGHT && increasedHeight < 0) {
					return;
				}
				int size = tableData.getChildColumns().get(0).getDatas().size();
				cell.setItemScaleHeight(Math.min(Math.max(cell.getItemScaleHeight() + (increasedHeight + 0f) / size, 50f), (h - getTop() - rectSize / 2f)
						/ tableData.getChildColumns().get(0).getDatas().size()));
				// Ends up holding the height of the last cell visited.
				lastHeight = cell.getItemScaleHeight();
			}
		}
		notifyDataChanged();
	}

	/**
	 * Sizes the existing layout params to the summed cell sizes plus the handle margin. Layout
	 * params must already be set.
	 */
	public void setTableLayoutParams() {
		ViewGroup.LayoutParams lp = getLayoutParams();
		int targetWidth = getTableWidth();
		int targetHeight = getTableHeight();
		lp.width = targetWidth;
		lp.height = targetHeight;
		setLayoutParams(lp);
	}

	/**
	 * Sums the widths of row 0, adds rectSize/2 and rounds up: 80.5 + 80.5 + 80 = 241, plus 25
	 * gives 266.
	 */
	public int getTableWidth() {
		float width = 0;
		for (int j = 0; j < cellModels.get(0).size(); j++) {
			CellDataModel cell = cellModels.get(0).get(j);
			width += cell.getItemScaleWidth();
		}
		return (int) Math.ceil(width + rectSize / 2f);
	}

	/**
	 * Sums the first cell of each row, adds rectSize/2 and rounds up, mirroring getTableWidth.
	 */
	public int getTableHeight() {
		float h = 0;
		for (int i = 0; i < cellModels.size(); i++) {
			CellDataModel cell = cellModels.get(i).get(0);
			h += cell.getItemScaleHeight();
		}
		return (int) Math.ceil(h + rectSize / 2f);
	}

	/**
	 * A move with zero change on either axis is ignored. Clamping to the parent applies only when
	 * the view is smaller than the parent in both directions. The position is stored as left and
	 * top margins after Utils.cleanParams, so the params must be RelativeLayout params.
	 */
	private void dragView(int offsetX, int offsetY) {
		if (offsetY == 0 || offsetX == 0) {
			return;
		}
		// 取得父控件的长宽
		ViewGroup parent = (ViewGroup) getParent();
		int maxWidth = parent.getWidth();
		int maxHeight = parent.getHeight();
		int currentWidth = getViewWidth();
		int currentHeight = getViewHeight();
		int newLeft = getLeft() + offsetX;
		int newTop = getTop() + offsetY;
		int newRight = newLeft + currentWidth;
		int newBottom = newTop + currentHeight;
		if (getWidth() < ((ViewGroup) getParent()).getWidth()
				&& getHeight() < ((ViewGroup) getParent()).getHeight()) {
			if (newLeft < 0) {
				newLeft = 0;
			}
			if (newTop < 0) {
				newTop = 0;
			}
			if (newRight > maxWidth) {
				newLeft = maxWidth - getWidth();
			}
			if (newBottom > maxHeight) {
				newTop = maxHeight - getHeight();
			}
		}
		mlp = (RelativeLayout.LayoutParams) getLayoutParams();
		Utils.cleanParams(mlp);
		mlp.setMargins(newLeft, newTop, -1000, -1000);
		setLayoutParams(mlp);
	}

	/**
	 * Older drag that moves the view with layout() directly. It ignores moves of 3 pixels or less,
	 * clamps each axis inside the parent and reports whether it moved. Positions set by layout()
	 * are replaced on the parent's next layout pass.
	 */
	@Deprecated
	private boolean drag(int offsetX, int offsetY) {
		ViewGroup parent = (ViewGroup) getParent();
		int prtMaxWidth = parent.getWidth();
		int prtMaxHeight = parent.getHeight();
		AppLog.d("parent_maxwidth:" + prtMaxWidth + ",maxHeight:" + prtMaxHeight);
		if (Math.abs(offsetX) > 3 || Math.abs(offsetY) > 3) {
			int newRight, newLeft, newBottom, newTop;//新的上下左右坐标
			newLeft = getLeft() + offsetX;
			newRight = newLeft + getWidth();
			newTop = getTop() + offsetY;
			newBottom = newTop + getHeight();
			if (newLeft < 0) {
				newLeft = 0;
				newRight = getWidth();
			} else if (newRight > prtMaxWidth) {
				newLeft = prtMaxWidth - getWidth();
				newRight = prtMaxWidth;
			} else {
				newRight = newLeft + getWidth();
			}
			if (newTop < 0) {
				newTop = 0;
				newBottom = getHeight();
			} else if (newBottom > prtMaxHeight) {
				newTop = prtMaxHeight - getHeight();
				newBottom = prtMaxHeight;
			} else {
				newBottom = newTop + getHeight();
			}
			layout(newLeft, newTop, newRight, newBottom);
			return true;
		}
		return false;
	}

	/**
	 * GestureHelper sees every event before normal dispatch. Parents are asked not to intercept,
	 * so a scrolling parent does not take over drags or stretches; a parent must be attached.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureHelper.onDisallowInterceptEvent(this, ev);
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Zoom from gestures is stored in both config and table info before the redraw, which
	 * invalidate skips during a notify pass.
	 */
	@Override
	public void onTableChanged(float zoomRate, float newX, float newY) {
		if (tableData != null) {
			config.setZoom(zoomRate);
			tableData.getTableInfo().setZoom(zoomRate);
			this.invalidate();
		}
	}

	public OnColumnClickListener getOnColumnClickListener() {
		return provider.getOnColumnClickListener();
	}

	public void setOnColumnClickListener(OnColumnClickListener onColumnClickListener) {
		provider.setOnColumnClickListener(onColumnClickListener);
	}

	public Rect getShowRect() {
		return showRect;
	}

	public TableProvider<T> getProvider() {
		return provider;
	}

	public TableData<T> getTableData() {
		return tableData;
	}

	/**
	 * 放大缩小是否可以
	 *
	 * @param canZoom
	 */
	public void setZoom(boolean canZoom) {
		gestureHelper.setCanZoom(canZoom);
		this.invalidate();
	}

	public void setZoom(boolean canZoom, float maxZoomRate, float minZoomRate) {
		gestureHelper.setCanZoom(canZoom);
		gestureHelper.setMinZoom(minZoomRate);
		gestureHelper.setMaxZoom(maxZoomRate);
		this.invalidate();
	}

	public GestureHelper getGestureHelper() {
		return gestureHelper;
	}

	/**
	 * @param iSelectFormat Select**被选中的风格，对于选中的形式
	 */
	public void setSelectFormat(ISelectFormat iSelectFormat) {
		provider.setSelectFormat(iSelectFormat);
	}

	@Override
	public int computeHorizontalScrollRange() {
		int view_width = getWidth() - getPaddingLeft() - getPaddingRight();
		float right = gestureHelper.getZoomRect().right;
		float left = -gestureHelper.getZoomRect().right;
		float maxRight = Math.max(0, right - view_width);
		if (left < 0) {
			right = right - left;
		} else if (left > maxRight) {
			right = right + left - maxRight;
		}
		return (int) right;
	}

	/**
	 * 是否可以上下滑动
	 *
	 * @param direction
	 * @return
	 */

	@Override
	public boolean canScrollVertically(int direction) {
		// Scrolling up is possible unless the zoomed rect's top sits at 0. Scrolling down is
		// possible while the zoomed bottom lies beyond the original bottom.
		if (direction < 0) {
			boolean original = gestureHelper.getZoomRect().top == 0;
			return !original;
		}
		boolean original = gestureHelper.getZoomRect().bottom > gestureHelper.getOriginalRect().bottom;
		return original;
	}

	@Override
	public int computeHorizontalScrollOffset() {
		return Math.max(0, -gestureHelper.getZoomRect().top);
	}

	@Override
	public int computeHorizontalScrollExtent() {
		return super.computeHorizontalScrollExtent();
	}

	@Override
	public int computeVerticalScrollRange() {
		int view_height = getHeight() - getPaddingBottom() - getPaddingTop();
		int bottom = gestureHelper.getZoomRect().bottom;
		int top = -gestureHelper.getZoomRect().left;
		int maxBottom = Math.max(0, bottom - view_height);
		if (top < 0) {
			bottom = bottom - top;
		} else if (top > maxBottom) {
			bottom = bottom + top - maxBottom;
		}
		return bottom;
	}

	@Override
	public int computeVerticalScrollOffset() {
		return Math.max(0, -gestureHelper.getZoomRect().left);
	}

	@Override
	public int computeVerticalScrollExtent() {
		return super.computeVerticalScrollExtent();
	}

	/**
	 * Releases only when the Activity is finishing, so a plain detach and reattach keeps the table
	 * state.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (tableData != null && getContext() != null) {
			if (((Activity) getContext()).isFinishing()) {
				release();
			}
		}
	}

	/**
	 * Listeners are unregistered before the helper is dropped. Afterwards provider, measurer and
	 * gestureHelper are null, so the view must not be drawn or touched again.
	 */
	private void release() {
		gestureHelper.unRegisterAll();
		measurer = null;
		provider = null;
		gestureHelper = null;
		provider = null;
		if (tableData != null) {
			tableData.clear();
			tableData = null;
		}
	}

	/**
	 * Both resize paths check this flag, so it also turns off shrink.
	 */
	public boolean isChangeAble() {
		return isMagnifyAble;
	}

	/**
	 * The setters that return this can be chained.
	 */
	public CommonTableView<T> setMagnifyAble(boolean magnifyAble) {
		isMagnifyAble = magnifyAble;
		return this;
	}

	public boolean isDragAble() {
		return isDragAble;
	}

	public CommonTableView<T> setDragAble(boolean dragAble) {
		isDragAble = dragAble;
		return this;
	}

	public boolean isDrawTableLine() {
		return isDrawTableLine;
	}

	public void setDrawTableLine(boolean drawTableLine) {
		isDrawTableLine = drawTableLine;
	}

	public boolean isGravityCenter() {
		return isGravityCenter;
	}

	public CommonTableView<T> setGravityCenter(boolean gravityCenter) {
		isGravityCenter = gravityCenter;
		return this;
	}

	public void setOnDoubleClickListener(OnDoubleClickListener listener) {
		doubleClickListener = listener;
	}

	/**
	 * Receives the row and column of the first locally selected cell, or 0 and 0.
	 */
	public interface OnDoubleClickListener {
		void onDoubleClick(CommonTableView commonTableView, int selectRow, int selectColum);
	}

	@Override
	public boolean isShowArrow() {
		return showArrow;
	}

	@Override
	public void setShowArrow(boolean showArrow) {
		this.showArrow = showArrow;
	}

	/**
	 * Called after each stretch step from a handle drag. shrink does not call it.
	 */
	private OnChangeBorderListener mOnChangeBorderListener;

	public void setOnChangeBorderListener(OnChangeBorderListener onChangeBorderListener) {
		mOnChangeBorderListener = onChangeBorderListener;
	}

	public interface OnChangeBorderListener {

		void onChange();
	}

	/**
	 * Makes the table 10 pixels smaller each way, spread as in changeWidth and changeHeight.
	 * Either step may stop early at the minimum size.
	 */
	@Override
	public void shrink() {
		changeWidth(-10);
		changeHeight(-10);
	}

	/**
	 * Rotates the four corners about the view centre by mRotate, in the order top-left,
	 * bottom-left, top-right, bottom-right. It then reorders them and pulls in the handle side by
	 * rectsize/2. Angles other than 0, 90, 180, 270 and 360 give an empty list. The inherited
	 * width and height fields are overwritten here.
	 */
	@Override
	public ArrayList<Point> getDottedLinePoints() {
		width = getWidth();
		height = getHeight();
		ArrayList<Point> pointList = new ArrayList<>(4);
		getRotateMatrix().reset();
		rotateMatrix.postRotate(mRotate, getLeft() + width / 2f,
				getTop() + height / 2f);

		float dst[] = new float[8];
		float src[] = new float[]{getLeft(), getTop(), getLeft(), getTop() + height,
				getLeft() + width, getTop(), getLeft() + width, getTop() + height,};
		rotateMatrix.mapPoints(dst, src);
		// Example at 0°: left 100, top 50, 200x100, rectsize 50 gives (100,50), (100,125),
		// (275,50), (275,125).
		if (mRotate == 0 || mRotate == 360) {
			//****顺序有影响
			pointList.add(new Point((int) dst[0], (int) dst[1]));
			pointList.add(new Point((int) dst[2], (int) dst[3] - rectsize / 2));
			pointList.add(new Point((int) (dst[4] - rectsize / 2), (int) dst[5]));
			pointList.add(new Point((int) (dst[6] - rectsize / 2), (int) (dst[7] - rectsize / 2)));
		} else if (mRotate == 90) {
			pointList.add(new Point((int) (dst[2] + rectsize / 2), (int) dst[3]));
			pointList.add(new Point((int) (dst[6] + rectsize / 2), (int) (dst[7] - rectsize / 2)));
			pointList.add(new Point((int) dst[0], (int) dst[1]));
			pointList.add(new Point((int) (dst[4]), (int) (dst[5] - rectsize / 2)));
		} else if (mRotate == 180) {
			pointList.add(new Point((int) (dst[6] + rectsize / 2), (int) (dst[7] + rectsize / 2)));
			pointList.add(new Point((int) (dst[4] + rectsize / 2), (int) (dst[5])));
			pointList.add(new Point((int) (dst[2]), (int) (dst[3] + rectsize / 2)));
			pointList.add(new Point((int) dst[0], (int) dst[1]));

		} else if (mRotate == 270) {
			pointList.add(new Point((int) (dst[4]), (int) (dst[5] + rectsize / 2)));
			pointList.add(new Point((int) dst[0], (int) dst[1]));
			pointList.add(new Point((int) (dst[6] - rectsize / 2), (int) (dst[7] + rectsize / 2)));
			pointList.add(new Point((int) (dst[2] - rectsize / 2), (int) (dst[3])));
		}
		return pointList;
	}

	/**
	 * Steps by 90 degrees and wraps 360 to 0. It turns only if the current width fits the parent's
	 * height and the current height fits its width; otherwise it shows the rotateerror toast.
	 */
	@Override
	public void rotate() {
		View parent = (View) getParent();
		int w = getViewWidth();//是旋转后宽度
		int h = getViewHeight();//旋转后高度
		if (w <= parent.getHeight() && h <= parent.getWidth()) {
			mRotate += 90;
			if (mRotate == 360) {
				mRotate = 0;
			}
			setRotation(mRotate);
		} else {
			Utils.showToast(mContext, mContext.getString(R.string.rotateerror));
		}
	}

	/**
	 * 旋转后左右偏移 新算法
	 *
	 * @param offsetX
	 * @param offsetY
	 */
	public void dragViewNew(int offsetX, int offsetY) {
		// Starts from the current left and top plus the raw screen delta, then tests the rotated
		// bounds, offset by getViewLeft and getViewTop, against the parent. Any edge that falls
		// outside pins the target to that edge. Margins go into the RelativeLayout params as in
		// dragView, and a missing parent or missing params leaves the view in place.
		int w = getViewWidth();//是旋转后宽度
		int h = getViewHeight();//旋转后高度
		int toLeft = getLeft() + offsetX;
		int toTop = getTop() + offsetY;
		View parent = (View) getParent();
		int leftMargin = getViewLeft() + toLeft;
		int rightMargin = getViewLeft() + toLeft + w;
		int topMargin = getViewTop() + toTop;
		int bottomMargin = getViewTop() + toTop + h;
		if (parent == null) {
			return;
		} else {
			// Each angle keeps a 25-pixel allowance on the two edges that move with that rotation,
			// before the edge tests below.
			if (mRotate == 0) {
				rightMargin = rightMargin - 25;
				bottomMargin = bottomMargin - 25;
			} else if (mRotate == 90) {
				leftMargin = leftMargin + 25;
				bottomMargin = bottomMargin - 25;
			} else if (mRotate == 180) {
				leftMargin = leftMargin + 25;
				topMargin = topMargin + 25;
			} else if (mRotate == 270) {
				rightMargin = rightMargin - 25;
				topMargin = topMargin + 25;
			}
		}
		//left
		if (leftMargin < 0) {
			toLeft = -getViewLeft();
			if (mRotate == 180 || mRotate == 90) {
				toLeft = toLeft - 25;
			}
		}
		//top
		if (topMargin < 0) {
			toTop = -getViewTop();
			if (mRotate == 180 || mRotate == 270) {
				toTop = toTop - 25;
			}
		}
		if (rightMargin > parent.getWidth()) {
			toLeft = parent.getWidth() - w - getViewLeft();
			if (mRotate == 0 || mRotate == 270) {
				toLeft = toLeft + 25;
			}
		}
		//bottomMargin > parent.height
		if (bottomMargin > parent.getHeight()) {
			toTop = parent.getHeight() - h - getViewTop();
			if (mRotate == 0 || mRotate == 90) {
				toTop = toTop + 25;
			}
		}

		// Rotating a w×h view by 90 or 270 degrees about its centre shifts its visible box by half
		// of h−w, so the limits use that half. Example at 90°: w 200, h 100 gives delta −100, so
		// toLeft is at least 50 and toTop at least −50.
		int delta = h - w;
		if (mRotate == 90 || mRotate == 270) {
			if (mRotate == 90) {
				if (delta > 0) {
					//leftLimit1
					//topLimit1
					toLeft = Math.max(-(Math.abs(delta) >> 1), toLeft);
					toTop = Math.max(Math.abs(delta) >> 1, toTop);
					AppLog.d("90°宽View leftLimit1 = left:" + toLeft + "," + "top:" + toTop);
				} else if (delta < 0) {
					//leftLimit2
					//topLimit2
					toLeft = Math.max(Math.abs(delta >> 1), toLeft);
					toTop = Math.max(-(Math.abs(delta) >> 1), toTop);
					AppLog.d("90°高View leftLimit2 = left:" + toLeft + "," + "top:" + toTop);
				} else {
					//leftLimit3
					//topLimit3
					//相同的情况下就是正好显示在中心
					AppLog.d("90°高View leftLimit3 = left:" + toLeft + "," + "top:" + toTop);
				}
			} else if (mRotate == 270) {

				if (delta > 0) {
					//leftLimit1
					//topLimit1
					toLeft = Math.max(-(Math.abs(delta) >> 1), toLeft);
					toTop = Math.max(Math.abs(delta) >> 1, toTop);
				} else if (delta < 0) {
					//leftLimit2
					//topLimit2
					toLeft = Math.max(Math.abs(delta >> 1), toLeft);
					toTop = Math.max(-(Math.abs(delta) >> 1), toTop);
				} else {
					//leftLimit3
					//topLimit3
					//相同的情况下就是正好显示在中心
				}
			}

		} else if (mRotate == 0 || mRotate == 180) {
			// At 0 and 180 degrees the view's own box is what shows, so left and top are floored
			// at 0.
			toLeft = Math.max(0, toLeft);
			toTop = Math.max(0, toTop);
		}
		AppLog.d("after left=" + toLeft + ",top =" + toTop);
		// Right and bottom margins stay −1000, as in dragView.
		mlp = (RelativeLayout.LayoutParams)
				getLayoutParams();
		if (mlp == null) {
			return;
		} else {
			AppLog.d("rotate_lpwidth:" + mlp.width + ",lpHieghrt:" + mlp.height);
			mlp.setMargins(toLeft, toTop, -1000, -1000);
			setLayoutParams(mlp);
		}
	}

}
