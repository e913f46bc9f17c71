/*
 * gala_base_init_sdk: marks the SDK initialised and shows the Unity view (InitFunction), starts every
 * vendor manager that GalaBaseSdkConfig created and that needs an activity, then tells the game
 * that initialisation is complete.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.GalaBaseSdkConfig;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithInit;
import com.rendario.sdkbase.functions.InitFunction;

public class InitSDKFunction extends InitFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        super.call(data, activity);
        for (Object manager : GalaBaseSdkConfig.sdkManagerMap.values()) {
            if (manager instanceof IGalaSDKManagerWithInit) {
                ((IGalaSDKManagerWithInit) manager).sdkInit(activity);
            }
        }
        initSDKComplete();
        return "";
    }
}
