/* Stand-in for OPPO (HeyTap) push (a push service, not rebuilt): the host is no OPPO device, so push is not supported. */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        callback.onRegister(-1, "push not supported");
    }

    public static void requestNotificationPermission() {
    }
}
