/*
 * Builds a device label from Build fields in the form release_brand-model, so release 12, brand X
 * and model Y give 12_X-Y; both arguments are ignored.
 */
package com.rendario.sdkbase.functions;

import android.app.Activity;
import android.os.Build;

public class GetPhoneInfoFunction implements IFunction{
    @Override
    public Object call(String data, Activity activity) {
        String versionName = Build.VERSION.RELEASE;
        String class_type  = Build.MODEL;
        String class_info = Build.BRAND;
        String extra = versionName + "_" + class_info  + "-" + class_type;

        return extra;
    }

}
