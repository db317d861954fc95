package com.ixnemex.huabaike.net.network;

import android.os.Build;

import com.ixnemex.huabaike.net.RequestBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the client description headers (client, appVersion, deviceVersion, systemVersion) to every
 * API request, the same ones the direct OkHttp uploads send.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("client", "android")
                .header("appVersion", RequestBuilder.getVersionName())
                .header("deviceVersion", Build.MODEL == null ? "" : Build.MODEL)
                .header("systemVersion", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE)
                .build();
        return chain.proceed(request);
    }
}
