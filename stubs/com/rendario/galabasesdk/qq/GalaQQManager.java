/* Stand-in for the QQ SDK manager (an outside vendor service, not rebuilt). */
package com.rendario.galabasesdk.qq;

import android.content.Intent;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class GalaQQManager {
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        GalaLogManager.LogI("GalaQQManager result " + requestCode + " " + resultCode);
    }
}
