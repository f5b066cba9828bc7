package com.zebra.dlabellib.imageload.base;

/**
 * 图片加载 策略 接口
 */

public interface IImageLoadStrategy {
    /**
     * 图片下载
     */
    void downloadImage(final String context, final String imgUrl, final DownloadImageListener listener);

    /**
     * 配置加载
     */
    void loadImage(LoaderConfig loaderConfig);

    /**
     * 清除内存
     */
    void clearImageMemoryCache();

    /**
     * 清除磁盘缓存
     */
    void clearImageDiskCache();


}
