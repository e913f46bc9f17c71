/*
 * gala_base_sdk_log: hands a log line from the game to the log manager chosen by LogManagerHelper.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.logmanageradapter.LogManagerHelper;

public class GalaLogSubmitFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        LogManagerHelper.getInstance().logFromUnity(activity, data);
        return "";
    }
}
