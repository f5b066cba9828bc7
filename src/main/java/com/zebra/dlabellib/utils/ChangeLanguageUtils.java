/*
 * Picks the app locale from a stored code. setLocale reads the "lan" preference (default zh_CN),
 * maps it through LANGUAGE to a Locale, and returns a context using it, where "auto" resolves to
 * the device language. init must run before getStringById, because it sets the shared Resources
 * and language that call reads.
 */
package com.zebra.dlabellib.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class ChangeLanguageUtils {
    public static final int CHANGE_LANGUAGE_ENGLISH = 0;
    public static final int CHANGE_LANGUAGE_ZH = 1;
    public static final int CHANGE_LANGUAGE_ZHTW = 2;
    public static final int CHANGE_LANGUAGE_DEFAULT = 3;
    /**
     * Indexes match the CHANGE_LANGUAGE_* constants, and updateResources looks codes up here by
     * position.
     */
    public static String[] LANGUAGE = new String[]{"en", "zh_CN", "zh_TW", "auto"};
    private static Context mContext;
    private static Resources mResources;
    private static String country;
    private static String mLanguage = "";

    public static void init(Context c, String language){
        mResources = c.getResources();
        country = c.getResources().getConfiguration().locale.getCountry();
        mLanguage = language;
    }

    public static String getLanguage(Context c){
        return PreferenceUtils.getString(c, "lan", "zh_CN");
    }

    public static Context setLocale(Context c) {
        return updateResources(c, getLanguage(c));
    }

    public static String getLanguage(){
        return mLanguage;
    }

    /**
     * mResources is null until init. The language is passed as a format argument and appears only
     * where the string has a placeholder.
     */
    public  static String getStringById(int resId){
        String value;
        if (mLanguage != null && !"".equals(mLanguage)) {
            value = mResources.getString(resId, mLanguage);
        }else {
            value = mResources.getString(resId, "");
        }
        if (value != null && value.length() > 0) {
            return value;
        }
        return "";
    }

    /**
     * Only English and Taiwan are mapped explicitly; type 1, type 3 and any other value fall
     * through to Locale.CHINA.
     */
    public static Locale getSetLanguageLocale(int type){
        switch (type) {
            case CHANGE_LANGUAGE_ENGLISH:
                return Locale.ENGLISH;
            case CHANGE_LANGUAGE_ZHTW:
                return Locale.TAIWAN;
        }
        return Locale.CHINA;
    }
    private static Context updateResources(Context context, String language) {
        Resources res = context.getResources();
        if(language.equals(LANGUAGE[3])){
            language = getSystemLanguage();
        }
        // A code not found in LANGUAGE keeps type 0 and so becomes English. Because "auto" is
        // replaced first, type 3 is never reached here.
        int type  = 0;
        for (int i = 0; i < LANGUAGE.length; i++ ){
            if(LANGUAGE[i].equals(language)){
                type = i;
                break;
            }
        }
        Locale locale = getSetLanguageLocale(type);

        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        // From API 24 the new context returned carries the locale; older versions update the
        // passed resources in place and return the same context.
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocales(new LocaleList(locale));
            context = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());

        }
        return context;
    }

    /**
     * Chinese with country CN whose display country reads 中国 gives zh_CN, any other Chinese gives
     * zh_TW, English gives en, and anything else gives zh_CN.
     */
    public static String getSystemLanguage(){
        String language = LANGUAGE[1];
        String str = Locale.getDefault().getLanguage();
        String countryu = Locale.getDefault().getCountry();
        AppLog.d("language:" + str + ",countryu:" + countryu);
        switch(str){
            case "zh":
                language = "CN".equals(countryu) ? (Locale.getDefault().getDisplayCountry().equals("中国") ? LANGUAGE[1] : LANGUAGE[2]) : LANGUAGE[2];
                break;
            case "en":
                language = LANGUAGE[0];
                break;
        }
        return language;
    }



    /**
     * True only when the country captured by init is CN, so it is false before init.
     */
    public static boolean getDefaultLanguage(){
        return  "CN".equals(country);
    }
}
