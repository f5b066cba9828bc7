package com.zebra.zy.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zebra.dlabellib.utils.Constants;
import com.zebra.dlabellib.utils.PreferenceUtils;

/**
 * App-wide values kept in the "config" preferences: the editor's horizontal and vertical scale
 * (screen pixels per label millimetre, set when the editor sizes its rulers; stored as text, as
 * DrawView reads "scale") and the mac code. init must run first (ZebraApp does it); the scales are
 * cached in memory as they are read often.
 */
public class Config {
    private static final String VERTICAL_SCALE = "vertical_scale";
    private static final String APP_CHANNEL = "APP_CHANNEL";
    private static Config sInstance;
    private final Context mContext;
    private float mScale;
    private float mVerticalScale;

    private Config(Context context) {
        mContext = context.getApplicationContext();
        mScale = Float.parseFloat(PreferenceUtils.getString(mContext, Constants.SCALE, "1"));
        mVerticalScale = Float.parseFloat(PreferenceUtils.getString(mContext, VERTICAL_SCALE, "1"));
    }

    public static synchronized Config init(Context context) {
        if (sInstance == null) {
            sInstance = new Config(context);
        }
        return sInstance;
    }

    public static Config getSingleInstance() {
        return sInstance;
    }

    public float getScale() {
        return mScale;
    }

    public void saveScale(float scale) {
        mScale = scale;
        PreferenceUtils.setString(mContext, Constants.SCALE, String.valueOf(scale));
    }

    public float getVerticalScale() {
        return mVerticalScale;
    }

    public void saveVerticalScale(float verticalScale) {
        mVerticalScale = verticalScale;
        PreferenceUtils.setString(mContext, VERTICAL_SCALE, String.valueOf(verticalScale));
    }

    public String getMaccode() {
        return PreferenceUtils.getString(mContext, Constants.MACCODE, "");
    }

    public void saveMaccode(String maccode) {
        PreferenceUtils.setString(mContext, Constants.MACCODE, maccode);
    }

    /** The channel the build was made for: the manifest's APP_CHANNEL meta-data, "" without one. */
    public String getAppChannel() {
        try {
            ApplicationInfo info = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString(APP_CHANNEL, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
