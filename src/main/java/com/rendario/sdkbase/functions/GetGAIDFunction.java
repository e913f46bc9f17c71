/*
 * Returns the static gaid, which stays empty until other code assigns it.
 */
package com.rendario.sdkbase.functions;

import android.app.Activity;

public class GetGAIDFunction implements IFunction {
    public static String gaid = "";
    @Override
    public Object call(String data, Activity activity) {
        return gaid;
    }
}
