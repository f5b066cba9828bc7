/*
 * Builds an icon-and-title row by inflating a layout into this LinearLayout and binding its
 * ImageView and TextView with ButterKnife. It then applies the icon and title from XML attributes.
 */
package com.zebra.zy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zebra.zy.R;

public class TitleImage extends LinearLayout {

    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public TitleImage(Context context) {
        this(context, null);
    }

    public TitleImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_title_image, this);
        // Binding must come before the attribute loop, which writes straight into imgIcon and
        // tvTitle.
        ButterKnife.bind(this);
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomView, defStyleAttr, 0);
        // getIndexCount counts only the attributes actually set, so an omitted icon or title
        // leaves whatever the layout defines.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            // getIndex returns the styleable index: 0 carries a drawable resource id for the icon
            // and 1 the title text; other indices are ignored.
            switch (attr) {
                case 0:
                    int resourceId = typedArray.getResourceId(attr, 0);
                    imgIcon.setImageResource(resourceId);
                    break;
                case 1:
                    String string = typedArray.getString(attr);
                    tvTitle.setText(string);
                    break;
            }
        }
        typedArray.recycle();
    }

    private void initView() {

    }
}
