/*
 * Loads and downloads images through Glide according to a LoaderConfig, which must be a
 * GlideConfig. loadImage chooses the request type, picks one image source, and layers the options
 * in a fixed order, where a later call wins over an earlier one. It then starts the request into a
 * view, a target or a bitmap callback. The helpers setScaleMode and setPriorityMode read and
 * reassign the shared glideRequest field, so they only work after loadImage has set it.
 * downloadImage fetches a file on a worker thread and copies it, and posts the result to the main
 * handler. The cache clearing, trimming and pause/resume methods pass straight through to Glide.
 */
package com.zebra.dlabellib.imageload.strategy;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zebra.dlabellib.imageload.GlobalConfig;
import com.zebra.dlabellib.imageload.base.BitmapCallBack;
import com.zebra.dlabellib.imageload.base.DownloadImageListener;
import com.zebra.dlabellib.imageload.base.IImageLoadStrategy;
import com.zebra.dlabellib.imageload.base.LoaderConfig;
import com.zebra.dlabellib.imageload.config.GlideConfig;
import com.zebra.dlabellib.imageload.module.GlideApp;
import com.zebra.dlabellib.imageload.module.GlideRequest;
import com.zebra.dlabellib.imageload.module.GlideRequests;
import com.zebra.dlabellib.imageload.util.LoaderFileUtil;

import java.io.File;
import java.util.concurrent.Executors;

// Glide图片加载实现
public class GlideImageLoaderStrategy implements IImageLoadStrategy {

    // GlideRequest
    private GlideRequest glideRequest;

