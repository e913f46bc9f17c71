/*
 * gala_base_sdk_pay_check_login: after login the game asks for purchases paid but not yet
 * delivered; every payment manager that ends orders reports them as pay success.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.GalaBaseSdkConfig;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithPayEnd;

public class PayCheckLoginFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        for (Object manager : GalaBaseSdkConfig.sdkManagerMap.values()) {
            if (manager instanceof IGalaSDKManagerWithPayEnd) {
                ((IGalaSDKManagerWithPayEnd) manager).sdkPayCheck(activity, data);
            }
        }
        return "";
    }
}
