/*
 * Returns GameActivity.versionData.hotVersion as a string, or "0" while versionData has not been
 * set.
 */
package com.rendario.sdkbase.functions;

import android.app.Activity;

import com.rendario.sdkbase.GameActivity;

public class GetHotVersionFunction implements IFunction {
    @Override
    public Object call(String data, Activity activity) {
        if(GameActivity.versionData==null){
            return "0";
        }
        return ""+GameActivity.versionData.hotVersion;
    }
}
