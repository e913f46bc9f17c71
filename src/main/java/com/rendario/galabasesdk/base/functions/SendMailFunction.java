/*
 * gala_base_send_mail: opens a mail app with {"address", "subject", "content"} filled in; answers
 * "false" when the parameter is not JSON or no mail app is installed.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMailFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        try {
            JSONObject json = new JSONObject(data);
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + json.optString("address")));
            intent.putExtra(Intent.EXTRA_SUBJECT, json.optString("subject"));
            intent.putExtra(Intent.EXTRA_TEXT, json.optString("content"));
            activity.startActivity(intent);
            return "true";
        } catch (JSONException | ActivityNotFoundException e) {
            return "false";
        }
    }
}
