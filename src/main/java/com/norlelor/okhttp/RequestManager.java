/*
 * Shared HTTP client of the SDK: posts JSON and answers through OkHttp's Callback.
 */
package com.norlelor.okhttp;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestManager {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .build();

    public static OkHttpClient getClient() {
        return client;
    }

    public static void postRequestByJson(String url, JSONObject params, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(params.toString(), JSON))
                .build();
        client.newCall(request).enqueue(callback);
    }
}
