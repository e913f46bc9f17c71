/*
 * Exposes a shared string flag through the SDK function interface. call ignores its arguments and
 * returns the static state, and setPlayVideoState overwrites it for every caller.
 */
package com.rendario.sdkbase.video;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;

public class PlayVideoFunction implements GalaSdkIFunction {

	private static String playVideoState = "false";

	@Override
	public Object call(String functionName, Activity activity) {
		return playVideoState;
	}

	public static void setPlayVideoState(String playVideoState) {
		PlayVideoFunction.playVideoState = playVideoState;
	}
}
