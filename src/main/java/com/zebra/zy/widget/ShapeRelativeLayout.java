/*
 * Draws a RelativeLayout background as a rectangle with rounded corners and an optional border,
 * taken from XML attributes. init stores the radius, corner mode and stroke in fields and sets the
 * first background from them. setSllBackgroundColor reuses those fields to rebuild a
 * GradientDrawable whenever only the fill color changes.
 */
package com.zebra.zy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zebra.zy.R;
import com.zebra.zy.utils.UnitUtils;

public class ShapeRelativeLayout extends RelativeLayout {
    /**
     * Fallback fill for attribute 0; the chosen fill is never stored, so each recolor passes it
     * in.
     */
    private int outerColor = Color.parseColor("#ffffff");
    private float radius = 10;
    private int flag = 0;
    private int strokeWidth = 0;
    private int strokeColor = Color.parseColor("#ffffff");

    public ShapeRelativeLayout(Context context) {
        this(context, null);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without an AttributeSet no background is set, and later rebuilds use the field defaults:
        // a 10 pixel radius, all corners rounded, no stroke.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeRelativeLayout);
        int color = typedArray.getColor(0, outerColor);
        radius = typedArray.getDimension(1, UnitUtils.dp2px(10.0F));
        flag = typedArray.getInt(2, 0);
        strokeWidth = (int) typedArray.getDimension(4, 0);
        strokeColor = typedArray.getColor(3, Color.parseColor("#ffffff"));
        this.setBackground(getBgDrawable(color));
        // Recycled only after every attribute is read and the background is set; the array must
        // not be read after this.
        typedArray.recycle();
    }

    public Drawable getBgDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setColor(color);
        if (flag == 0) {
            gradientDrawable.setCornerRadius(radius);
        } else if (flag == 1) {
            float[] position = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
            gradientDrawable.setCornerRadii(position);
        } else if (flag == 2) {
            // Zero radii for the top-left and top-right pairs, so with radius 12 only the bottom
            // corners curve; a flag other than 0, 1 or 2 sets no radius and leaves square corners.
            float[] position = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
            gradientDrawable.setCornerRadii(position);
        }
        return gradientDrawable;
    }

    public void setSllBackgroundColor(int color) {
        setBackground(getBgDrawable(color));
    }
}
