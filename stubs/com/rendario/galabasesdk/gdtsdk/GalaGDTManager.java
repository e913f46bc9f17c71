/* Stand-in for the GDT SDK manager (an outside vendor service, not rebuilt). */
package com.rendario.galabasesdk.gdtsdk;

import com.rendario.galabasesdk.stubs.StandInTraceManager;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class GalaGDTManager extends StandInTraceManager {
    public static void onResume() {
        GalaLogManager.LogI("GalaGDTManager resume");
    }
}
