/*
 * Records in persistent preferences whether each one-time guide has already been shown, as seven
 * flags: a fill group (label list, label select, variable edit, print) and a quick group (label
 * list, label select, print). Each flag has a setter that writes true and a getter that reads with
 * false as the default. A key never written therefore reads as not shown, so a caller can show the
 * guide and then call the matching setter. No method here writes a flag back to false.
 */
package com.zebra.zy.utils;

import android.content.Context;

import com.zebra.dlabellib.utils.PreferenceUtils;

public class GuideManager {
    /**
     * Holds the application context rather than the one passed in, so the long-lived singleton
     * does not keep a caller's Activity alive.
     */
    private Context mContext;
    private static GuideManager mInstance = null;

    /**
     * Each value is also the stored preference key, so changing a string makes flags written under
     * the old key read as false again.
     */
    private final static String SHOWED_FILL_LABEL_LIST = "SHOWED_FILL_LABEL_LIST";
    private final static String SHOWED_FILL_LABEL_SELECT = "SHOWED_FILL_LABEL_SELECT";
    private final static String SHOWED_FILL_VAR_EDIT = "SHOWED_FILL_VAR_EDIT";
    private final static String SHOWED_FILL_PRINT = "SHOWED_FILL_PRINT";

    private final static String SHOWED_QUICK_LABEL_LIST = "SHOWED_QUICK_LABEL_LIST";
    private final static String SHOWED_QUICK_LABEL_SELECT = "SHOWED_QUICK_LABEL_SELECT";
    private final static String SHOWED_QUICK_PRINT = "SHOWED_QUICK_PRINT";

    private GuideManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two racing threads from each building one. Only the first call's context is
     * used; contexts passed to later calls are ignored.
     */
    public static GuideManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (GuideManager.class) {
                if (mInstance == null) {
                    mInstance = new GuideManager(context);
                }
            }
        }
        return mInstance;
    }

    public void setShowedFillListGuide() {
        PreferenceUtils.setBoolean(mContext, SHOWED_FILL_LABEL_LIST, true);
    }


    public boolean isShowedFillListGuide() {
        return PreferenceUtils.getBoolean(mContext, SHOWED_FILL_LABEL_LIST, false);
    }

    public void setShowedFillLabelSelect() {
        PreferenceUtils.setBoolean(mContext, SHOWED_FILL_LABEL_SELECT, true);
    }


    public boolean isShowedFillLabelSelect() {
        return PreferenceUtils.getBoolean(mContext, SHOWED_FILL_LABEL_SELECT, false);
    }

    public void setShowedFillVarEdit() {
        PreferenceUtils.setBoolean(mContext, SHOWED_FILL_VAR_EDIT, true);
    }

    public boolean isShowedFillVarEdit() {
        return PreferenceUtils.getBoolean(mContext, SHOWED_FILL_VAR_EDIT, false);
    }

    public void setShowedFillPrint() {
        PreferenceUtils.setBoolean(mContext, SHOWED_FILL_PRINT, true);
    }


    public boolean isShowedFillPrint() {
        return PreferenceUtils.getBoolean(mContext, SHOWED_FILL_PRINT, false);
    }

    public void setShowedQuickListGuide() {
        PreferenceUtils.setBoolean(mContext, SHOWED_QUICK_LABEL_LIST, true);
    }


    public boolean isShowedQuickListGuide() {
        return PreferenceUtils.getBoolean(mContext, SHOWED_QUICK_LABEL_LIST, false);
    }

    public void setShowedQuickLabelSelect() {
        PreferenceUtils.setBoolean(mContext, SHOWED_QUICK_LABEL_SELECT, true);
    }


    public boolean isShowedQuickLabelSelect() {
        return PreferenceUtils.getBoolean(mContext, SHOWED_QUICK_LABEL_SELECT, false);
    }

    public void setShowedQuickPrint() {
        PreferenceUtils.setBoolean(mContext, SHOWED_QUICK_PRINT, true);
    }


    public boolean isShowedQuickPrint() {
        return PreferenceUtils.getBoolean(mContext, SHOWED_QUICK_PRINT, false);
    }
}
