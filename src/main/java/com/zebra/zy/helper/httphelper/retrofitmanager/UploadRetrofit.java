/*
 * Keeps one ApiService for the whole app. The holder class is loaded, and the service built, only
 * on the first getInstance call, which the JVM does once even across threads.
 */
package com.zebra.zy.helper.httphelper.retrofitmanager;

import com.zebra.zy.ZebraApp;
import com.zebra.zy.helper.httphelper.impl.ApiService;

/**
 * 请求服务: the app's ApiService over the shared Retrofit client.
 */
public class UploadRetrofit {

    private static class SingletonHolder {
        private static final UploadRetrofit INSTANCE = new UploadRetrofit();
    }

    private final ApiService mRequestService;

    private UploadRetrofit() {
        // The service is built from the application object rather than from an activity.
        mRequestService = RetrofitServiceManager.getInstance(ZebraApp.getInstance()).create(ApiService.class);
    }

    public static UploadRetrofit getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ApiService getRequestService() {
        return mRequestService;
    }
}
