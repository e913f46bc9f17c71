/*
 * gala_base_prefs_get_string: answers the stored value of {"key": ..., "defaultValue": ...}, or the
 * default ("" if none) when nothing is stored.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsGetStringFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        try {
            JSONObject json = new JSONObject(data);
            return SharedPreferenceManager.getString(json.getString("key"), json.optString("defaultValue"), activity);
        } catch (JSONException e) {
            return "";
        }
    }
}
