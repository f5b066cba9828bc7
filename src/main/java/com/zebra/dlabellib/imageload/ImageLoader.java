/*
 * Static facade for image loading. init must be called with an Application: it creates the
 * singleton once and then calls GlobalConfig.init. The load strategy lives in a static field
 * shared by all callers; it defaults lazily to Glide and is used directly by download, cache
 * clearing and pause/resume. Every load helper goes through with(context), which returns a new
 * GlideConfig builder, chains its options and ends with into(...) on a view or a bitmap callback.
 * ShapeImageView targets are shaped by the view itself, while plain ImageViews get the shape as a
 * request transform.
 */
package com.zebra.dlabellib.imageload;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zebra.dlabellib.imageload.base.BitmapCallBack;
import com.zebra.dlabellib.imageload.base.DownloadImageListener;
import com.zebra.dlabellib.imageload.base.IImageLoadStrategy;
import com.zebra.dlabellib.imageload.config.GlideConfig;
import com.zebra.dlabellib.imageload.strategy.GlideImageLoaderStrategy;
import com.zebra.dlabellib.imageload.widget.ShapeImageView;

/**
 * 接入必须在Application调用init方法,否则报错
 */
@SuppressWarnings("unused")
public class ImageLoader {
    /**
     * Set once inside init and returned by every later init call.
     */
    private static ImageLoader mInstance;
    /**
     * Static and shared by every caller; filled by setGlobalImageLoader or lazily by
     * getLoaderStrategy.
     */
    private static IImageLoadStrategy mImageLoader;
    public Context mContext;

    /**
     * A non-Application context throws even when an instance already exists, and repeated valid
     * calls return the first instance without running GlobalConfig.init again, so its lifecycle
     * callbacks are registered only once.
     */
    public static ImageLoader init(Context context) {
        if (context instanceof Application) {
            if (mInstance == null) {
                synchronized (ImageLoader.class) {
                    // Checked again under the lock so two threads entering init together create
                    // only one instance.
                    if (mInstance == null) {
                        mInstance = new ImageLoader(context);
                        GlobalConfig.init(context);
                    }
                }
            }
            return mInstance;
        } else {
            throw new IllegalStateException("Be sure to initialize on application,don't initialize on activity or fragment ");
        }
    }

    private ImageLoader(Context context) {
        mContext = context;
    }

    /**
     * 替换全局图片加载策略
     *
     * @param imageLoader 图片加载策略
     */
    public ImageLoader setGlobalImageLoader(IImageLoadStrategy imageLoader) {
        // Replaces the strategy for every caller; a strategy that is not a
        // GlideImageLoaderStrategy is swapped back to a new Glide strategy on the next with()
        // call.
        mImageLoader = imageLoader;
        return this;
    }

    /**
     * 使用Glide加载策略并返回配置
     */
    public static GlideConfig with(Context context) {
        // Runs only when a strategy is already set: a non-Glide strategy is replaced. A null field
        // is left null for getLoaderStrategy to fill later.
        if (null != mImageLoader && !(getLoaderStrategy() instanceof GlideImageLoaderStrategy)) {
            mImageLoader = new GlideImageLoaderStrategy();
        }
        // A new builder is returned on each call, so options from one load never carry over to
        // another.
        return new GlideConfig(context);
    }

    public static IImageLoadStrategy getLoaderStrategy() {
        // Lazy default, so downloadImage and cache clearing work without any prior
        // setGlobalImageLoader call.
        if (null == mImageLoader) {
            mImageLoader = new GlideImageLoaderStrategy();
        }
        return mImageLoader;
    }

    public static void downloadImage(String url, String fileName, DownloadImageListener listener) {
        getLoaderStrategy().downloadImage(url, fileName, listener);
    }


    /**
     * 清理所有图片内存缓存
     */
    public void clearImageMemoryCache() {
        getLoaderStrategy().clearImageMemoryCache();
    }

    /**
     * 清理所有图片磁盘缓存
     */
    public void clearImageDiskCache() {
        getLoaderStrategy().clearImageDiskCache();
    }

    //------------------使用Glide的一些自定义功能-------------------------

    /**
     * 具有加载状态的Activity 中建议加入
     *
     * @param context :   acitvity或者fragment
     */
    public static void pauseRequests(final Context context) {
        // Pausing exists only in the Glide strategy; with any other strategy this only logs an
        // error and returns.
        if (getLoaderStrategy() instanceof GlideImageLoaderStrategy) {
            ((GlideImageLoaderStrategy) getLoaderStrategy()).pauseRequests(context);
        } else {
            Log.e(GlobalConfig.TAG, "请使用Glide加载策略才能使用该功能哦!!!");
        }

    }

    /**
     * 具有加载状态的Activity 中建议加入
     *
     * @param context :   acitvity或者fragment
     */
    public static void resumeRequests(final Context context) {
        if (getLoaderStrategy() instanceof GlideImageLoaderStrategy) {
            ((GlideImageLoaderStrategy) getLoaderStrategy()).resumeRequests(context);
        } else {
            Log.e(GlobalConfig.TAG, "请使用Glide加载策略才能使用该功能哦!!!");
        }
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        // A ShapeImageView is given type 0 and loaded untransformed, leaving the shape to the
        // view; any other ImageView gets circle() applied in the request itself.
        if (imageView instanceof ShapeImageView) {
            ((ShapeImageView) imageView).setType(0);
            ImageLoader.with(context).load(url).into(imageView);
        } else {
            ImageLoader.with(context).load(url).circle().into(imageView);
        }
    }

