/*
 * Integer codes for the form a loaded image is delivered in: Bitmap (0, the GlideConfig default),
 * GIF, File or Drawable; CovertDef lets lint restrict parameters to them.
 */
package com.zebra.dlabellib.imageload.config;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 加载模式
 */
public class ConvertMode {
    public static final int AS_BITMAP = 0;
    public static final int AS_GIF = 1;
    public static final int AS_FILE = 2;
    public static final int AS_DRAWABLE = 3;

    @IntDef({AS_BITMAP, AS_DRAWABLE, AS_FILE, AS_GIF})
    @Target({ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CovertDef {
    }


}
