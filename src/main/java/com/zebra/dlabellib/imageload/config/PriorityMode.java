/*
 * Integer priority levels for GlideConfig.priority, from IMMEDIATE (0) to LOW (3); the
 * source-retained PriorityDef annotation lets lint restrict parameters to these four values.
 */
package com.zebra.dlabellib.imageload.config;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 图片加载优先级 0-IMMEDIATE 1-HIGH 2-NORMAL 3-LOW
 */

public interface PriorityMode {

    int IMMEDIATE = 0;
    int HIGH = 1;
    int NORMAL = 2;
    int LOW = 3;

    @IntDef({IMMEDIATE, HIGH, NORMAL, LOW})
    @Target({ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    @interface PriorityDef {

    }
}
