/*
 * Holds process-wide static state for the image loader: the application context, screen height and
 * width captured once at init, a lazily created main-thread Handler and a count of live
 * activities. init is package-private and must run before getWinHeight or getWinWidth, which
 * dereference applicationContext. The activity count and Handler cooperate through lifecycle
 * callbacks, which are registered only when init receives an Application.
 */
package com.zebra.dlabellib.imageload;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * description: 全局配置类
 */

public class GlobalConfig {

    public static Context applicationContext;
    public static final String TAG = "IMAGE_LOADER_TAG";
    /**
     * Raw pixel sizes from the orientation at init time; the getters swap them to match the
     * current orientation.
     */
    private static int winHeight;
    private static int winWidth;
    private static Handler mainHandler;
    /**
     * Raised on each activity creation and lowered on each destruction; it stays 0 when init was
     * not given an Application.
     */
    private static int activityCount;

    /**
     * 初始化
     */
    static void init(Context context) {
        applicationContext = context;
        // Read only once here, so later display changes are reflected only by the orientation swap
        // in the getters.
        winHeight = context.getResources().getDisplayMetrics().heightPixels;
        winWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Lifecycle callbacks can only be registered on an Application, so any other context skips
        // counting and automatic clearing of the handler.
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    activityCount++;
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Pending messages on the shared main handler are cleared once the last
                    // activity is destroyed, so work posted for activities still alive is kept.
                    // Null check because the handler is created lazily.
                    if (--activityCount == 0 && mainHandler != null) {
                        mainHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
        }
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            // Bound to the main looper, so anything posted to it runs on the UI thread whichever
            // thread posts it.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static int getWinHeight() {
        // Example: sizes captured as 1080 wide by 1920 high. Landscape returns the smaller value,
        // 1080; portrait returns the larger, 1920; any other orientation returns the stored
        // height.
        if (applicationContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return winHeight >= winWidth ? winWidth : winHeight;
        } else if (applicationContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return winHeight <= winWidth ? winWidth : winHeight;
        } else {
            return winHeight;
        }
    }

    public static int getWinWidth() {
        if (applicationContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Mirror of getWinHeight: with 1080 and 1920 captured, landscape returns 1920,
            // portrait returns 1080, and any other orientation returns the stored width.
            return winHeight <= winWidth ? winWidth : winHeight;
        } else if (applicationContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return winHeight >= winWidth ? winWidth : winHeight;
        } else {
            return winWidth;
        }
    }
}
