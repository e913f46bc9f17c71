/*
 * gala_base_prefs_set_string: stores {"key": ..., "value": ...} in the app's preferences; answers
 * "true", or "false" for a parameter without a key.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsSetStringFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        try {
            JSONObject json = new JSONObject(data);
            SharedPreferenceManager.putString(json.getString("key"), json.optString("value"), activity);
            return "true";
        } catch (JSONException e) {
            return "false";
        }
    }
}
