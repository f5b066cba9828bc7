/*
 * Builds one shared Retrofit instance on an OkHttp client with logging, connection retry, fixed
 * timeouts and a disk cache, and creates service implementations from it. getInstance stores the
 * context and then touches the holder class, whose first load runs the constructor, so only the
 * context from the first call builds the client. Gson converts bodies, and the RxJava2 adapter
 * lets service methods return Observables. It also builds multipart bodies for file uploads.
 */
package com.zebra.zy.helper.httphelper.retrofitmanager;

import android.content.Context;
import android.util.Log;

import com.zebra.dlabellib.utils.AppLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceManager {
    private static final String TAG = "RetrofitServiceManager";
    private static final int DEFAULT_RETRY_NUM = 10;
    /**
     * 默认的超时时间
     */
    private static final int DEFAULT_TIME_OUT = 20;

    /**
     * In seconds, used for both the read and the write timeout, while connecting is limited by
     * DEFAULT_TIME_OUT.
     */
    private static final int READ_TIME_OUT = 30;

    private final String HEADER_CONNECTION = "application/x-www-form-urlencoded";

    private Retrofit mRetrofit;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the size limit of the HTTP response cache.
     */
    private long DEFAULT_DIR_CACHE = 10 * 1024 * 1024;

    private static Context mContext = null;

    /**
     * 保证线程安全
     */
    @SuppressWarnings("all")
    private static class SingletonHolder {
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager(mContext);
    }

    public static RetrofitServiceManager getInstance(Context context) {
        mContext = context;
        return SingletonHolder.INSTANCE;
    }

    private RetrofitServiceManager(Context context) {
        // The cache lives under the app's cache directory, which the system may clear when storage
        // runs low.
        File cacheFile = new File(context.getCacheDir(), "caheData");
        Log.d(TAG, "getCacheDir() :" + context.getCacheDir());
        Cache cache = new Cache(cacheFile, DEFAULT_DIR_CACHE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .cache(cache);
        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://service.example")
                .build();
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    /**
     * 上传文件工具类
     *
     * @param uploadFilePath 上传文件路径/
     */
    public RequestBody getUploadFileRequestBody(String uploadFilePath) {
        final RequestBody apkfile;
        String encodeFileName = "";
        File uploadFile = new File(uploadFilePath);
        try {
            // The name is URL-encoded as UTF-8, so "my label.png" is sent as "my+label.png"; the
            // form field is always named file.
            encodeFileName = URLEncoder.encode(uploadFile.getName(),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            AppLog.wtf(e);
            e.printStackTrace();
        }
        MultipartBody.Builder builder;
        builder= new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file",encodeFileName,
                        RequestBody.create(MediaType.parse("multipart/form-data"),uploadFile));

        MultipartBody multipartBody = builder.build();
        apkfile = multipartBody;
        return apkfile;
    }
}
