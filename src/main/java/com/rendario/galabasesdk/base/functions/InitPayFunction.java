/*
 * gala_base_sdk_init_pay: the parameter is the product ids joined by {#}; every enabled payment
 * manager loads their prices and answers gala_base_sdk_init_pay_success or _fail.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.GalaBaseSdkConfig;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.base.util.LogUtil;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithPay;

public class InitPayFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        LogUtil.commitPayLog("InitPayFunction: data->" + data);
        for (Object manager : GalaBaseSdkConfig.sdkManagerMap.values()) {
            if (manager instanceof IGalaSDKManagerWithPay) {
                ((IGalaSDKManagerWithPay) manager).sdkInitPay(activity, data);
            }
        }
        return "";
    }
}
