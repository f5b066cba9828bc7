/*
 * Hosts a label editing canvas as three stacked layers: a paper container at the bottom, a content
 * container holding the editable BaseView items, and an EditDottedLineView on top that shows
 * alignment guides. Callers set the window width and height, then call a createLayout overload,
 * which sizes the layers from those values and the scale read from preferences at construction,
 * saves the scaled paper size to preferences and picks a background. After each child drawing
 * pass, dispatchDraw hands the guide points of the selected item to the top layer.
 */
package com.zebra.zy.widget.editview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zebra.dlabellib.imageload.ImageLoader;
import com.zebra.dlabellib.imageload.base.BitmapCallBack;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.utils.Utils;

import java.io.File;

/**
 * 编辑画布容器
 * 
 */
public class DrawView extends RelativeLayout {

	/**
	 * Parent of the items added through addChild; dispatchDraw looks only at its children when
	 * choosing whose guides to show.
	 */
	private RelativeLayout mLayout;// 内容容器
	private RelativeLayout mPaper;// 纸张容器
	private EditDottedLineView mDottedLineView;//虚线

	private RelativeLayout.LayoutParams mParams2;// 内容容器的参数
	private RelativeLayout.LayoutParams mParams3;// 纸张容器的参数

	private OnMyClickListener mOnMyClickListener;

	private String mBgpath;

	private String cloudBg;

	/**
	 * Read once in the constructor, so a later change to the stored preference only affects a new
	 * instance.
	 */
	private float mScale = 1.0f;//画布缩放比例
	private float mPaperscale = 1.1f;//标纸的缩放比例
	private Context mContext;

	/**
	 * Unscaled canvas size; both stay 0 until their setters run, so calling createLayout first
	 * gives zero-size layers.
	 */
	private int windowsW = 0;
	private int windowsH = 0;
	private boolean isprint = false;

