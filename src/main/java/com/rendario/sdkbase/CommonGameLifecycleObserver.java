/*
 * The game screen's observer: besides handing the lifecycle on, it fills SDKData and AppConfig
 * when the screen is created, lets the game register its own base SDK functions, and starts push
 * when the game turns it on.
 */
package com.rendario.sdkbase;

import android.app.Activity;

import com.rendario.galabasesdk.lifecycle.GameActivityLifecycleObserver;
import com.rendario.galapushsdk.GalaPushUtil;
import com.rendario.sdkbase.config.AppConfig;

public abstract class CommonGameLifecycleObserver extends GameActivityLifecycleObserver {

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        SDKData.initData(activity);
        AppConfig.initConfig();
        initBaseSDKFunctions();
        if (enablePush()) {
            GalaPushUtil.getInstance().init(activity);
        }
    }

    /**
     * Registers or replaces base SDK functions in GalaBaseSdkManager.
     */
    protected abstract void initBaseSDKFunctions();

    protected abstract boolean enablePush();
}
