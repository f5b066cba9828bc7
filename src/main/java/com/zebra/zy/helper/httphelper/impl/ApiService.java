/*
 * Retrofit calls that each take a complete URL; @Streaming on downFile leaves the response body
 * unbuffered, to be read as a stream.
 */
package com.zebra.zy.helper.httphelper.impl;

import com.zebra.zy.model.BaseResponse;
import com.zebra.zy.model.ExpireModel;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Observable<BaseResponse<ExpireModel>> getExpireDate(@Url String url);

    @Streaming
    @GET
    Observable<ResponseBody> downFile(@Url String url);
}
