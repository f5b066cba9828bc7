/*
 * Abstract base for image-load settings; it keeps the Android Context given at construction and
 * exposes it to subclasses and to IImageLoadStrategy.loadImage.
 */
package com.zebra.dlabellib.imageload.base;

import android.content.Context;

/**
 * 图片加载 配置 基类
 */

public  abstract class LoaderConfig {
    protected Context mContext;

    public LoaderConfig(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
