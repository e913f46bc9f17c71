/*
 * Switches on vivo push when the device supports it and ignores pushData. Only failures are
 * reported here; the registration ID arrives through VivoPushMessageReceiverImpl.onReceiveRegId.
 * initialize runs before turnOnPush.
 */
package com.rendario.galapushsdk.vivo;

import android.content.Context;

import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithPush;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galapushsdk.GalaPushUtil;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class VivoPushManager implements IGalaSDKManagerWithPush {
    @Override
    public void init(final Context context, String pushData) {
        if (PushClient.getInstance(context).isSupport()) {
            PushClient.getInstance(context).initialize();

            PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int i) {
                    // A state of 0 means the switch was turned on, and nothing more is reported.
                    // Any other value is logged as false and reported as a token failure.
                    GalaLogManager.LogE("打开VPush开关:"+(i == 0));
                    if(i!=0&&GalaPushUtil.getInstance().mPushCallBack!=null){
                        GalaPushUtil.getInstance().mPushCallBack.onGetTokenFailed();
                    }
                }
            });
        } else {
            if (GalaPushUtil.getInstance().mPushCallBack != null) {
                GalaPushUtil.getInstance().mPushCallBack.onGetTokenFailed();
            }
            GalaLogManager.LogE("不支持VIVO推送");
        }
    }
}
