package com.zebra.zy.widget.EasyTitleBar;

import android.content.Context;

/**
 * Screen size in pixels, from the display metrics of the context's resources.
 */
public class EasyUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeith(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
