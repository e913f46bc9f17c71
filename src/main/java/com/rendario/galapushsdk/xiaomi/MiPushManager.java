/*
 * Registers with Xiaomi push using APP_ID and APP_KEY from the pushData JSON, where a missing key
 * becomes an empty string. No result reaches the push callback from this class, and a JSON parse
 * error is only logged.
 */
package com.rendario.galapushsdk.xiaomi;

import android.content.Context;

import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithPush;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushManager implements IGalaSDKManagerWithPush {
    @Override
    public void init(Context context, String PushData) {
        try {
            JSONObject json = new JSONObject(PushData);
            MiPushClient.registerPush(context, json.optString("APP_ID"),  json.optString("APP_KEY"));
        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
    }

}
