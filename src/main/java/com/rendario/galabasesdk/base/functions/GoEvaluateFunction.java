/*
 * gala_base_evaluate_inapp: asks for a store review inside the app through the Google manager, or
 * opens the app's store page when Google is switched off.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.rendario.galabasesdk.base.GalaBaseSdkConfig;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.google.GalaGoogleManager;

public class GoEvaluateFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        Object google = GalaBaseSdkConfig.sdkManagerMap.get(GalaBaseSdkConfig.sdkConfigNames.gala_base_google_switch);
        if (google instanceof GalaGoogleManager) {
            ((GalaGoogleManager) google).goEvaluate(activity);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        }
        return "";
    }
}
