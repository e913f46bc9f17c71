/*
 * Returns SDKData.versionCode as a string; the data argument is ignored.
 */
package com.rendario.sdkbase.functions;

import android.app.Activity;

import com.rendario.sdkbase.SDKData;

public class GetVersionFunction implements IFunction {
    @Override
    public Object call(String data, Activity activity) {

        return ""+ SDKData.versionCode;
    }
}
