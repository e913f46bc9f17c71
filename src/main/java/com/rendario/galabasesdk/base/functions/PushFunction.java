/*
 * gala_base_get_device_push_token: sends the current push token to the game as
 * gala_base_get_push_token_success.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galapushsdk.GalaPushUtil;

public class PushFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        GalaPushUtil.getInstance().getPushResult();
        return "";
    }
}
