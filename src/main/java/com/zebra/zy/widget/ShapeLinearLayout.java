/*
 * Gives a LinearLayout a rounded-rectangle background with an optional border, set from XML
 * attributes. Each constructor ends in init, which stores the radius, corner mode and stroke in
 * fields and sets the background at once. setSllBackgroundColor later rebuilds the drawable with a
 * new fill but the same stored shape settings.
 */
package com.zebra.zy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zebra.zy.R;
import com.zebra.zy.utils.UnitUtils;

public class ShapeLinearLayout extends LinearLayout {
    private int outerColor = Color.parseColor("#ffffff");
    private float radius = 10;
    /**
     * Corner mode read from attribute 2: 0 rounds all four corners, 1 the top pair, 2 the bottom
     * pair, and any other value none.
     */
    private int flag = 0;
    private int strokeWidth = 0;
    private int strokeColor = Color.parseColor("#ffffff");

    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Built in code without XML, the view gets no background here; the raw field defaults,
        // such as a 10 pixel radius, apply only once setSllBackgroundColor runs.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeLinearLayout);
        int color = typedArray.getColor(0, outerColor);
        radius = typedArray.getDimension(1, UnitUtils.dp2px(10.0F));
        flag = typedArray.getInt(2, 0);
        // The cast truncates, so a 1.5 pixel stroke becomes 1 pixel.
        strokeWidth = (int) typedArray.getDimension(4, 0);
        strokeColor = typedArray.getColor(3, Color.parseColor("#ffffff"));
        this.setBackground(getBgDrawable(color));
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
            // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so radius 12 here curves only the two top corners by 12 pixels.
            float[] position = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
            gradientDrawable.setCornerRadii(position);
        } else if (flag == 2) {
            float[] position = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
            gradientDrawable.setCornerRadii(position);
        }
        return gradientDrawable;
    }

    public void setSllBackgroundColor(int color) {
        setBackground(getBgDrawable(color));
    }
}
