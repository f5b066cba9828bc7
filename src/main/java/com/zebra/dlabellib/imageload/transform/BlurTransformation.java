/*
 * A Glide BitmapTransformation whose radius decides both its result and its cache identity.
 */
package com.zebra.dlabellib.imageload.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;

/**
 * Blurs the image: it is drawn at a quarter of its size and stack-blurred there with the given
 * radius, which must be at least 1. The smaller bitmap is scaled back up by the view.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.zebra.dlabellib.imageload.transform.BlurTransformation";
    /**
     * Divisor for both sides: a 400x300 source becomes a 100x75 bitmap, and Math.max keeps each
     * side at least 1 when the source side is under 4 pixels.
     */
    private static final int SAMPLING = 4;

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/4 draws the whole source into the smaller bitmap, and the bitmap
        // filter flag smooths the downscale.
        canvas.scale(1f / SAMPLING, 1f / SAMPLING);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return FastBlur.blur(bitmap, radius, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius is part of the disk cache key, so results for different radii are cached apart.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals, since equal radii give equal hashes; a radius of 5 adds
        // 5000.
        return ID.hashCode() + radius * 1000;
    }
}
