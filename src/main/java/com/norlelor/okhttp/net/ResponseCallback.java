/*
 * Answer of RequestManager.postRequest: the reply parsed into the asked type, or the failure.
 */
package com.norlelor.okhttp.net;

public interface ResponseCallback<T> {
    void onSuccess(T t);

    void onFailure(OkHttpException e);
}
