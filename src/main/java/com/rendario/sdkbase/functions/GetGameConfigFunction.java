/*
 * Returns AppConfig.appData after parseConfig's cleanup, or null if initConfig has not filled it.
 */
package com.rendario.sdkbase.functions;

import android.app.Activity;

import com.rendario.sdkbase.config.AppConfig;

public class GetGameConfigFunction implements IFunction {
    @Override
    public Object call(String data, Activity activity) {
        return AppConfig.appData;
    }
}
