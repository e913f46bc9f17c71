/*
 * Asks Firebase Messaging for the device's registration token and passes the result, tagged
 * google, to the push callback held by the GalaPushUtil singleton. The request is asynchronous, so
 * init returns before either callback runs. The callback is looked up only when the result
 * arrives, so a callback set after init is still used.
 */
package com.rendario.galapushsdk.google;

import android.content.Context;

import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithPush;
import com.rendario.galabasesdk.utils.listener.PushCallBack;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galapushsdk.GalaPushUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class GPPushManager implements IGalaSDKManagerWithPush {
    @Override
    public void init(final Context context, String PushData) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // On failure the exception is only logged, and the callback gets onGetTokenFailed
                // with no detail. When no callback is set, either outcome is dropped without
                // notice.
                if (!task.isSuccessful()) {
                    GalaLogManager.LogD("谷歌推送--registration token failed" + task.getException());
                    if (GalaPushUtil.getInstance().mPushCallBack != null) {
                        GalaPushUtil.getInstance().mPushCallBack.onGetTokenFailed();
                    }
                    return;
                }
                String token = task.getResult();
                if (GalaPushUtil.getInstance().mPushCallBack != null) {
                    GalaPushUtil.getInstance().mPushCallBack.onGetTokenSuccess(token, PushCallBack.SDKType.google);
                }
            }
        });
    }
}
