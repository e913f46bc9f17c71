/*
 * Reads a duration from JSON and vibrates the device for that many milliseconds through the system
 * Vibrator service.
 */
package com.rendario.sdkbase.functions;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.sdkbase.log.ULog;

import org.json.JSONException;
import org.json.JSONObject;

public class VirbrationFunction implements GalaSdkIFunction {
	private Vibrator mVibrator;
	private int time;
	@Override
	public Object call(String data, Activity activity) {
		try {

			JSONObject json = new JSONObject(data);

			// If duration is missing or data is not JSON, time keeps its earlier value, which is 0
			// on the first call.
			time = json.getInt("duration");
		} catch (JSONException e) {
			ULog.logException(e);
		}
		
		mVibrator = (Vibrator)activity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		mVibrator.vibrate(time);
		return "";
	}
}
