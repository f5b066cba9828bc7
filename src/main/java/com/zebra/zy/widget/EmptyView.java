/*
 * A vertical LinearLayout holding an image over a text line, both centred; the image and text stay
 * empty until the setters fill them.
 */
package com.zebra.zy.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a list shows while it has no rows: an image above a grey line of text, centred.
 */
public class EmptyView extends LinearLayout {

    private final ImageView mImageView;
    private final TextView mTextView;

    public EmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImageView = new ImageView(context);
        addView(mImageView);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.GRAY);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setGravity(Gravity.CENTER);
        // A 12 dp top gap separates the text from the image; the cast truncates the pixel value.
        mTextView.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()), 0, 0);
        addView(mTextView);
    }

    public void setImageView(int resId) {
        mImageView.setImageResource(resId);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
