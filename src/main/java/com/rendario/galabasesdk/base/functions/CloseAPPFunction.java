/*
 * gala_base_close_app: closes every screen of the app and ends its process.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.ui.GalaBaseExitActivity;

public class CloseAPPFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        GalaBaseExitActivity.ExitApp(activity);
        return "";
    }
}
