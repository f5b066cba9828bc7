/*
 * Fluent builder that collects an image request's source, options, transformations and
 * destination, then hands itself to the strategy returned by ImageLoader.getLoaderStrategy().
 * Callers chain a load(...) overload and option methods such as placeholder, priority, scaleMode,
 * resize, corners or blur, then finish with one into(...) overload. Setters only record values.
 * Each into call runs loadImage(this) at once, so every option must be set before into. The
 * strategy reads the config back through the is.../get... accessors. Nothing is validated here:
 * unset ints stay 0 and unset references stay null.
 */
package com.zebra.dlabellib.imageload.config;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zebra.dlabellib.imageload.ImageLoader;
import com.zebra.dlabellib.imageload.base.BitmapCallBack;
import com.zebra.dlabellib.imageload.base.LoaderConfig;
import com.zebra.dlabellib.imageload.transform.BlurTransformation;
import com.zebra.dlabellib.imageload.transform.CircleTransformation;
import com.zebra.dlabellib.imageload.transform.CornersTransform;

import java.io.File;

/**
 * Glide配置相关
 */

public class GlideConfig extends LoaderConfig {


    /**
     * Source values: each load overload fills one of these together with its matching is... flag.
     */
    private String mUrl;
    private Uri mUri;
    private File mFile;
    private Drawable mDrawable;
    private int mDrawableRes;
    /**
     * The source flags are set by the load overloads and never cleared, so a config on which load
     * was called twice with different kinds reports both; the skip flags change only through
     * skipMemoryCache() and skipDiskCache().
     */
    private boolean isUrl, isSkipMemoryCache, isSkipDiskCache, isFile, isDrawable, isDrawRes, isUri;
    private View mTargetView;
    /**
     * All four stay 0 until placeholder(int), error(int) or resize(...) is called.
     */
    private int mPlaceholderResId, mErrorResId, mTargetWidth, mTargetHeight;
    private DiskCacheStrategy mDiskCacheStrategy;
    /**
     * Defaults to 0, which equals PriorityMode.IMMEDIATE, when priority(...) is never called.
     */
    private int priority;
    private RequestOptions mRequestOptions;
    private RequestListener mListener;
    /**
     * Two transformation slots, one for Glide's own BitmapTransformation and one for the wasabeef
     * library's type; the transForm overloads fill them independently, so both can be set at once.
     */
    private BitmapTransformation mBitmapTransformation;
    private jp.wasabeef.glide.transformations.BitmapTransformation thirdTransformation;
    /**
     * Drawable placeholder, kept apart from mPlaceholderResId so both forms may be set.
     */
    private Drawable placeholder;
    /**
     * Alternative destinations: into(View), into(Target) and into(BitmapCallBack) each fill their
     * own field without clearing the others.
     */
    private Target mTarget;
    /**
     * Defaults to 0, which is none of ScaleMode's values (1 to 3).
     */
    private int scaleMode;
    private boolean dontAnimate;
    /**
     * Effect flags; corners, circle and blur each set one and build the matching transformation
     * object at the same time.
     */
    private boolean isCorners, isCircle, isBlur, isBlackWhite;
    private CornersTransform cornersTransform;
    private CircleTransformation circleTransform;
    private BlurTransformation blurTransformation;
    private BitmapCallBack mBitmapCallBack;

    private int mConvertMode;   //加载模式，见 ConvertMode

    /**
     * LoaderConfig stores the Context before any setter can run; blur depends on this to build its
     * transformation.
     */
    public GlideConfig(Context context) {
        super(context);
    }

    /**
     * 完整的URl加载 例如 http://....png
     */
    public GlideConfig load(@NonNull String url) {
        isUrl = true;
        mUrl = url;
        return this;
    }

    /**
     * 加载本地图片文件
     */
    public GlideConfig load(@NonNull File file) {
        isFile = true;
        mFile = file;
        return this;
    }

    /**
     * Uses an in-memory Drawable as the source; the reference is stored as passed.
     */
    public GlideConfig load(@NonNull Drawable drawable) {
        isDrawable = true;
        mDrawable = drawable;
        return this;
    }


    /**
     * 加载Res图片
     */
    public GlideConfig load(@DrawableRes int resId) {
        isDrawRes = true;
        mDrawableRes = resId;
        return this;
    }

    /**
     * 加载Uri图片
     */
    public GlideConfig load(@NonNull Uri uri) {
        isUri = true;
        mUri = uri;
        return this;
    }


    /**
     * 图片加载(兼容大部分常用属性)
     */
    public GlideConfig requestOptions(@NonNull RequestOptions options) {
        mRequestOptions = options;
        return this;
    }

    /**
     * 图片加载 占位图片
     */
    public GlideConfig placeholder(@DrawableRes int drawableRes) {
        mPlaceholderResId = drawableRes;
        return this;
    }

