// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any registry): dp to px, handed on to the project's UnitUtils.
package me.jessyan.autosize.utils;

import android.content.Context;

import com.zebra.zy.utils.UnitUtils;

public class AutoSizeUtils {
    public static int dp2px(Context context, int value) {
        return UnitUtils.dp2px(context, value);
    }
}
