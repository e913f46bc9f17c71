/*
 * gala_base_get_device_id: answers the device's ANDROID_ID.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.deviceInfo.DeviceInfoUtil;

public class GetDeviceIDFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        // The ID is read fresh on each call and answered as returned.
        return DeviceInfoUtil.getAndroidID(activity);
    }
}
