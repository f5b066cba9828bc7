/*
 * Builds a query-string fragment of device and app fields, each written as "&key=value" in the
 * iteration order of the map that EncryptUtil.MapKeySort returns. The fields are model, version
 * name, OS release, a fixed equip value of "1", mac code and app channel.
 */
package com.zebra.zy.utils;

import android.os.Build;

import com.zebra.zy.ZebraApp;

import java.util.Map;
import java.util.TreeMap;

public class JsUtils {
    private static String MODEL = "model";
    private static String VERSION = "version";
    private static String EQUIPVERSION = "equipVersion";
    private static String APPCHANNEL = "appChannel";
    private static String MACCODE = "macCode";
    private static String EQUIP = "equip";
    private static String EQUIOMEID = "equipMeid";
    /**
     * Static and reused by every call, so each put overwrites the previous value. If
     * getVersionName throws, the version entry keeps an earlier call's value, or is absent on the
     * first call.
     */
    private static TreeMap<String, String> treeMap = new TreeMap<>();

    public static String trans2JsonString() {
        treeMap.put(MODEL, SystemUtil.getSystemModel());
        try {
            String versionName = SystemUtil.getVersionName(ZebraApp.getContext());
            treeMap.put(VERSION, versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        treeMap.put(EQUIP, "1");
        treeMap.put(EQUIPVERSION, Build.VERSION.RELEASE);
        treeMap.put(MACCODE, Config.getSingleInstance().getMaccode());
        treeMap.put(APPCHANNEL, Config.getSingleInstance().getAppChannel());
        treeMap = EncryptUtil.MapKeySort(treeMap);

        StringBuilder stringBuilder = new StringBuilder();
        TreeMap<String, String> finalTreeMap = treeMap;
        for (Map.Entry<String, String> stringStringEntry :
                finalTreeMap.entrySet()) {
            String k = stringStringEntry.getKey();
            String v = stringStringEntry.getValue();
            // Every pair starts with '&', including the first, so the result begins with '&', for
            // example "&equip=1&..." rather than "equip=1&...".
            stringBuilder.append("&").append(k).append("=").append(v);
        }
        return stringBuilder.toString();

    }
}
