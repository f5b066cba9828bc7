/*
 * Scale modes accepted by GlideConfig.scaleMode; numbering starts at 1, so the int default 0 of an
 * unset mode matches none of them.
 */
package com.zebra.dlabellib.imageload.config;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 图片缩放 模式
 */
public interface ScaleMode {

    int CENTER_CROP = 1;
    int FIT_CENTER = 2;
    int CENTER_INSIDE = 3;


    @IntDef({CENTER_CROP, FIT_CENTER, CENTER_INSIDE})
    @Target({ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    @interface ScaleDef {

    }
}
