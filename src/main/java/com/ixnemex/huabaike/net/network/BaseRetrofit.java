package com.ixnemex.huabaike.net.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds, on first use, the Retrofit service of getRestClass() for getBaseUrl(): Gson for the
 * bodies, RxJava 2 Observables for the calls, and an OkHttp client that subclasses configure in
 * okHttpClientHandler. Each data source keeps its own service.
 */
public abstract class BaseRetrofit<T> {
    private T networkService;

    protected abstract String getBaseUrl();

    protected abstract Class<T> getRestClass();

    /**
     * Hook for timeouts and interceptors; returns the builder to build the client from.
     */
    protected OkHttpClient.Builder okHttpClientHandler(OkHttpClient.Builder builder) {
        return builder;
    }

    public synchronized T getNetworkService() {
        if (networkService == null) {
            OkHttpClient client = okHttpClientHandler(new OkHttpClient.Builder()).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            networkService = retrofit.create(getRestClass());
        }
        return networkService;
    }
}
