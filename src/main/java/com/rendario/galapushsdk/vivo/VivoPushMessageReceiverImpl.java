/*
 * Receives vivo push callbacks. Each new registration ID is logged and then passed, tagged vivo,
 * to the GalaPushUtil callback when one is set.
 */
package com.rendario.galapushsdk.vivo;

import android.content.Context;

import com.rendario.galabasesdk.utils.listener.PushCallBack;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galapushsdk.GalaPushUtil;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    /**
     * Left empty, so clicking a vivo notification runs no app code here.
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    @Override
    public void onReceiveRegId(Context context, String rid) {
        GalaLogManager.LogD("获取到VIVOToekn->" + rid);
        if (GalaPushUtil.getInstance().mPushCallBack != null) {
            GalaPushUtil.getInstance().mPushCallBack.onGetTokenSuccess(rid, PushCallBack.SDKType.vivo);
        }
    }
}
