/*
 * Callback through which a load started with GlideConfig.into receives its result as a Bitmap.
 */
package com.zebra.dlabellib.imageload.base;

import android.graphics.Bitmap;

public interface BitmapCallBack {

    void onBitmapLoaded(Bitmap bitmap);

}
