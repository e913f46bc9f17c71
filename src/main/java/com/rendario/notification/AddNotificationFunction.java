/*
 * Stores a new local notification schedule and arms it. params is JSON whose dataList holds the
 * messages and timeList the matching epoch-millisecond times, each list one string joined by {|}.
 * Both lists are saved to default shared preferences, and setTodayPush then replaces the alarms.
 */
package com.rendario.notification;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.sdkbase.functions.IFunction;
import com.rendario.sdkbase.log.ULog;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNotificationFunction implements GalaSdkIFunction
{
    @Override
    public Object call(String params, Activity activity) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        try {
            JSONObject jsonObject = new JSONObject(params);
            // Both keys are read before anything is written, so if either is missing getString
            // throws and the stored schedule stays unchanged.
            String pushDataListStr = jsonObject.getString("dataList");
            String timeDataStr = jsonObject.getString("timeList");
            // commit writes synchronously, so setTodayPush below reads the new values.
            sharedPreferences.edit().putString(PushNotification.PUSH_DATA_LIST, pushDataListStr).commit();
            sharedPreferences.edit().putString(PushNotification.TIME_DATA, timeDataStr).commit();

            PushNotification.setTodayPush(activity,PushNotification.PUSH_SERVICE_ACTION);
        } catch (JSONException e) {
            ULog.logException(e);
        }

        return "";
    }
}
