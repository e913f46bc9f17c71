/*
 * gala_base_check_if_app_installed: answers "true" when the named package is installed.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.sdkbase.utils.AppUtil;

public class CheckIfAppIsInstalledFunction implements GalaSdkIFunction {
    @Override
    public Object call(String packageName, Activity activity) {
        // The boolean is answered as the text "true" or "false".
        return String.valueOf(AppUtil.isAppInstalled(activity, packageName));
    }
}
