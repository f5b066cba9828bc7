/*
 * Applies Glide's rounded-corner transform to a bitmap, with radius deciding the cache key,
 * equality and hash.
 */
package com.zebra.dlabellib.imageload.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Rounds the four corners of the image with the given radius in pixels.
 */
public class CornersTransform extends BitmapTransformation {

    private static final String ID = "com.zebra.dlabellib.imageload.transform.CornersTransform";

    private final int radius;

    public CornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Rounds the bitmap at the size it arrives, without using outWidth or outHeight.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Appending radius, as in ID followed by 8, keeps cache entries for different radii
        // separate.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornersTransform && ((CornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Equal radii give equal hashes, as equals requires; a radius of 8 adds 8000 to ID's hash.
        return ID.hashCode() + radius * 1000;
    }
}
