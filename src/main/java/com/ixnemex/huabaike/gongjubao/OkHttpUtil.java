/*
 * postSubmitForm and downJSON only build the request, and both go through enqueue. enqueue passes
 * it to HttpUtil.sendOkHttpRequest and maps OkHttp's callback onto the listener. Each result
 * carries its url, so one listener can tell several requests apart.
 */
package com.ixnemex.huabaike.gongjubao;

import com.google.gson.Gson;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The old screens' requests to the V2 server: a form post whose one field holds the parameters
 * as JSON, or a plain GET. The answer's text is handed to the listener on the main thread.
 */
public class OkHttpUtil {
    public static final Gson gson = new Gson();

    public interface OnDownDataListener {
        void onResponse(String url, String json);

        void onFailure(String url, String error);
    }

    public static void postSubmitForm(String url, String key, Map<String, ?> params, OnDownDataListener listener) {
        // The whole map becomes one JSON string in a single field; for example, key "data" with
        // {uid=5} posts data={"uid":5}.
        FormBody body = new FormBody.Builder().add(key, gson.toJson(params)).build();
        enqueue(new Request.Builder().url(url).post(body).build(), url, listener);
    }

    public static void downJSON(String url, OnDownDataListener listener) {
        enqueue(new Request.Builder().url(url).get().build(), url, listener);
    }

    private static void enqueue(Request request, final String url, final OnDownDataListener listener) {
        HttpUtil.sendOkHttpRequest(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null on.
                listener.onFailure(url, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read here before the status is checked;
                // a missing body becomes "".
                String text = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    listener.onResponse(url, text);
                } else {
                    // A non-2xx status is reported as a failure, for example "404 Not Found", and
                    // the text read above is dropped.
                    listener.onFailure(url, response.code() + " " + response.message());
                }
            }
        });
    }
}
