/*
 * Returns SDKData.hasLogin as the text "true" or "false".
 */
package com.rendario.sdkbase.functions;

import android.app.Activity;

import com.rendario.sdkbase.SDKData;

public class HasLoginFunction implements IFunction {

	@Override
	public Object call(String data, Activity activity) {
		return Boolean.toString(SDKData.hasLogin);
	}

}
