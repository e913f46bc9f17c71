/* Stand-in for vivo push's receiver (a push service, not rebuilt): the vivo service would call it with the registration id. */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
