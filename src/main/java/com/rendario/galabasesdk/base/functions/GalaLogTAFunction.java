/*
 * gala_base_sdk_log_ta: queues a TA event from the game; TAManager posts the queue to the TA server.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.galalog.ta.TAManager;

public class GalaLogTAFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        TAManager.getInstance().log(data);
        return "";
    }
}
