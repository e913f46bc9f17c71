/*
 * gala_base_sdk_pay_endorder: the game has delivered the goods; every payment manager that ends
 * orders consumes the purchases in the parameter (a JSON array of {"signedData": ...}).
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.GalaBaseSdkConfig;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithPayEnd;

public class PayEndOrderFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        for (Object manager : GalaBaseSdkConfig.sdkManagerMap.values()) {
            if (manager instanceof IGalaSDKManagerWithPayEnd) {
                ((IGalaSDKManagerWithPayEnd) manager).sdkPayEndOrder(activity, data);
            }
        }
        return "";
    }
}
