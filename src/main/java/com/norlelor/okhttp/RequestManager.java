/*
 * Shared HTTP client of the SDK: posts JSON or bytes and PUTs files. postRequest parses the reply
 * into the asked class (JSONObject, String, or a Gson bean) and answers on OkHttp's thread; a
 * null callback ignores the reply.
 */
package com.norlelor.okhttp;

import com.google.gson.Gson;
import com.norlelor.okhttp.net.OkHttpException;
import com.norlelor.okhttp.net.ResponseCallback;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Every request in this class goes through the one static client below, so all callers share its
 * 8-second connect and read timeouts.
 */
public class RequestManager {
    /**
     * The same media type is used by RequestCreateManager.createPostRequest, so both ways of
     * posting JSON send the same Content-Type.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .build();

    public static OkHttpClient getClient() {
        return client;
    }

    /**
     * A null params throws NullPointerException here, before any request is built.
     */
    public static void postRequestByJson(String url, JSONObject params, Callback callback) {
        postRequestByJson(url, params.toString(), callback);
    }

    public static void postRequestByJson(String url, String json, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(json, JSON))
                .build();
        // The call runs asynchronously, and the raw OkHttp callback receives the unread Response
        // on OkHttp's thread.
        client.newCall(request).enqueue(callback);
    }

    public static <T> void postRequest(String url, byte[] body, final ResponseCallback<T> callback, final Class<T> cls) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(body, MediaType.parse("application/octet-stream")))
                .build();
        // The reply is adapted here into ResponseCallback, turning transport failures, HTTP errors
        // and parse errors into OkHttpException.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // The code -1 marks that no HTTP answer arrived, as opposed to a real status
                    // code.
                    callback.onFailure(new OkHttpException(-1, String.valueOf(e)));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the null-callback check, so it is consumed even when
                // nobody listens; string() also closes the body.
                String text = response.body().string();
                if (callback == null) {
                    return;
                }
                // A status outside 2xx fails with that status and the reply text, so a 404 becomes
                // OkHttpException(404, text).
                if (!response.isSuccessful()) {
                    callback.onFailure(new OkHttpException(response.code(), text));
                    return;
                }
                T result;
                try {
                    // The target class picks the parser: org.json for JSONObject, the text as-is
                    // for String, and Gson for any other class. A reply of "abc" asked as
                    // JSONObject throws and is reported with code -1.
                    result = cls == JSONObject.class ? cls.cast(new JSONObject(text))
                            : cls == String.class ? cls.cast(text) : new Gson().fromJson(text, cls);
                } catch (Exception e) {
                    callback.onFailure(new OkHttpException(-1, String.valueOf(e)));
                    return;
                }
                // onSuccess is called outside the try block, so an exception thrown inside the
                // callback is not reported as a parse failure.
                callback.onSuccess(result);
            }
        });
    }

    /**
     * headers holds "Name: value" lines.
     */
    public static void putRequest(MediaType mediaType, String url, String localFilePath, List headers, Callback callback) {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .put(RequestBody.create(new File(localFilePath), mediaType));
        // Each header is split at its first colon, so "Authorization: a:b" becomes the name
        // "Authorization" and the value "a:b". A line with no colon, or one that starts with a
        // colon, is skipped.
        if (headers != null) {
            for (Object header : headers) {
                String line = String.valueOf(header);
                int colon = line.indexOf(':');
                if (colon > 0) {
                    builder.addHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        }
        // The raw callback must read or close the Response itself.
        client.newCall(builder.build()).enqueue(callback);
    }
}
