/*
 * gala_base_sdk_login: reads "loginWayType" (Google, Facebook, ...) and hands the whole parameter to
 * that vendor's login manager; the result reaches the game as gala_base_sdk_login_success or
 * gala_base_sdk_login_fail. An unknown or disabled way fails at once.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithLogin;

import org.json.JSONObject;

public class LoginFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        IGalaSDKManagerWithLogin manager = null;
        try {
            manager = SdkManagerFinder.find(new JSONObject(data).getString("loginWayType"),
                    IGalaSDKManagerWithLogin.class);
        } catch (Exception ignored) {
        }
        if (manager == null) {
            GalaBaseSdkInteractionHelper.dispatchEventToAll("gala_base_sdk_login_fail", null);
        } else {
            manager.sdkLogin(activity, data);
        }
        return "";
    }
}
