/*
 * Keeps two refresh flags and the last recorded Wi-Fi name and connection state in one shared
 * object. Callers reach it through getInstance and read or overwrite each value with plain getters
 * and setters.
 */
package com.zebra.zy.model;

import android.net.NetworkInfo;

public class AppRefreshLimit {
    /**
     * Both flags start false on the shared instance until a setter changes them.
     */
    private boolean cloudDirNeedRefresh;    //是否需要刷新云端目录
    private boolean recentHistoryNeedRefresh;   //是否需要刷新最近文件目录
    /**
     * Null until setCurrentWifiName is first called.
     */
    private String currentWifiName;         //当前的wifi名称
    /**
     * Null until setCurrentWifiStatus is first called.
     */
    private NetworkInfo.DetailedState currentWifiStatus;    //当前wifi的连接状态

    public static AppRefreshLimit getInstance() {
        return AppRefreshLimit.SingletonHolder.INSTANCE;
    }

    /**
     * Loading of this nested class is deferred until getInstance first touches it, so INSTANCE is
     * built lazily and only once under the JVM's class-initialization locking.
     */
    private static class SingletonHolder {
        private static final AppRefreshLimit INSTANCE = new AppRefreshLimit();
    }

    public boolean isCloudDirNeedRefresh() {
        return cloudDirNeedRefresh;
    }

    public void setCloudDirNeedRefresh(boolean cloudDirNeedRefresh) {
        this.cloudDirNeedRefresh = cloudDirNeedRefresh;
    }

    public boolean isRecentHistoryNeedRefresh() {
        return recentHistoryNeedRefresh;
    }

    public void setRecentHistoryNeedRefresh(boolean recentHistoryNeedRefresh) {
        this.recentHistoryNeedRefresh = recentHistoryNeedRefresh;
    }

    public String getCurrentWifiName() {
        return currentWifiName;
    }

    public void setCurrentWifiName(String currentWifiName) {
        this.currentWifiName = currentWifiName;
    }

    public NetworkInfo.DetailedState getCurrentWifiStatus() {
        return currentWifiStatus;
    }

    public void setCurrentWifiStatus(NetworkInfo.DetailedState currentWifiStatus) {
        this.currentWifiStatus = currentWifiStatus;
    }
}
