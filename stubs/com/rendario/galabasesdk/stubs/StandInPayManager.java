/*
 * Stand-in base for the vendor payment SDK managers (billing services are not rebuilt): every
 * payment answers unpaid, as the game's pay-fail event.
 */
package com.rendario.galabasesdk.stubs;

import android.app.Activity;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithPay;

import org.json.JSONObject;

public abstract class StandInPayManager implements IGalaSDKManagerWithPay {
    @Override
    public void sdkInitPay(Activity activity, String productIds) {
        GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_init_pay_fail", null);
    }

    @Override
    public void sdkPay(Activity activity, String data) {
        String orderId = "";
        try {
            orderId = new JSONObject(data).optString("orderId");
        } catch (Exception ignored) {
        }
        GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_fail", orderId);
    }
}
