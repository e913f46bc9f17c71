/* Stand-in for the MyCard SDK manager (an outside vendor service, not rebuilt). */
package com.rendario.galabasesdk.mycard;

import android.content.Intent;

import com.rendario.galabasesdk.stubs.StandInPayManager;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class GalaMycardManager extends StandInPayManager {
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        GalaLogManager.LogI("GalaMycardManager result " + requestCode + " " + resultCode);
    }
}