    //  加载图片
    @Override
    public void loadImage(LoaderConfig config) {
        // Glide配置
        GlideConfig glideConfig = (GlideConfig) config;
        // The request manager is tied to the context held in the config.
        GlideRequests requests = GlideApp.with(glideConfig.getContext());
        //  加载图片类型
        glideRequest = setConvertMode(glideConfig.getConvertMode(), requests);
        // A bitmap callback forces a Bitmap request and replaces whatever convert mode was chosen,
        // because GlideTarget only accepts a Bitmap.
        if (glideConfig.getBitmapCallback() != null) {
            glideRequest = requests.asBitmap();
        }
        // When a convert mode produced a typed request, the source is loaded onto it. Otherwise
        // requests.load gives a Drawable request. The sources are checked in the order URL,
        // drawable resource, Drawable, File, Uri, and the first match wins. If none matches, an
        // empty string is loaded.
        if (glideRequest != null) {
            if (glideConfig.isUrl()) {
                glideRequest = glideRequest.load(glideConfig.getUrl());
            } else if (glideConfig.isDrawRes()) {
                glideRequest = glideRequest.load(glideConfig.getDrawableRes());
            } else if (glideConfig.isDrawable()) {
                glideRequest = glideRequest.load(glideConfig.getDrawable());
            } else if (glideConfig.isFile()) {
                glideRequest = glideRequest.load(glideConfig.getFile());
            } else if (glideConfig.isUri()) {
                glideRequest = glideRequest.load(glideConfig.getUri());
            } else {
                glideRequest = glideRequest.load("");
            }
        } else {
            if (glideConfig.isUrl()) {
                glideRequest = requests.load(glideConfig.getUrl());
            } else if (glideConfig.isDrawRes()) {
                glideRequest = requests.load(glideConfig.getDrawableRes());
            } else if (glideConfig.isDrawable()) {
                glideRequest = requests.load(glideConfig.getDrawable());
            } else if (glideConfig.isFile()) {
                glideRequest = requests.load(glideConfig.getFile());
            } else if (glideConfig.isUri()) {
                glideRequest = requests.load(glideConfig.getUri());
            } else {
                glideRequest = requests.load("");
            }
        }
        if (glideRequest == null) {
            throw new NullPointerException("glideRequest must not be null,please load path first !!!");
        }
        //  将配置参数应用到Glide中
        //  RequestOptions
        if (glideConfig.getRequestOptions() != null) {
            // The config's RequestOptions go on first, so each setting applied after this point
            // overrides the same setting inside them.
            glideRequest = glideRequest.apply(glideConfig.getRequestOptions());
        }
        //  默认图片
        if (glideConfig.getPlaceholderResId() != 0) {
            // A value of 0 means no resource. A resource id takes priority over a Drawable
            // placeholder when both are set.
            glideRequest = glideRequest.placeholder(glideConfig.getPlaceholderResId());
        } else if (glideConfig.getPlaceholder() != null) {
            glideRequest = glideRequest.placeholder(glideConfig.getPlaceholder());
        }
        //  请求监听
        if (glideConfig.getListener() != null) {
            glideRequest = glideRequest.listener(glideConfig.getListener());
        }
        //  禁用动画
        if (glideConfig.isDontAnimate()) {
            glideRequest = glideRequest.dontAnimate();
        }
        //  拉伸方式
        setScaleMode(glideConfig.getScaleMode());
        //  加载优先级
        setPriorityMode(glideConfig.getPriority());
        //  加载失败时的图片
        if (glideConfig.getErrorResId() != 0) {
            glideRequest = glideRequest.error(glideConfig.getErrorResId());
        }
        //  图片大小
        if (glideConfig.getTargetWidth() > 0 && glideConfig.getTargetHeight() > 0) {
            // The size is overridden only when both sides are positive. For example, 200x0 leaves
            // the size as Glide would choose it.
            glideRequest = glideRequest.override(glideConfig.getTargetWidth(), glideConfig.getTargetHeight());
        }
        //  是否禁用硬盘缓存
        if (glideConfig.isSkipDiskCache()) {
            // An explicit disk cache strategy, applied further down, replaces this NONE because
            // the later call wins.
            glideRequest = glideRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        //  是否禁用内存缓存
        if (glideConfig.isSkipMemoryCache()) {
            // The memory cache flag is always set explicitly, so it overrides any value that came
            // in through the RequestOptions.
            glideRequest = glideRequest.skipMemoryCache(true);
        } else {
            glideRequest = glideRequest.skipMemoryCache(false);
        }
        //  硬盘缓存机制
        if (glideConfig.getDiskCacheStrategy() != null) {
            glideRequest = glideRequest.diskCacheStrategy(glideConfig.getDiskCacheStrategy());
        }
        // A third-party bitmap transformation is used in place of the plain one when both exist.
        if (glideConfig.getThirdBitmapTransformation() != null) {
            glideRequest = glideRequest.apply(RequestOptions.bitmapTransform(glideConfig.getThirdBitmapTransformation()));
        } else if (glideConfig.getBitmapTransformation() != null) {
            glideRequest = glideRequest.apply(RequestOptions.bitmapTransform(glideConfig.getBitmapTransformation()));
        }
        //  三种样式(四角，圆形，模糊)
        if (glideConfig.isCorners() && glideConfig.getCornersTransform() != null) {
            // Each style is applied only when its flag is on and its transform object is present.
            // They are applied in the order corners, circle, blur.
            glideRequest = glideRequest.transform(glideConfig.getCornersTransform());
        }
        if (glideConfig.isCircle() && glideConfig.getCircleTransform() != null) {
            glideRequest = glideRequest.transform(glideConfig.getCircleTransform());
        }
        if (glideConfig.isBlur() && glideConfig.getBlurTransformation() != null) {
            glideRequest = glideRequest.transform(glideConfig.getBlurTransformation());
        }
        //  加载到目标View、Target或Bitmap回调
        if (glideConfig.getTargetView() instanceof ImageView) {
            // The destination is chosen in the order ImageView, then Target, then bitmap callback.
            // into() is what starts the request, so if none of these is set, nothing is loaded.
            glideRequest.into((ImageView) glideConfig.getTargetView());
        } else if (glideConfig.getTarget() != null) {
            glideRequest.into(glideConfig.getTarget());
        } else if (glideConfig.getBitmapCallback() != null) {
            glideRequest.into(new GlideTarget(glideConfig.getBitmapCallback()));
        }
    }

    /**
     * Modes 0 to 3 map to Bitmap, Gif, File and Drawable. Any other value returns null, which
     * makes loadImage use the Drawable request from requests.load.
     */
    private GlideRequest setConvertMode(int convertMode, GlideRequests requests) {
        switch (convertMode) {
            case 0:
                return requests.asBitmap();
            case 1:
                return requests.asGif();
            case 2:
                return requests.asFile();
            case 3:
                return requests.asDrawable();
        }
        return null;
    }

    //  设置Glide加载图片的优先级
    private void setPriorityMode(int priority) {
        // 0 is the most urgent and 3 the least. Any other value leaves the priority as it is.
        // glideRequest must already be non-null when this runs.
        switch (priority) {
            case 0:
                glideRequest = glideRequest.priority(Priority.IMMEDIATE);
                break;
            case 1:
                glideRequest = glideRequest.priority(Priority.HIGH);
                break;
            case 2:
                glideRequest = glideRequest.priority(Priority.NORMAL);
                break;
            case 3:
                glideRequest = glideRequest.priority(Priority.LOW);
                break;
        }
    }

    //  设置Glide图片的拉伸方式
    private void setScaleMode(int scaleMode) {
        // 1 is centerCrop, 2 is fitCenter and 3 is centerInside. Any other value, such as 0, adds
        // no scaling.
        switch (scaleMode) {
            case 1:
                glideRequest = glideRequest.centerCrop();
                break;
            case 2:
                glideRequest = glideRequest.fitCenter();
                break;
            case 3:
                glideRequest = glideRequest.centerInside();
                break;
        }
    }

    //  下载图片
    @Override
    public void downloadImage(final String url, final String fileName, final DownloadImageListener imageListener) {
        // Each call creates a new cached thread pool. The work has to stay off the main thread
        // because submit().get() below blocks.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                File destFile;
                try {
                    // get() blocks until Glide has the file, and it throws on failure or
                    // interruption. Any such exception goes to the catch block.
                    File file = GlideApp.with(GlobalConfig.applicationContext)
                            .asFile()
                            .load(url)
                            .submit().get();
                    if (!TextUtils.isEmpty(fileName)) {
                        destFile = new File(LoaderFileUtil.getDefaultDiskPath(GlobalConfig.applicationContext, fileName));
                    }
                    else {
                        destFile = new File(LoaderFileUtil.getDefaultDiskPath(GlobalConfig.applicationContext, fileName));
                    }
                    // If the copy returns false, the listener is told through onFail.
                    boolean isSuccess = LoaderFileUtil.copy(file, destFile);
                    if (isSuccess) {
                        if (imageListener != null) {
                            // A final local is needed so that the anonymous Runnable can capture
                            // the destination file.
                            final File targetFile = destFile;
                            // Posting through the main handler means the listener's callbacks run
                            // on the main thread.
                            GlobalConfig.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    imageListener.onSuccess(targetFile);
                                }
                            });
                        }
                    } else {
                        throw new Exception("copy to " + destFile + " returned false");
                    }
                } catch (final Exception e) {
                    // Any exception, including a failed copy, reaches onFail on the main thread.
                    // When there is no listener, the exception is dropped.
                    if (imageListener != null) {
                        GlobalConfig.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                imageListener.onFail(e);
                            }
                        });
                    }
                }
            }
        });

    }

    //  清除磁盘缓存
    @Override
    public void clearImageDiskCache() {
        try {
            // Glide's clearDiskCache must not run on the main thread. A call made from the main
            // thread does nothing here.
            if (Looper.myLooper() != Looper.getMainLooper()) {  //  只能在子线程中调用
                Glide.get(GlobalConfig.applicationContext).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  清除缓存（调用的是磁盘缓存清理）
    @Override
    public void clearImageMemoryCache() {
        try {
            // Unlike clearImageDiskCache, a call from the main thread is not skipped; the clearing
            // moves to a new thread. A call from a background thread clears inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {  //  只能在子线程中调用
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(GlobalConfig.applicationContext).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(GlobalConfig.applicationContext).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  按级别裁剪内存
    public void trimMemory(int level) {
        // The level is handed to Glide, which trims its memory caches to match.
        Glide.get(GlobalConfig.applicationContext).trimMemory(level);
    }

    //  暂停图片请求
    public void pauseRequests(Context context) {
        // The pause applies to the request manager for this context. resumeRequests has to be
        // called with the same context to restart them.
        GlideApp.with(context).pauseRequests();
    }

    //  恢复图片请求
    public void resumeRequests(Context context) {
        GlideApp.with(context).resumeRequests();
    }

    //  自定义Glide回调，即获取到Bitmap的回调
    private static class GlideTarget extends SimpleTarget<Bitmap> {

        private BitmapCallBack callBack;

        /**
         * callBack may be null. Only successful loads are forwarded to it, since load failures
         * have no override here.
         */
        GlideTarget(BitmapCallBack callBack) {
            this.callBack = callBack;
        }

        //  获取到Bitmap
        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            // The null check lets the target finish quietly when no callback was given.
            if (callBack != null) {
                callBack.onBitmapLoaded(bitmap);
            }
        }

    }

}
