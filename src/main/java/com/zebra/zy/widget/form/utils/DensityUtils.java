package com.zebra.zy.widget.form.utils;

import android.content.Context;

import com.zebra.zy.utils.UnitUtils;

/**
 * dp and sp to px for the table widget, rounded to whole pixels; hands on to UnitUtils.
 */
public class DensityUtils {

    public static int dp2px(Context context, int dpValue) {
        return UnitUtils.dp2px(context, dpValue);
    }

    public static int sp2px(Context context, int spValue) {
        return (int) (UnitUtils.sp2px(context, spValue) + 0.5f);
    }
}
