/* Stand-in for Xiaomi push (a push service, not rebuilt): the host has no Xiaomi push service, so registration goes nowhere. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("MiPushClient", "no Xiaomi push service on this host; app " + appId);
    }
}
