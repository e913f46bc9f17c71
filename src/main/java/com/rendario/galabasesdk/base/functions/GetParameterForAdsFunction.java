/*
 * gala_base_sdk_parameter_for_ads: answers the ids ad attribution needs: {"gaid", "oaid",
 * "androidId"}.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.google.GalaGoogleManager;
import com.rendario.galabasesdk.msasdk.MSAManager;
import com.rendario.galabasesdk.utils.deviceInfo.DeviceInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetParameterForAdsFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        try {
            // All three values are read at call time. org.json drops a key whose value is null, so
            // an OAID not yet fetched leaves "oaid" out of the reply.
            return new JSONObject().put("gaid", GalaGoogleManager.getGAID())
                    .put("oaid", MSAManager.OAID_ids)
                    .put("androidId", DeviceInfoUtil.getAndroidID(activity)).toString();
        } catch (JSONException e) {
            // The empty reply covers a JSONException from put.
            return "";
        }
    }
}
