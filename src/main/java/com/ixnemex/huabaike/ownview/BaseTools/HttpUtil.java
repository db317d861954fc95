/*
 * Sends requests through one shared OkHttp client. Before handing an answer over, it copies the
 * whole body into memory, so the callback reads no network data on the main thread. Failures to
 * connect or to buffer reach the same onFailure path.
 */
package com.ixnemex.huabaike.ownview.BaseTools;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain OkHttp requests for the old server. The answer is read completely on OkHttp's worker
 * thread and then handed to the callback on the main thread, so the callback may read the body
 * and touch views.
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    /**
     * One client serves every call, so its connection pool and threads are shared; connect, read
     * and write each time out after 15 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void sendOkHttpPostRequest(String address, RequestBody body, final Callback callback) {
        sendOkHttpRequest(new Request.Builder().url(address).post(body).build(), callback);
    }

    public static void sendOkHttpRequest(Request request, final Callback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final Response buffered;
                try {
                    ResponseBody raw = response.body();
                    // bytes() reads the whole body and closes it; the copy rebuilt below is served
                    // from memory, and a missing body becomes zero bytes.
                    byte[] bytes = raw == null ? new byte[0] : raw.bytes();
                    buffered = response.newBuilder()
                            .body(ResponseBody.create(raw == null ? null : raw.contentType(), bytes))
                            .build();
                } catch (final IOException e) {
                    // A read error while buffering takes the failure path, so the callback gets it
                    // on the main thread and gets no response for this call.
                    onFailure(call, e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An IOException from the callback can't leave the Runnable, so it is
                            // logged with the request URL.
                            callback.onResponse(call, buffered);
                        } catch (IOException e) {
                            Log.w(TAG, "callback failed for " + call.request().url(), e);
                        }
                    }
                });
            }
        });
    }
}
