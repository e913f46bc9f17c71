/*
 * Answer of a push service's registration: the device token and which service gave it, or a
 * failure.
 */
package com.rendario.galabasesdk.utils.listener;

public interface PushCallBack {
    enum SDKType {
        xiaomi,
        huawei,
        oppo,
        vivo,
        google
    }

    void onGetTokenSuccess(String token, SDKType type);

    void onGetTokenFailed();
}
