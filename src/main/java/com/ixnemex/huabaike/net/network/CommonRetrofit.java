/*
 * Shared Retrofit setup for the app's data sources. It defaults the base URL to NetUrl.URL.BASE_S,
 * then sets 15-second connect, read and write timeouts and adds RequestInterceptor before passing
 * the builder to the base class hook.
 */
package com.ixnemex.huabaike.net.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 为了方便管理，对BaseRetrofit做了层封装
 */
public abstract class CommonRetrofit<T> extends BaseRetrofit<T> {

    @Override
    protected String getBaseUrl() {
        return NetUrl.URL.BASE_S;
    }

    protected CommonRetrofit() {
    }

    @Override
    protected OkHttpClient.Builder okHttpClientHandler(OkHttpClient.Builder builder) {
        builder.connectTimeout(15, TimeUnit.SECONDS);//设置连接超时
        builder.readTimeout(15, TimeUnit.SECONDS);//设置读超时
        builder.writeTimeout(15, TimeUnit.SECONDS);//设置写超时
        builder.addInterceptor(new RequestInterceptor());
        return super.okHttpClientHandler(builder);
    }
}
