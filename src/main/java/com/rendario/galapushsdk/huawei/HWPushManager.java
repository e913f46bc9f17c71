/*
 * Turns on automatic HMS push initialisation for the app and ignores pushData; the token is not
 * returned here but arrives later through HwMessageService.onNewToken.
 */
package com.rendario.galapushsdk.huawei;

import android.content.Context;

import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithPush;
import com.huawei.hms.push.HmsMessaging;

public class HWPushManager implements IGalaSDKManagerWithPush {
    @Override
    public void init(final Context context, String PushData) {
        HmsMessaging.getInstance(context).setAutoInitEnabled(true);
    }
}
