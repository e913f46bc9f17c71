/*
 * gala_base_custom_function: hands the parameter to the listener the host game set through
 * GalaBaseSdkManager.setCustomFunctionListener and answers its reply; "" while none is set.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.base.interfaces.CustomFunctionListener;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;

public class CustomFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        CustomFunctionListener listener = GalaBaseSdkManager.getCustomFunctionListener();
        return listener == null ? "" : listener.onCustomFunction(data, activity);
    }
}
