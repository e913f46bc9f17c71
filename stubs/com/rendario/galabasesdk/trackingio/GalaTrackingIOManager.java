/* Stand-in for the TrackingIO SDK manager (an outside vendor service, not rebuilt). */
package com.rendario.galabasesdk.trackingio;

import com.rendario.galabasesdk.stubs.StandInTraceManager;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class GalaTrackingIOManager extends StandInTraceManager {
    public static void onExit() {
        GalaLogManager.LogI("GalaTrackingIOManager exit");
    }
}
