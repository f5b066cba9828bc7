package com.zebra.zy.utils;

import android.content.res.Resources;

/**
 * UnitUtils' dp/sp conversions plus the screen size.
 */
public class DensityUtil extends UnitUtils {

    /** Width of the screen in pixels. */
    public static float getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
