/* Stand-in for the Twitter SDK manager (an outside vendor service, not rebuilt). */
package com.rendario.galabasesdk.twitter;

import android.content.Intent;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class GalaTwitterManager {
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        GalaLogManager.LogI("GalaTwitterManager result " + requestCode + " " + resultCode);
    }
}
