/*
 * Builds the SDK's requests: a POST of a JSON text.
 */
package com.norlelor.okhttp.net;

import com.norlelor.okhttp.RequestManager;

import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestCreateManager {
    public static Request createPostRequest(String url, String json) {
        return new Request.Builder().url(url).post(RequestBody.create(json, RequestManager.JSON)).build();
    }
}
