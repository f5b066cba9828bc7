/*
 * Builds an on-screen label preview in three stacked layers: a paper layer for the background
 * image, an element layer (mLayout) that holds BaseView children, and a dotted-guide overlay on
 * top. Content arrives either by parsing a DDL template file (readDDLConfig, then readLabel, then
 * addViewMap) or as a map handed to renderDraw. Both paths wait for the next global layout pass,
 * then size this view and its layers and place each BaseView using margins. Speed mode places
 * views at their stored coordinates. Quality mode resizes the element layer to printer dots,
 * rescales every view's geometry, then shrinks the layer back with setScaleX/Y. mPrintViewMap is
 * the shared state that readLabel fills, the placement methods read, and the listener receives.
 */
package com.zebra.zy.widget.editview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zebra.dlabellib.imageload.ImageLoader;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.Constants;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.DensityUtil;
import com.zebra.zy.utils.ExcelPrintHelper;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.utils.ddlParse.DDLParseManager;
import com.zebra.zy.utils.ddlParse.DDLParser;
import com.zebra.zy.widget.viewConfig.BarCodeViewAttr;
import com.zebra.zy.widget.viewConfig.BaseViewAttr;
import com.zebra.zy.widget.viewConfig.DateViewAttr;
import com.zebra.zy.widget.viewConfig.ImageViewAttr;
import com.zebra.zy.widget.viewConfig.LineViewAttr;
import com.zebra.zy.widget.viewConfig.QrCodeViewAttr;
import com.zebra.zy.widget.viewConfig.RectViewAttr;
import com.zebra.zy.widget.viewConfig.TextViewAttr;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class PureDrawView extends DrawView {


    /**
     * Values for renderDraw's drawType: 1 places views as stored, 16 rescales them to printer-dot
     * geometry; any other value only adjusts this view's height.
     */
    public final static int TYPE_SPEED_PRINT = 1;
    public final static int TYPE_QUALITY_PRINT = 16;

    /**
     * Source-retained marker for renderDraw's drawType parameter; it carries no members of its
     * own.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawConfig {
    }

    private RelativeLayout mLayout;   //网格图层
    private Context mContext;
    private RelativeLayout.LayoutParams innerLayoutParams;   //内层布局参数
    private RelativeLayout.LayoutParams paperLayoutParams;   //外层布局参数
    private RelativeLayout mPaper;
    /**
     * Read from the "scale" preference in the constructor; it scales the paper layer always and
     * the element layer only when setChildLayoutParams gets true.
     */
    private float mScale = 1f;  //图标缩放比例
    private boolean bgEnable;
    private EditDottedLineView mDottedLineView;
    /**
     * Pixel gap per grid cell that getDrawHeight adds around and between cells.
     */
    int SCALE_WIDTH_SMALL = 2;
    int minX = 0;
    /**
     * Unscaled layer size, taken from this view's measured size in speed mode or from printer dots
     * in quality mode.
     */
    private int windowsW = 0;
    private int windowsH = 0;
    private boolean isprint = false;
    /**
     * Label size from the last readDDLConfig or renderDraw call; quality mode converts it to dots
     * and preview pixels.
     */
    private int labelWidth;
    private int labelHeight;
    private OnReadDDLFinishListener mOnReadDDLFinishListener;  //读取DDL模版后的回调
    /**
     * Keyed by view id; the skip-list map iterates in ascending key order, which fixes the order
     * views are re-added to the layer and so their initial stacking.
     */
    private ConcurrentMap<Integer, BaseView> mPrintViewMap = new ConcurrentSkipListMap<>();

    public PureDrawView(Context context) {
        this(context, null);
    }

    public PureDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Float.parseFloat throws NumberFormatException if the stored preference is not numeric;
        // an absent value falls back to "1".
        mScale = Float.parseFloat(PreferenceUtils.getString(context, "scale", "1"));
        initView();
    }


    /**
     * Child order sets z-order: paper is added first (bottom), the element layer next, the dotted
     * overlay last so guides draw over the elements. removeAllViews first leaves only these three
     * children.
     */
    private void initView() {
        innerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paperLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        mPaper = new RelativeLayout(mContext);
        mLayout = new RelativeLayout(mContext);
        mLayout.setId(R.id.rl_draw_container);
        mDottedLineView = new EditDottedLineView(mContext);
        // Transparent so the paper layer's background shows through the element layer.
        mLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        removeAllViews();
        addView(mPaper);
        addView(mLayout);
        addView(mDottedLineView);
    }

    public void showDottedLine(boolean isShow) {
        mDottedLineView.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int childCount = mLayout.getChildCount();
        BaseView baseView = null;
        for (int i = 0; i < childCount; i++) {
            View child = mLayout.getChildAt(i);
            if (!(child instanceof BaseView)) {
                continue;
            }
            BaseView temp = (BaseView) child;
            if (temp.isSelected()) {
                if (temp.getMultiple()) {
                    baseView = null;
                    break;
                }
                if (temp.getDottedLinePoints() != null) {
                    baseView = temp;
                    break;
                }
            }
        }
        if (baseView == null) {
            mDottedLineView.setDottedLinePoints(null);
        } else {
            if (baseView instanceof LineView) {
                mDottedLineView.setDottedLinePoints(baseView.getDottedLinePoints(), 1);
            } else {
                mDottedLineView.setDottedLinePoints(baseView.getDottedLinePoints());
            }
        }
    }


    /**
     * Only stored here; nothing in this class reads bgEnable.
     */
    public void needBackground(boolean needbg) {
        bgEnable = needbg;
    }

    public void setLayoutScope(int w, int h) {
        windowsW = w;
        windowsH = h;
        setChildLayoutParams(false);
    }

    /**
     * With ruler true the element layer is scaled by mScale, with width rounded (+0.5f) and height
     * truncated. With false it keeps the raw size. The paper is always scaled, e.g. windowsW 300
     * with mScale 1.5 gives a 450 px paper. The overlay copies the element layer's size so guide
     * coordinates match. The scaled paper size is also written to the "paperwidth" and
     * "paperheight" preferences.
     */
    public void setChildLayoutParams(boolean ruler) {
        if (ruler) {
            innerLayoutParams.width = (int) (windowsW * mScale + 0.5f);
            innerLayoutParams.height = (int) (windowsH * mScale);
        } else {
            innerLayoutParams.width = windowsW;
            innerLayoutParams.height = windowsH;
        }
        mLayout.setLayoutParams(innerLayoutParams);
        mDottedLineView.setLayoutParams(new RelativeLayout.LayoutParams(
                innerLayoutParams.width, innerLayoutParams.height
        ));
        paperLayoutParams.width = (int) (windowsW * mScale);
        paperLayoutParams.height = (int) (windowsH * mScale);
        mPaper.setLayoutParams(paperLayoutParams);
        PreferenceUtils.setInt(mContext, "paperwidth", (int) (windowsW * mScale));
        PreferenceUtils.setInt(mContext, "paperheight", (int) (windowsH * mScale));
    }

    /**
     * Only the height argument is applied; width is ignored. The cast follows the parent's type,
     * and under any other parent the params are left unchanged.
     */
    public void setSelfLayoutParams(int width, int height) {
        if (this.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams mParam = (FrameLayout.LayoutParams) this.getLayoutParams();
            mParam.height = height;
            this.setLayoutParams(mParam);
        } else if (this.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams mParam = (RelativeLayout.LayoutParams) this.getLayoutParams();
            mParam.height = height;
            this.setLayoutParams(mParam);
        } else if (this.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams mParam = (LinearLayout.LayoutParams) this.getLayoutParams();
            mParam.height = height;
            this.setLayoutParams(mParam);
        }
    }

    /**
     * 获取绘制区域宽度
     */
    public int getDrawWidth() {
        // Screen width minus 30 dp of margin, e.g. 1080 px at density 3 gives 1080 - 90 = 990.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int mComposingAreaW = outMetrics.widthPixels - DensityUtil.dp2px(mContext, 30);
        return mComposingAreaW;
    }


    /**
     * 获取绘制区域高度
     */
    public int getDrawHeight(int labelWidth, int labelheight) {
        // Splits the drawing width into labelWidth equal cells separated by
        // SCALE_WIDTH_SMALL-pixel gaps, then stacks labelheight such cells plus their gaps.
        // Example: width 990, label 40 by 30 gives (990 - 41*2) / 40 = 22.7 per cell, and 22.7 *
        // 30 + 2 * 31 = 743. A labelWidth of 0 makes div throw ArithmeticException.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int mComposingAreaW = outMetrics.widthPixels - DensityUtil.dp2px(mContext, 30);
        int scale = DensityUtil.dp2px(mContext, 0);
        int defHeihgt = (int) ((float) div(mComposingAreaW - scale - (labelWidth + 1) * SCALE_WIDTH_SMALL,
                labelWidth, 5) * labelheight + SCALE_WIDTH_SMALL * (labelheight + 1));
        return defHeihgt;
    }


    /**
     * 读取DDL配置 可以获取到标签宽高
     *
     * @param label   DDL名称
     * @param _width  模版宽度
     * @param _height 模版高度
     * @param isCloud 是否是云端模版
     */
    public void readDDLConfig(String label, int _width, int _height, boolean isCloud) {
        // Clears the map first so a previous template's views are not re-placed.
        mPrintViewMap.clear();
        labelWidth = _width;
        labelHeight = _height;

        int w = getDrawWidth();
        // getDrawHeight runs before the scale division, so a zero width throws here rather than
        // yielding an infinite scale.
        final int ruleHeight = getDrawHeight(_width, _height);
        // Pixels per label unit across the drawing width less 5 dp, e.g. (990 - 15) / 40 = 24.375.
        // It is saved in Config, where quality mode reads it back.
        float scale = (w - DensityUtil.dp2px(mContext, 5)) / (float) _width;
        Config.getSingleInstance().saveScale(scale);
        // Sizing needs the measured width, so the work waits for layout. The listener removes
        // itself, so it runs once per call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The order matters. Measured size is stored and the layers are sized before
                // readLabel adds views. setSpeedPrintAttr then clears the layer and re-adds the
                // parsed views at their stored sizes. The listener fires last, even if parsing
                // failed and the map is empty.
                setWindowsH(getHeight());
                setWindowsW(getWidth());
                setSelfLayoutParams(windowsW, ruleHeight);
                setChildLayoutParams(true);
                readLabel(label, isCloud);
                setSpeedPrintAttr(mPrintViewMap);
                if (mOnReadDDLFinishListener != null) {
                    mOnReadDDLFinishListener.readDDLFinish(mPrintViewMap);
                }
            }
        });
    }


    /**
     * 绘制一个标签
     */
    public void renderDraw(ConcurrentMap<Integer, BaseView> viewMap, final int _width, final int _height, @DrawConfig int drawType) {
        // Keeps the caller's map instance, not a copy, so later changes to either are shared.
        mPrintViewMap = viewMap;
        labelWidth = _width;
        labelHeight = _height;
        final int ruleHeight = getDrawHeight(_width, _height);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Speed mode sizes the layers from this view's measured size. Quality mode skips
                // that here because setQualityPrintAttr sets the size in printer dots.
                setSelfLayoutParams(getWidth(), ruleHeight);
                if (drawType == TYPE_SPEED_PRINT) { //快打
                    setWindowsH(getHeight());
                    setWindowsW(getWidth());
                    setChildLayoutParams(false);
                    setSpeedPrintAttr(mPrintViewMap);
                } else if (drawType == TYPE_QUALITY_PRINT) { //精打
                    setQualityPrintAttr(mPrintViewMap);
                }

            }
        });
    }

    /**
     * Runs immediately rather than after layout; only the height depends on the label size,
     * because setSelfLayoutParams ignores the width.
     */
    public void initWidthAndHeight(int _width, int _height) {
        setSelfLayoutParams(getWidth(), getDrawHeight(_width, _height));
        setChildLayoutParams(false);
    }

    @Override
    public void setBackground(String path) {
        // The stored local image path is looked up under "labelbg" plus a suffix preference
        // (default "_").
        String suffix = PreferenceUtils.getString(mContext, "labelbg_suffix", "_");
        String _path = PreferenceUtils.getString(mContext, "labelbg" + suffix, "");
        final File imgFile = new File(_path);
        // A non-empty path is loaded asynchronously onto the element layer; otherwise the stored
        // local file, if present, goes onto the paper layer.
        if (!TextUtils.isEmpty(path)) {
            ImageLoader.loadImage(mContext, path, bitmap -> {
                mLayout.setBackground(new BitmapDrawable(bitmap));
            });
        } else if (imgFile.exists()) {
            // Files over 5000 KB are rejected, e.g. a 6144 KB file is deleted with a toast and
            // replaced by the default border.
            if (imgFile.length() / 1024 > 5000) {
                Utils.showToast(mContext, mContext.getString(R.string.toast8));
                Utils.deleteFile(imgFile);
                setDefaultBg();
            } else {
                mPaper.setBackground(new BitmapDrawable(_path));
            }
        } else {
            setDefaultBg();
        }
    }

    @Override
    public void setLocalBackground() {
    }

    /**
     * The default border goes on the element layer, not the paper.
     */
    public void setDefaultBg() {
        mLayout.setBackground(getResources().getDrawable(R.drawable.border_bg));
    }

    /**
     * 设置快打图片属性
     */
    private void setSpeedPrintAttr(ConcurrentMap<Integer, BaseView> viewMap) {
        // Clears the layer, then re-adds every non-null view in ascending key order with its
        // stored size and left/top margins.
        getLayout().removeAllViews();
        for (Integer viewId : viewMap.keySet()) {
            BaseView baseView = viewMap.get(viewId);
            if (baseView == null) {
                continue;
            }
            RelativeLayout.LayoutParams autoParams = new RelativeLayout.LayoutParams(baseView.getWidths(), baseView.getHeights());
            // The -1000 right and bottom margins stop RelativeLayout from shrinking a view that
            // extends past the layer's far edges.
            autoParams.setMargins(baseView.getLeft(), baseView.getTop(), -1000, -1000);
            baseView.setLayoutParams(autoParams);
            addChild(baseView);
            sortLayout(baseView);
            // The degree is re-applied after a post so the rotation is computed once the re-added
            // line has been laid out.
            if (baseView instanceof LineView) {
                baseView.post(() -> {
                    ((LineView) (baseView)).setDegree(((LineView) (baseView)).getDegree());
                });
            }
        }
    }

    /**
     * 设置精打图片属性
     */
    private void setQualityPrintAttr(ConcurrentMap<Integer, BaseView> viewMap) {
        // Example: label 40 by 30, scale 24.375, vertical scale 24, 15 dp = 45 px gives a 1020 by
        // 720 preview. With 8 dots per unit (dpi preference 0, otherwise 12) the print size is 320
        // by 240 dots. So scaleX is about 0.3137 and scaleY is 0.3333, and the layer is drawn at
        // about 3.19 and 3 times from its top-left pivot. The layer is thus sized in dots but
        // shown at preview size.
        float scale = Config.getSingleInstance().getScale();
        float scaleVertical = Config.getSingleInstance().getVerticalScale();
        float previewWidth = (labelWidth * scale + DensityUtil.dp2px(mContext, 15));
        float previewHeight = labelHeight * scaleVertical;
        int dpi = PreferenceUtils.getInt(getContext(), "dpi", 0) == 0 ? 8 : 12;
        int printHeight = dpi * labelHeight;
        int printWidth = dpi * labelWidth;
        setWindowsH(printHeight);
        setWindowsW(printWidth);
        setChildLayoutParams(false);
        final float scaleX = printWidth / 1f / previewWidth;
        final float scaleY = printHeight / 1f / previewHeight;
        final float mscale_change = 1f / scaleX;
        final float mScaleVertical_change = 1f / scaleY;
        getLayout().setPivotX(0f);
        getLayout().setPivotY(0f);
        getLayout().setScaleX(mscale_change);
        getLayout().setScaleY(mScaleVertical_change);
        // Scaled children can draw outside this view's bounds without being clipped.
        setClipChildren(false);
        // Posted so the dot-sized layout params are applied before the views are rebuilt inside
        // the layer.
        getLayout().post(() -> {
            getLayout().removeAllViews();
            Matrix matrix = new Matrix();
            for (Integer viewId : viewMap.keySet()) {
                BaseView baseView = viewMap.get(viewId);
                if (baseView != null) {
                    AppLog.d("----------------------------------");
                    RelativeLayout.LayoutParams autoParams = new RelativeLayout.LayoutParams(baseView.getWidths(), baseView.getHeights());
                    String message = "";
                    // Despite its name, this flag is true only for NewTextView. Its width is
                    // trimmed by half the rect size before mapping, and its text is gathered only
                    // for the log.
                    boolean isTextOrBarCodeView = baseView instanceof NewTextView;
                    if (isTextOrBarCodeView) {
                        baseView.setWidths(baseView.getWidths() - baseView.getRectsize() / 2);
                        message = Utils.appendString(baseView.getTextlist());
                    } else if (baseView instanceof NewBarCodeView) {
                        message = Utils.appendString(baseView.getTextlist());
                    }
                    AppLog.d("text = " + message);
                    AppLog.d("\n\nbefore left = " + baseView.getLeft() + ", top = " + baseView.getTop() + ",width =" + baseView.getWidths() + ",height =" + baseView.getHeights());
                    AppLog.d("origin left = " + (float) baseView.getLeft() / scale + ", top = " + (float) baseView.getTop() / scale + ",width =" + (float) baseView.getWidths() / scale + ",height =" + (float) baseView.getHeights() / scale);
                    // Lines are mapped from their centre line. Top is moved down by half the rect
                    // size, scaled, then moved back up by half the unscaled rect size. Left is
                    // nudged by -0.5 before truncation.
                    if (baseView instanceof LineView) {
                        float top = ((LineView) baseView).getTop();
                        float rectsize = ((LineView) baseView).getRectsize();
                        int viewTop = (int) (top + rectsize / 2);
                        matrix.reset();
                        matrix.postScale(scaleX, scaleY, 0, 0);
                        float[] dst = new float[4];
                        matrix.mapPoints(dst, new float[]{(float) baseView.getLeft(), (float) viewTop, (float) (baseView.getLeft() + baseView.getWidths()), (float) (viewTop + ((LineView) baseView).getHeights())});
                        ((LineView) baseView).setLeft((int) (dst[0] - 0.5f));
                        ((LineView) baseView).setTop((int) (dst[1] - ((LineView) baseView).getRectsize() / 2));
                        baseView.setWidths(dst[2] - dst[0] + 0.5f);
                        baseView.setHeights(dst[3] - dst[1] + 0.5f);
                    } else {
                        matrix.reset();
                        matrix.postScale(scaleX, scaleY, 0, 0);
                        float[] dst = new float[4];
                        // Both corners go through the same scale, e.g. left 100, width 200 at
                        // scaleX 0.3137 gives left 31 and width 62.74 + 0.5 = 63.24.
                        matrix.mapPoints(dst, new float[]{(float) baseView.getLeft(), (float) baseView.getTop(), (float) (baseView.getLeft() + baseView.getWidths()), (float) (baseView.getTop() + baseView.getHeights())});
                        baseView.setLeft((int) dst[0]);
                        baseView.setTop((int) dst[1]);
                        baseView.setWidths(dst[2] - dst[0] + 0.5f);
                        baseView.setHeights(dst[3] - dst[1] + 0.5f);
                    }
                    if (isTextOrBarCodeView) {
                        NewTextView textView = (NewTextView) baseView;
                        // Text size is rescaled by the horizontal factor only, for both text and
                        // date views.
                        textView.setPreviewPropertity(scaleX, labelWidth);
                        textView.setActualsizeScale(textView.getTextsizef(), scaleX);
                    } else if (baseView instanceof DateView) {
                        DateView textView = (DateView) baseView;
                        textView.setPreviewPropertity(scaleX, labelWidth);
                        textView.setActualsizeScale(textView.getTextsizef(), scaleX);
                        // Date views get half the rect size added back after mapping.
                        baseView.setWidths(baseView.getWidths() + baseView.getRectsize() / 2f);
                    } else if (baseView instanceof NewBarCodeView) {
                        NewBarCodeView barcodeView = (NewBarCodeView) baseView;
                        barcodeView.setActualsizeScale(barcodeView.getTextsizef(), scaleX);
                        // Preview scale is dots per preview pixel, e.g. 8 / 24.375 = 0.328. The
                        // barcode is regenerated after a post, once its new size applies.
                        barcodeView.setPreviewScale((1f / scale) * dpi);
                        barcodeView.setAfterScaleHeight((1f / scale) * dpi);
                        baseView.post(() -> {
                            barcodeView.createBarCode();
                        });
                    } else if (baseView instanceof LineView) {
                        // Line thickness is scaled with scaleX. A result under one dot moves the
                        // line up by one pixel.
                        float mLinesize = ((LineView) baseView).getLinesize() * scaleX;
                        int top = mLinesize < 1 ? 1 : 0;
                        ((LineView) baseView).setTop(((LineView) baseView).getTop() - top);
                        ((LineView) baseView).setLinesizeScale(mLinesize);
                    } else if (baseView instanceof RectView) {
                        float mLinesize = ((RectView) baseView).getLinesize() * scaleX;
                        ((RectView) baseView).setLinesizeScale(mLinesize);
                    } else if (baseView instanceof QrCodeView) {
                        ((QrCodeView) baseView).setPreviewScale((1f / scale) * dpi);
                    }
                    // Margins are taken from the rescaled position, not from autoParams' original
                    // size.
                    autoParams.setMargins(baseView.getLeft(), baseView.getTop(), -1000, -1000);
                    AppLog.d("after left = " + baseView.getLeft() + ", top = " + baseView.getTop() + ",width =" + baseView.getWidths() + ",height =" + baseView.getHeights());
                    baseView.setLayoutParams(autoParams);
                    addChild(baseView);
                    sortLayout(baseView);
                    if (baseView instanceof LineView) {
                        baseView.post(() -> {
                            ((LineView) (baseView)).setDegree(((LineView) (baseView)).getDegree());
                        });
                    } else {
                        // Non-line views refresh through upData; lines re-apply their degree after
                        // a post instead.
                        baseView.upData();
                    }
                }
            }
            AppLog.d("---------- 计算结束 --------- ");
        });
    }

    /**
     * 把类型为3的控件放在它前面的其他控件下层
     */
    private void sortLayout(BaseView baseView) {
        final ViewGroup viewGroup = (ViewGroup) baseView.getParent();
        int index = viewGroup.indexOfChild(baseView);
        int viewType = baseView.getViewtype();
        if (viewType == 3) {
            for (int i = 0, n = 0; n < index; n++) {
                BaseView brotherView = (BaseView) viewGroup.getChildAt(i);
                int type = brotherView.getViewtype();
                if (type != 3) {
                    viewGroup.bringChildToFront(brotherView);
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * Clears ExcelPrintHelper's state, then reads "<name>.ddl" from the cloud or local directory
     * prefix. Each parsed attribute becomes a view through the matching factory and addViewMap;
     * attribute types not matched are skipped.
     */
    private void readLabel(String name, boolean isCloud) {
        try {
            ExcelPrintHelper.getInstance().clear();
            File file;
            if (isCloud) {
                file = new File(Constants.CLOUDPATH + name + ".ddl");
            } else {
                file = new File(Constants.HEADPATH + name + ".ddl");
            }
            DDLParser parser = DDLParseManager.parseDDL(mContext, file);
            for (BaseViewAttr baseViewAttr : parser.getViewAttrList()) {
                if (baseViewAttr instanceof TextViewAttr) {
                    BaseView baseView = parser.createTextView((TextViewAttr) baseViewAttr);
                    addViewMap(baseView, baseViewAttr.getLeft(), baseViewAttr.getTop());
                } else if (baseViewAttr instanceof BarCodeViewAttr) {
                    BaseView baseView = parser.createBarCodeView((BarCodeViewAttr) baseViewAttr);
                    addViewMap(baseView, baseViewAttr.getLeft(), baseViewAttr.getTop());
                } else if (baseViewAttr instanceof LineViewAttr) {
                    BaseView baseView = parser.createLineView((LineViewAttr) baseViewAttr);
                    addViewMap(baseView, baseViewAttr.getLeft(), baseViewAttr.getTop());
                } else if (baseViewAttr instanceof RectViewAttr) {
                    BaseView baseView = parser.createRectView((RectViewAttr) baseViewAttr);
                    addViewMap(baseView, baseViewAttr.getLeft(), baseViewAttr.getTop());
                } else if (baseViewAttr instanceof ImageViewAttr) {
                    BaseView baseView = parser.createImageView((ImageViewAttr) baseViewAttr);
                    addViewMap(baseView, baseViewAttr.getLeft(), baseViewAttr.getTop());
                } else if (baseViewAttr instanceof QrCodeViewAttr) {
                    BaseView baseView = parser.createQrCodeView((QrCodeViewAttr) baseViewAttr);
                    addViewMap(baseView, baseViewAttr.getLeft(), baseViewAttr.getTop());
                } else if (baseViewAttr instanceof DateViewAttr) {
                    BaseView baseView = parser.createDateView((DateViewAttr) baseViewAttr);
                    addViewMap(baseView, baseViewAttr.getLeft(), baseViewAttr.getTop());
                }
            }
        } catch (Exception e) {
            AppLog.wtf(e);
            e.printStackTrace();
        }
    }

    /**
     * Null views are skipped. Position is truncated to int, and a 200 by 200 placeholder size is
     * used until the placement methods apply real sizes. A freshly generated id becomes the map
     * key. The view is also added to the layer now, but setSpeedPrintAttr removes and re-adds it.
     */
    public void addViewMap(BaseView view, float left, float top) {
        if (view == null) {
            return;
        }
        view.setLeft((int) left);
        view.setTop((int) top);
        RelativeLayout.LayoutParams autoParams = new RelativeLayout.LayoutParams(200, 200);
        autoParams.setMargins(view.getLeft(), view.getTop(), -1000, -1000);
        view.setLayoutParams(autoParams);
        view.upData();
        view.setClickable(true);
        view.setId(View.generateViewId());
        addChild(view);
        mPrintViewMap.put(view.getId(), view);
    }

    /**
     * 精确除法，scale为保留的小数位数
     */
    private static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    public void addChild(BaseView view) {
        mLayout.addView(view);
    }

    @Override
    public void removeChild(BaseView view) {
        mLayout.removeView(view);
    }

    @Override
    public RelativeLayout getLayout() {
        return mLayout;
    }

    /**
     * Only swaps the reference. The new layout is not added to this view, yet addChild,
     * removeChild and getLayout all use it from then on.
     */
    @Override
    public void setLayout(RelativeLayout frameLayout) {
        this.mLayout = frameLayout;
    }

    @Override
    public void setWindowsW(int windowsW) {
        this.windowsW = windowsW;
    }

    @Override
    public void setWindowsH(int windowsH) {
        this.windowsH = windowsH;
    }

    @Override
    public boolean isIsprint() {
        return isprint;
    }

    @Override
    public void setIsprint(boolean isprint) {
        this.isprint = isprint;
    }

    @Override
    public void setGroupClipChildren(boolean open) {
        // Guards against a null layer set through setLayout. Clipping is then applied to both the
        // element layer and this view.
        if (mLayout == null) {
            return;
        }     //防止空指针
        mLayout.setClipChildren(open);
        this.setClipChildren(open);
    }

    /**
     * The listener is called once per readDDLConfig, after layout and placement.
     */
    public void setOnReadDDLFinishListener(OnReadDDLFinishListener onReadDDLFinishListener) {
        this.mOnReadDDLFinishListener = onReadDDLFinishListener;
    }

    public interface OnReadDDLFinishListener {
        /**
         * Receives the same map instance this view keeps using, not a copy.
         */
        void readDDLFinish(ConcurrentMap<Integer, BaseView> viewMap);
    }

}
