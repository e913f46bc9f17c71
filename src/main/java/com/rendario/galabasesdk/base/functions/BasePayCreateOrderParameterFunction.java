/*
 * gala_base_sdk_pay_create_order_parameter: answers the parameter the game sent, extended with what
 * the order server needs from the device: packageName, gameVersion and deviceId.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.appinfo.ApplicationInfoUtil;
import com.rendario.galabasesdk.utils.deviceInfo.DeviceInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePayCreateOrderParameterFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        try {
            JSONObject json = data == null || data.isEmpty() ? new JSONObject() : new JSONObject(data);
            return json.put("packageName", activity.getPackageName())
                    .put("gameVersion", ApplicationInfoUtil.getAppVersion(activity))
                    .put("deviceId", DeviceInfoUtil.getAndroidID(activity)).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