	public DrawView(Context context) {
		this(context, null);
	}

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// A stored value that does not parse as a float makes this throw NumberFormatException.
		mScale = Float.parseFloat(PreferenceUtils.getString(context, "scale", "1"));
		initview(context);
	}

	private void initview(Context context) {
		mParams2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mParams3 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		mPaper = new RelativeLayout(mContext);
		mLayout = new RelativeLayout(mContext);
		mLayout.setId(R.id.rl_draw_container);
		mDottedLineView = new EditDottedLineView(mContext);
		
		mLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

		// The order of addView sets the z-order: paper first, then content, then the guide layer,
		// so guides are drawn over the items.
		addView(mPaper);
		addView(mLayout);
		addView(mDottedLineView);
		
		 // 点击内容容器时回调监听
        mLayout.setOnClickListener(view -> {
			if (mOnMyClickListener != null) {
				mOnMyClickListener.onClick();
			}
		});
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		AppLog.d(getClass().getSimpleName() + ":: dispatchDraw");
		int count = mLayout.getChildCount();
		BaseView editItem = null;
		for (int i = 0; i < count; i++) {
			View view = mLayout.getChildAt(i);
			if (view instanceof BaseView) {
				editItem = (BaseView) view;
				// The first selected BaseView that is multi-selected or has guide points ends the
				// search. Multi-selection then clears the guides. An unselected or pointless item
				// resets the candidate, so only a match found at the break survives the loop.
				if (editItem.isSelected() && (editItem.getMultiple() || editItem.getDottedLinePoints() != null)) {
					// 多选时不显示虚线
					if (editItem.getMultiple()) {
						editItem = null;
					}
					break;
				}else {
					editItem = null;
				}
			}
		}
		if(editItem == null){
			mDottedLineView.setDottedLinePoints(null);
		}else if(editItem instanceof LineView){ // 划线虚线
			mDottedLineView.setDottedLinePoints(editItem.getDottedLinePoints(),EditDottedLineView.STYLE_VIEW_LINE);
		}else {
			mDottedLineView.setDottedLinePoints(editItem.getDottedLinePoints());
		}
	}
	
	public void setCloudBg(String cloudBg) {
		this.cloudBg = cloudBg;
	}
	
	public String getCloudBg() {
		return cloudBg;
	}
	
	/**
	 * 创建容器布局
	 */
	public void createLayout(boolean reloadbg, boolean cloud, boolean reverse) {
		// 创建一块画图区域
		if (reverse) {
			// With reverse, content matches the scaled paper; otherwise it keeps the unscaled size
			// inside the scaled paper. Example: windowsW 400 and mScale 1.5 give paper 600 wide,
			// and content 600 with reverse or 400 without.
			mParams2.width = (int) (windowsW * mScale);
			mParams2.height = (int) (windowsH * mScale);
		} else {
			mParams2.width = windowsW;
			mParams2.height = windowsH;
		}
		mLayout.setLayoutParams(mParams2); // 重置宽高
		mDottedLineView.setLayoutParams(new RelativeLayout.LayoutParams(mParams2.width,mParams2.height)); // 重置宽高

		mParams3.width = (int) (windowsW * mScale);
		mParams3.height = (int) (windowsH * mScale);
		mPaper.setLayoutParams(mParams3); // 重置宽高

		// Stored as the scaled size truncated by the int cast, so 333 × 1.5 = 499.5 is saved as
		// 499.
		PreferenceUtils.setInt(mContext, "paperwidth", (int) (windowsW * mScale));
		PreferenceUtils.setInt(mContext, "paperheight", (int) (windowsH * mScale));

		// 加载背景图片文件
		if (reloadbg) {
			// The cloud image is used only when cloud is true and a cloud path is set; every other
			// case with reloadbg falls back to the default border.
			if (cloud && !TextUtils.isEmpty(cloudBg)) {
				setBackground(cloudBg);
			} else {
				setBackground2();
			}
		}
	}

	/**
	 * Always scales content to the paper size, and unlike the three-argument form, a false
	 * reloadbg still resets the background to the default border.
	 */
	public void createLayout(boolean reloadbg) {
		// 创建一块画图区域
		mParams2.width = (int) (windowsW * mScale);
		mParams2.height = (int) (windowsH * mScale);
		mLayout.setLayoutParams(mParams2); // 重置宽高
		mDottedLineView.setLayoutParams(new RelativeLayout.LayoutParams(mParams2.width,mParams2.height)); // 重置宽高

		mParams3.width = (int) (windowsW * mScale);
		mParams3.height = (int) (windowsH * mScale);
		mPaper.setLayoutParams(mParams3); // 重置宽高

		PreferenceUtils.setInt(mContext, "paperwidth", (int) (windowsW * mScale));
		PreferenceUtils.setInt(mContext, "paperheight", (int) (windowsH * mScale));

		// 加载背景图片文件
		if (reloadbg && !TextUtils.isEmpty(cloudBg)) {
			setBackground(cloudBg);
		} else {
			setBackground2();
		}
	}

	/**
	 * Paints the locally stored label background on the content container; its path is kept under
	 * the key labelbg plus a stored suffix that defaults to an underscore.
	 */
	public void setLocalBackground() {
		String bgsuffix = PreferenceUtils.getString(mContext, "labelbg_suffix", "_");
		mBgpath = PreferenceUtils.getString(mContext, "labelbg" + bgsuffix, "");

		File file0 = new File(mBgpath);
		AppLog.d("编辑图片背景路径：" + mBgpath);
		if (file0.exists()) {
			// Size is counted in whole KiB by integer division: 5,121,023 bytes gives 5000 and is
			// shown, while 5,121,024 gives 5001, so the file is deleted with a toast and the
			// border is used.
			if (file0.length() / 1024 > 5000) {
				Utils.showToast(mContext, mContext.getString(R.string.toast8));
				Utils.deleteFile(file0);
				setBackground2();
			} else {
				BitmapDrawable drawable1 = new BitmapDrawable(mBgpath);
				mLayout.setBackground(drawable1);
			}
		} else {
			setBackground2();
		}
	}

	/**
	 * The parameter shadows the cloudBg field. A non-empty value is loaded asynchronously and set
	 * on the content container only when the bitmap arrives, so the previous background stays
	 * until then; otherwise the local file is used as in setLocalBackground but painted on the
	 * paper container.
	 */
	public void setBackground(String cloudBg) {
		String bgsuffix = PreferenceUtils.getString(mContext, "labelbg_suffix", "_");
		mBgpath = PreferenceUtils.getString(mContext, "labelbg" + bgsuffix, "");

		File file0 = new File(mBgpath);
		if (!TextUtils.isEmpty(cloudBg)) {
			ImageLoader.loadImage(mContext, cloudBg,new BitmapCallBack(){
				@Override
				public void onBitmapLoaded(Bitmap bitmap) {
					BitmapDrawable drawable = new BitmapDrawable(bitmap);
					mLayout.setBackground(drawable);
				}
			});
		} else if (file0.exists()) {
			if (file0.length() / 1024 > 5000) {
				Utils.showToast(mContext, mContext.getString(R.string.toast8));
				Utils.deleteFile(file0);
				setBackground2();
			} else {
				BitmapDrawable drawable1 = new BitmapDrawable(mBgpath);
				mPaper.setBackground(drawable1);
			}
		} else {
			setBackground2();
		}
	}

	/**
	 * Sets the border on the content container only, replacing any image there; an image already
	 * on the paper container stays.
	 */
	public void setBackground2() {
		// 标签背景
		Drawable draw1 = getResources().getDrawable(R.drawable.border_bg);
		mLayout.setBackground(draw1);
	}

	public String getBgpath() {
		return mBgpath;
	}

	public void setBgpath(String mBgpath) {
		this.mBgpath = mBgpath;
	}

	/**
	 * 向容器中添加一个子view
	 */
	public void addChild(BaseView item) {
		mLayout.addView(item);
	}

	public void removeChild(BaseView item) {
		mLayout.removeView(item);
	}

	public RelativeLayout getLayout() {
		return mLayout;
	}

	/**
	 * Only swaps the reference: the container added in initview stays the drawn child, while
	 * addChild and dispatchDraw then work on the new one.
	 */
	public void setLayout(RelativeLayout mLayout) {
		this.mLayout = mLayout;
	}

	public RelativeLayout getPaper() {
		return mPaper;
	}

	public void setPaper(RelativeLayout mPaper) {
		this.mPaper = mPaper;
	}

	public void setOnMyClickListener(OnMyClickListener mOnMyClickListener) {
		this.mOnMyClickListener = mOnMyClickListener;
	}
	
	public void setWindowsW(int windowsW) {
		this.windowsW = windowsW;
	}
	
	public void setWindowsH(int windowsH) {
		this.windowsH = windowsH;
	}

	public boolean isIsprint() {
		return isprint;
	}

	public void setIsprint(boolean isprint) {
		this.isprint = isprint;
	}

	/**
	 * 设置子元素是否可以超出父容器范围
	 *
	 * @param clipChildren
	 */
	public void setGroupClipChildren(boolean clipChildren) {
		// Applies to the content container and to this view, since an item is clipped by both
		// before it can draw outside the canvas.
		if(mLayout == null) return;
		mLayout.setClipChildren(clipChildren);
		this.setClipChildren(clipChildren);
	}

	public interface OnMyClickListener {
		void onClick();
	}
}