    /**
     * 图片加载 占位图片
     */
    public GlideConfig placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }


    /**
     * 图片加载 不使用加载动画
     */
    public GlideConfig dontAnimate() {
        dontAnimate = true;
        return this;
    }

    /**
     * 图片加载优先级 0-IMMEDIATE 1-HIGH 2-NORMAL 3-LOW
     */
    public GlideConfig priority(@PriorityMode.PriorityDef int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * 图片加载 异常图片
     */
    public GlideConfig error(@DrawableRes int drawableRes) {
        mErrorResId = drawableRes;
        return this;
    }

    /**
     * 设置图片缩放模式
     */
    public GlideConfig scaleMode(@ScaleMode.ScaleDef int mode) {
        scaleMode = mode;
        return this;
    }


    /**
     * 设置图片ConvertMode 模式默认AS_BITMAP
     */
    public GlideConfig convertMode(@ConvertMode.CovertDef int mode) {
        mConvertMode = mode;
        return this;
    }

    /**
     * 设置图片是否内存缓存
     */
    public GlideConfig skipMemoryCache() {
        isSkipMemoryCache = true;
        return this;
    }

    /**
     * BitmapTransformation图片处理(glide默认)
     */
    public GlideConfig transForm(BitmapTransformation bitmapTransformation) {
        this.mBitmapTransformation = bitmapTransformation;
        return this;

    }

    /**
     * BitmapTransformation图片处理(第三方 功能更加全面)
     */
    public GlideConfig transForm(jp.wasabeef.glide.transformations.BitmapTransformation thirdTransformation) {
        this.thirdTransformation = thirdTransformation;
        return this;

    }

    /**
     * RequestListener 回调
     */
    public GlideConfig listener(RequestListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 设置是否磁盘缓存
     */
    public GlideConfig skipDiskCache() {
        isSkipDiskCache = true;
        return this;
    }

    /**
     * 磁盘缓存策略
     */
    public GlideConfig diskCacheStrategy(DiskCacheStrategy strategy) {
        mDiskCacheStrategy = strategy;
        return this;
    }

    /**
     * 图片加载 指定尺寸
     *
     * @param width  target imageView width
     * @param height target imageView height
     */
    public GlideConfig resize(@IntRange(from = 1) int width, @IntRange(from = 1) int height) {
        // The @IntRange bounds are lint hints only; zero or negative values are stored as given.
        mTargetWidth = width;
        mTargetHeight = height;
        return this;
    }


    /**
     * 图片圆角
     */
    public GlideConfig corners(int radius) {
        isCorners = true;
        cornersTransform = new CornersTransform(radius);
        return this;
    }

    /**
     * 图片圆形
     */
    public GlideConfig circle() {
        // A new CircleTransformation is created on each call.
        isCircle = true;
        circleTransform = new CircleTransformation();
        return this;
    }

    /**
     * 图片模糊
     */
    public GlideConfig blur(int radius) {
        // Uses mContext from the constructor; like corners, a repeated call replaces the earlier
        // transformation.
        isBlur = true;
        blurTransformation = new BlurTransformation(mContext, radius);
        return this;
    }


    /**
     * into imageView
     *
     * @param target ImageView
     */
    public void into(@NonNull View target) {
        // Terminal step: records the view, then passes this config to the current loader strategy
        // within this call, so options set afterwards are not part of that load.
        this.mTargetView = target;
        ImageLoader.getLoaderStrategy().loadImage(this);
    }

    /**
     * into Target
     *
     * @param target Target
     */
    public void into(@NonNull Target target) {
        // Same flow as into(View), with a Glide Target as destination; an earlier mTargetView is
        // kept.
        this.mTarget = target;
        ImageLoader.getLoaderStrategy().loadImage(this);
    }

    /**
     * 加载为Bitmap并回调
     */
    public void into(@NonNull BitmapCallBack bitmapCallBack) {
        // Same flow again, with the BitmapCallBack as destination.
        this.mBitmapCallBack = bitmapCallBack;
        ImageLoader.getLoaderStrategy().loadImage(this);
    }


    /**
     * Read-only accessors for the values recorded above; references are returned as stored.
     */
    public boolean isUrl() {
        return isUrl;
    }

    public boolean isFile() {
        return isFile;
    }

    public boolean isDrawable() {
        return isDrawable;
    }

    public boolean isDrawRes() {
        return isDrawRes;
    }

    public boolean isUri() {
        return isUri;
    }

    public String getUrl() {
        return mUrl;
    }

    public File getFile() {
        return mFile;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public int getDrawableRes() {
        return mDrawableRes;
    }

    public Uri getUri() {
        return mUri;
    }

    public int getPlaceholderResId() {
        return mPlaceholderResId;
    }

    public int getErrorResId() {
        return mErrorResId;
    }

    public int getTargetWidth() {
        return mTargetWidth;
    }

    public int getTargetHeight() {
        return mTargetHeight;
    }

    public boolean isSkipMemoryCache() {
        return isSkipMemoryCache;
    }

    public boolean isSkipDiskCache() {
        return isSkipDiskCache;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public View getTargetView() {
        return mTargetView;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public int getConvertMode() {
        return mConvertMode;
    }

    public BitmapTransformation getBitmapTransformation() {
        return mBitmapTransformation;
    }

    public jp.wasabeef.glide.transformations.BitmapTransformation getThirdBitmapTransformation() {
        return thirdTransformation;
    }

    public boolean isDontAnimate() {
        return dontAnimate;
    }

    public int getPriority() {
        return priority;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return mDiskCacheStrategy;
    }

    public RequestListener getListener() {
        return mListener;
    }

    public Target getTarget() {
        return mTarget;
    }

    public RequestOptions getRequestOptions() {
        return mRequestOptions;
    }

    public boolean isCorners() {
        return isCorners;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public boolean isBlur() {
        return isBlur;
    }

    public boolean isBlackWhite() {
        return isBlackWhite;
    }

    public CornersTransform getCornersTransform() {
        return cornersTransform;
    }

    public CircleTransformation getCircleTransform() {
        return circleTransform;
    }

    public BlurTransformation getBlurTransformation() {
        return blurTransformation;
    }

    public BitmapCallBack getBitmapCallback() {
        return mBitmapCallBack;
    }
}
