/*
 * Registers the device with HeytapPushManager using credentials read from the pushData JSON, then
 * reports the register ID or a failure to the GalaPushUtil callback. init runs before
 * isSupportPush is queried. Registration is asynchronous and its result arrives only in
 * onRegister. The other listener hooks are empty, so unregister, status and push-time results are
 * ignored.
 */
package com.rendario.galapushsdk.oppo;

import android.content.Context;

import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithPush;
import com.rendario.galabasesdk.utils.listener.PushCallBack;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galapushsdk.GalaPushUtil;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

import org.json.JSONObject;

public class OppoPushManager implements IGalaSDKManagerWithPush {
    @Override
    public void init(final Context context, String pushData) {
        HeytapPushManager.init(context, true);
        if (HeytapPushManager.isSupportPush()) {
            try {
                // pushData must be a JSON object. A missing APP_KEY or APP_SECRET becomes an empty
                // string through optString and is still sent. Text that does not parse throws into
                // the catch below, which only prints the trace, so the callback never hears of
                // that failure.
                JSONObject object = new JSONObject(pushData);
                HeytapPushManager.register(context, object.optString("APP_KEY"), object.optString("APP_SECRET"), new ICallBackResultService() {
                    @Override
                    public void onRegister(int responseCode, String registerID) {
                        // A responseCode of 0 means success, and registerID then holds the token.
                        // Any other code is reported as a failure, and registerID is logged in
                        // place of a message.
                        if (responseCode == 0) {
                            GalaLogManager.LogD("获取到OPPOToekn->"+registerID);
                            if (GalaPushUtil.getInstance().mPushCallBack != null) {
                                GalaPushUtil.getInstance().mPushCallBack.onGetTokenSuccess(registerID, PushCallBack.SDKType.oppo);
                            }
                        } else {
                            if (GalaPushUtil.getInstance().mPushCallBack != null) {
                                GalaPushUtil.getInstance().mPushCallBack.onGetTokenFailed();
                            }
                            GalaLogManager.LogE("注册失败:code=" + responseCode + ",msg=" + registerID);
                        }
                    }

                    @Override
                    public void onUnRegister(int i) {

                    }

                    @Override
                    public void onGetPushStatus(int i, int i1) {

                    }

                    @Override
                    public void onGetNotificationStatus(int i, int i1) {

                    }

                    @Override
                    public void onSetPushTime(int i, String s) {

                    }
                });

                // The permission request is made right after register is called and does not wait
                // for the registration result.
                HeytapPushManager.requestNotificationPermission();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // An unsupported device fails at once, so the caller gets onGetTokenFailed rather than
            // silence.
            if (GalaPushUtil.getInstance().mPushCallBack != null) {
                GalaPushUtil.getInstance().mPushCallBack.onGetTokenFailed();
            }
            GalaLogManager.LogE("不支持OPPO推送");
        }
    }

}
