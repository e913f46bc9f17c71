/* Stand-in for the KuaiShou SDK manager (an outside vendor service, not rebuilt). */
package com.rendario.basesdk.kuaishoumonitorsdk;

import android.app.Activity;

import com.rendario.galabasesdk.stubs.StandInTraceManager;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class GalaKuaiShouManager extends StandInTraceManager {
    public static void onResume(Activity activity) {
        GalaLogManager.LogI("GalaKuaiShouManager resume");
    }

    public static void onPause(Activity activity) {
        GalaLogManager.LogI("GalaKuaiShouManager pause");
    }
}
