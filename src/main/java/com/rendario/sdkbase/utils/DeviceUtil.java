/*
 * Returns the device identifier from the system TelephonyManager to the caller, unchanged.
 */
package com.rendario.sdkbase.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtil
{
	public static String getIMEI(Context ctx){
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
}
