/*
 * Receives each new token that HMS pushes and forwards it, tagged huawei, to the GalaPushUtil
 * callback. When no callback is set, the token is only logged.
 */
package com.rendario.galapushsdk.huawei;

import com.rendario.galabasesdk.utils.listener.PushCallBack;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galapushsdk.GalaPushUtil;
import com.huawei.hms.push.HmsMessageService;

public class HwMessageService extends HmsMessageService {
    @Override
    public void onNewToken(String s) {
        GalaLogManager.LogD("获取到华为Toekn->"+s);
        if (GalaPushUtil.getInstance().mPushCallBack != null) {
            GalaPushUtil.getInstance().mPushCallBack.onGetTokenSuccess(s, PushCallBack.SDKType.huawei);
        }
    }
}