    public static void loadCircleImage(Context context, Drawable drawable, final ImageView imageView) {
        if (imageView instanceof ShapeImageView) {
            ((ShapeImageView) imageView).setType(0);
            ImageLoader.with(context).load(drawable).into(imageView);
        } else {
            ImageLoader.with(context).load(drawable).circle().into(imageView);
        }
    }

    /**
     * errorResId is shown when the load fails; the shape choice follows the same ShapeImageView
     * rule as the other overloads.
     */
    public static void loadCircleImage(Context context, String url, int errorResId, ImageView imageView) {
        if (imageView instanceof ShapeImageView) {
            ((ShapeImageView) imageView).setType(0);
            ImageLoader.with(context).load(url).error(errorResId).into(imageView);
        } else {
            ImageLoader.with(context).load(url).error(errorResId).circle().into(imageView);
        }

    }

    public static void loadSkipCacheCircleImage(Context context, String url, int errorResId, ImageView imageView) {
        if (imageView instanceof ShapeImageView) {
            ((ShapeImageView) imageView).setType(0);
            // Passes DiskCacheStrategy.NONE together with skipDiskCache, so the image does not
            // come from or go to the disk cache.
            ImageLoader.with(context).load(url).error(errorResId).diskCacheStrategy(DiskCacheStrategy.NONE).skipDiskCache().into(imageView);
        } else {
            ImageLoader.with(context).load(url).error(errorResId).circle().diskCacheStrategy(DiskCacheStrategy.NONE).skipDiskCache().into(imageView);
        }
    }

    public static void loadSkipCacheCircleImage(Context context, String url, ImageView imageView) {
        if (imageView instanceof ShapeImageView) {
            ((ShapeImageView) imageView).setType(0);
            ImageLoader.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipDiskCache().into(imageView);
        } else {
            ImageLoader.with(context).load(url).circle().diskCacheStrategy(DiskCacheStrategy.NONE).skipDiskCache().into(imageView);
        }
    }

    /**
     * 加载圆角图片
     */
    public static void setRoundImage(Context context, String url, final int radius, ImageView imageView) {
        // The ShapeImageView path sets type 1 and the radius on the view; otherwise
        // corners(radius) rounds the image in the request.
        if (imageView instanceof ShapeImageView) {
            ((ShapeImageView) imageView).setType(1).setCornerRadius(radius);
            ImageLoader.with(context).load(url).into(imageView);
        } else {
            ImageLoader.with(context).load(url).corners(radius).into(imageView);
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        ImageLoader.with(context).load(resId).into(imageView);
    }

    public static void loadImage(Context context, String url, int placeHolder, ImageView imageView) {
        ImageLoader.with(context).load(url).placeholder(placeHolder).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int width, int height) {
        // width and height are passed straight to resize and are not checked for zero or negative
        // values.
        ImageLoader.with(context).load(url).resize(width, height).into(imageView);
    }

    public static void loadImage(Context context, String url, int placeHolder, ImageView imageView, int width, int height) {

        ImageLoader.with(context).load(url).placeholder(placeHolder).resize(width, height).into(imageView);
    }

    public static void loadImageWithError(Context context, String url, int errorImage, ImageView imageView) {
        ImageLoader.with(context).load(url).error(errorImage).into(imageView);
    }

    public static void loadImage(Context context, String url, int placeHolder, int errorImage, ImageView imageView) {
        ImageLoader.with(context).load(url).placeholder(placeHolder).error(errorImage).into(imageView);
    }

    /**
     * 加载图片Bitmap
     */
    public static void loadImage(Context context, String url, BitmapCallBack callBack) {
        // The result goes to the callback rather than a view, so the caller decides what to do
        // with it.
        ImageLoader.with(context).load(url).into(callBack);
    }

    /**
     * 全部缓存（Disk）与缩略图以及默认图片
     */
    public static void loadImageCacheAll(Context context, String url, int placeHolder, int width, int height, ImageView imageView) {
        // DiskCacheStrategy.ALL is Glide's mode for caching both original and transformed data;
        // convertMode(0), scaleMode(1), the placeholder and the size are passed to the builder as
        // given.
        ImageLoader.with(context).load(url).convertMode(0).diskCacheStrategy(DiskCacheStrategy.ALL).scaleMode(1).placeholder(placeHolder).resize(width, height).into(imageView);
    }

    public static void loadImageCacheAll(Context context, String url, int placeHolder, int width, int height, BitmapCallBack callBack) {
        // Same chain as the ImageView overload above, but the result is delivered to the bitmap
        // callback.
        ImageLoader.with(context).load(url).convertMode(0).diskCacheStrategy(DiskCacheStrategy.ALL).scaleMode(1).placeholder(placeHolder).resize(width, height).into(callBack);
    }


}
