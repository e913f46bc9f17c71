/* Stand-in for the TouTiao SDK manager (an outside vendor service, not rebuilt). */
package com.rendario.galabasesdk.toutiao;

import android.content.Context;

import com.rendario.galabasesdk.stubs.StandInTraceManager;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class GalaTouTiaoManager extends StandInTraceManager {
    public static void onResume(Context context) {
        GalaLogManager.LogI("GalaTouTiaoManager resume");
    }

    public static void onPause(Context context) {
        GalaLogManager.LogI("GalaTouTiaoManager pause");
    }
}
