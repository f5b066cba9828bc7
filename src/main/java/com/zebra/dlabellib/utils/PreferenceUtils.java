/*
 * Reads and writes typed values in one private SharedPreferences file, "config", fetched on first
 * use and cached in a static field. Each getter has an overload defaulting to false, null, 0 or
 * 0.0f. Setters and clearPreference write with commit(), which blocks until the data is on disk,
 * while remove() uses apply(). saveArray and loadArray store a string list as a count key plus one
 * indexed key per item.
 */
package com.zebra.dlabellib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.List;

/**
 * Shared Preference统一管理
 */
public class PreferenceUtils {

    /**
     * Filled from the first context passed in; later contexts are ignored, so every call reads and
     * writes the same file.
     */
    private static SharedPreferences mSp;
    private static final String  SP_NAME="config";
    private static SharedPreferences getPreferences(Context context){
        if(mSp == null){
            mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return mSp;
    }

    /**
     * Getters throw ClassCastException when the key holds another type, e.g. reading with getInt a
     * value written by setLong.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }
    public static void setBoolean(Context context, String key, boolean value) {
        Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit(); //为了让结果更准确,同步提交
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }
    public static void setString(Context context, String key, String value) {
        Editor editor = getPreferences(context).edit();
        editor.putString(key, value);
        editor.commit(); //为了让结果更准确,同步提交
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }
    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }
    public static void setLong(Context context, String key, long value) {
        Editor editor = getPreferences(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }
    public static void setInt(Context context, String key, int value) {
        Editor editor = getPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return getPreferences(context).getFloat(key, defaultValue);
    }
    public static float getFloat(Context context, String key) {
        return getFloat(context, key, 0.0f);
    }
    public static void setFloat(Context context, String key, float value) {
        Editor editor = getPreferences(context).edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * Wipes every key in "config", including the list keys saveArray wrote.
     */
    public static void clearPreference(Context context) {
        final Editor editor = getPreferences(context).edit();
        editor.clear();
        editor.commit();
    }
    /**
     * 移除某个key值已经对应的值
     * @param context
     * @param key
     */
    public static void remove(Context context, String key){
        Editor editor = getPreferences(context).edit();
        editor.remove(key);
        // apply() updates memory at once and writes to disk in the background, so this returns
        // before the removal is persisted, unlike the committing setters.
        editor.apply();
    }

    /**
     * 保存List<String>
     *
     * @param context Context
     * @param list    List<String>
     * @return boolean
     */
    public static boolean saveArray(Context context, List<String> list) {
        // Old items past the new size stay stored: saving [a,b,c] then [x] leaves Status_1 = b and
        // Status_2 = c, but Status_size = 1 hides them from loadArray.
        Editor editor = getPreferences(context).edit();
        editor.putInt("Status_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.putString("Status_" + i, list.get(i));
        }
        // Returns commit()'s result, false when the write failed.
        return editor.commit();
    }
    /**
     * Appends without clearing the given list, so loading twice doubles its content; an index with
     * no stored string adds null.
     */
    public static void loadArray(Context context,List<String> list) {
        SharedPreferences sp = getPreferences(context);
        int size = sp.getInt("Status_size", 0);
        for (int i = 0; i < size; i++) {
            list.add(sp.getString("Status_" + i, null));
        }
    }
}
