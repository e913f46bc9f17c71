/* Stand-in for the TopOn ad SDK manager (an ad service, not rebuilt). */
package com.rendario.galabasesdk.topon;

import android.app.Application;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class TopOnManager {
    private static final TopOnManager INSTANCE = new TopOnManager();

    public static TopOnManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        GalaLogManager.LogI("TopOnManager init");
    }
}
