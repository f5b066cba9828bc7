/*
 * Wraps Glide's circle crop as a transformation with no parameters, so all instances are
 * interchangeable.
 */
package com.zebra.dlabellib.imageload.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops the image to the largest centred circle, transparent outside it.
 */
public class CircleTransformation extends BitmapTransformation {

    private static final String ID = "com.zebra.dlabellib.imageload.transform.CircleTransformation";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The crop is sized from the requested outWidth and outHeight rather than from the
        // source's own size.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // With no parameters, the key is just ID, so all instances share cached results, which
        // matches equals and hashCode.
        messageDigest.update(ID.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
