/*
 * Converts between pixels, dp, sp, points and millimetres using the display metrics of the given
 * Context, or of the system resources in the one-argument dp2px. Most integer results are rounded
 * by adding 0.5 before truncation, while dpToPx truncates. The float results are not rounded.
 */
package com.zebra.zy.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class UnitUtils {

    public static int px2dp(Context context, int pxValue) {
        // Example: 300 px at densityDpi 480 gives 300*160/480 = 100 dp.
        return (int) (pxValue * 160.0f / context.getResources().getDisplayMetrics().densityDpi + 0.5f);
    }

    public static int dp2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().densityDpi/160.0f;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(float dpValue) {
        // Reads Resources.getSystem, so no Context is needed.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static float  px2sp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (pxValue / scale);
    }

    public static float sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (spValue * scale);
    }

    public static float sp2pt(Context context, float spValue,float z) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // pt2sp inverts this formula and rounds the result to an int.
        return (float) ((spValue * scale)/z/0.3528);
    }

    public static int pt2sp(Context context, float ptValue,float z) {

        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) ((float) (ptValue*0.3528) *z /scale+ 0.5f);
    }
    public static int pt2sp2(Context context, float ptValue,float z) {

        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) ((float) (ptValue*0.376) *z *72/96 /scale + 0.5f);
    }

    /** dp转像素 */
    public static int  dpToPx(float dp, Resources res) {

        // The float from applyDimension is truncated by the cast, so the result can be one pixel
        // below dp2px for the same input.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
    /** 毫米转像素 */
    public static int mm2dp(Context context, int mm) {
        // The millimetre value is scaled by 7.625 and rounded, then converted with dp2px, so the
        // result is in pixels.
        return UnitUtils.dp2px(context,(int)((float)(mm)*7.625 + 0.5));
    }

    public static int dp2mm(Context context, int dp) {

        // Passes its dp argument through px2dp before dividing by 7.625.
        int px = UnitUtils.px2dp(context,dp);

        return (int) (px/7.625 + 0.5);
    }

    /** 毫米直接转画布像素 */
    public static int mm2px(Context context, int mm) {
        // Uses 25.4 mm per inch: 10 mm at 320 dpi gives 10/25.4*320 ≈ 125.98, which rounds to 126.
        return (int)(mm/25.4f*context.getResources().getDisplayMetrics().densityDpi+0.5f);
    }
    /** 画布像素直接转毫米 */
    public static float px2mm(Context context, int px) {
        return (float)px/context.getResources().getDisplayMetrics().densityDpi*25.4f;
    }
}
