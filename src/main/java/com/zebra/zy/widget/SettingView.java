/*
 * Settings row that inflates its layout into itself and, in the two-argument constructor, fills a
 * left label, an optional left icon, a right text and an arrow from XML attributes. After that,
 * only the texts and the arrow's visibility change, through the setters. The three-argument
 * constructor delegates and ignores defStyle.
 */
package com.zebra.zy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zebra.zy.R;
import com.zebra.zy.utils.DensityUtil;

public class SettingView extends RelativeLayout {

    private TextView mLeft_text;
    private TextView mRight_text;
    private ImageView mArrow;
    private ImageView mIvLeftIcon;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated views to this layout, and the view
        // returned is this layout.
        View parent = inflate(context, R.layout.view_setting, this);
        mLeft_text = parent.findViewById(R.id.vs_left_text);
        mRight_text = parent.findViewById(R.id.vs_right_text);
        mArrow = parent.findViewById(R.id.iv_arrow);
        mIvLeftIcon = parent.findViewById(R.id.iv_left_icon);
        // Attributes are read by their position in R.styleable.SettingView, so those indices must
        // match that declaration.
        TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.SettingView);
        String left_string = typed.getString(3);
        String right_string = typed.getString(5);
        int leftIconId = typed.getResourceId(2, 0);
        boolean ifClip = typed.getBoolean(0, false);
        // The textcolor2 resource is used for both labels when the color attributes are absent.
        int leftTextColor = typed.getColor(1, getResources().getColor(R.color.textcolor2));
        int rightTextColor = typed.getColor(4, getResources().getColor(R.color.textcolor2));
        // setTextSize(int) treats the value as sp, so the default is 14sp.
        int rightTextSize = typed.getInteger(6, 14);
        typed.recycle();
        // A resource id of 0 means no icon attribute was given. Otherwise the icon is shown and
        // the left label moves 5 dp away from it.
        if (leftIconId > 0) {
            mIvLeftIcon.setVisibility(VISIBLE);
            mIvLeftIcon.setImageResource(leftIconId);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mLeft_text.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dp2px(context, 5);
            mLeft_text.setLayoutParams(layoutParams);
        } else {
            mIvLeftIcon.setVisibility(GONE);
        }
        mLeft_text.setText(left_string);
        mLeft_text.setTextColor(leftTextColor);
        mRight_text.setText(right_string);
        mRight_text.setTextColor(rightTextColor);
        mRight_text.setTextSize(rightTextSize);
        // A true attribute hides the arrow but keeps its space, because it uses INVISIBLE rather
        // than GONE.
        mArrow.setVisibility(ifClip ? INVISIBLE : VISIBLE);
    }

    public SettingView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public TextView getRight_text() {
        return mRight_text;
    }

    public void setRight_text(String s) {
        mRight_text.setText(s);
    }

    /**
     * Returns the right text without leading and trailing whitespace, for example "  abc " gives
     * "abc".
     */
    public String getTextTrim() {
        String str = mRight_text.getText().toString().trim();
        return (str != null ? str : "");
    }

    public void setLeftText(String left_text){
        mLeft_text.setText(left_text);
    }

    /**
     * true shows the arrow, and false hides it while keeping its space in the row.
     */
    public void setGone(boolean isVisit) {
        mArrow.setVisibility(isVisit ? VISIBLE : INVISIBLE);
    }
}
