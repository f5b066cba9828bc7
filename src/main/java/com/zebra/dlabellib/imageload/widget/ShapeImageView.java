package com.zebra.dlabellib.imageload.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zebra.zy.widget.RoundImageView;

/**
 * The image view ImageLoader clips by itself instead of transforming the bitmap: type 0 is a
 * circle, type 1 a rounded rectangle whose radius comes from setCornerRadius. The clipping is
 * RoundImageView's.
 */
public class ShapeImageView extends RoundImageView {

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeImageView setType(int type) {
        setMode(type == 0 ? MODE_ROUND : MODE_RECTANGLE);
        return this;
    }
}
