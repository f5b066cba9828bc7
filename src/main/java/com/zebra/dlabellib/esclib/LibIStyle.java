package com.zebra.dlabellib.esclib;

import android.graphics.Paint;

/**
 * Style装饰类
 */
public interface LibIStyle {
    /**
     * 初始化Paint
     * @param mPaint 画笔对象
     */
    void fillPaint(Paint mPaint);
}
