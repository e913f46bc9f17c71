/*
 * Routes a payment request from the game to one payment channel. call parses the JSON string and
 * reads "payWayType", turns that name into an index, and uses the index to build the matching
 * manager. Each channel has a switch in GalaBaseSdkConfig, and the manager is only built when that
 * switch is on. The untouched data string then goes to the manager's sdkPay. Every path returns
 * "", and failures are only written to logcat and to the pay log.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.alipay.GalaAlipayManager;
import com.rendario.galabasesdk.base.GalaBaseSdkConfig;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.base.util.LogUtil;
import com.rendario.galabasesdk.google.GalaGoogleManager;
import com.rendario.galabasesdk.mycard.GalaMycardManager;
import com.rendario.galabasesdk.paypal.GalaPaypalManager;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithPay;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.wechat.GalaWeChatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PayFunction implements GalaSdkIFunction {
    /**
     * Holds the manager built by the current call. A new instance is created for every enabled
     * channel, and it is used only inside the same call.
     */
    private IGalaSDKManagerWithPay iGalaSDKManager;

    @Override
    public Object call(String data, Activity activity) {
        try {
            LogUtil.commitPayLog("PayFunction: data->" + data);

            JSONObject jsonObject = new JSONObject(data);
            // getString throws JSONException when "payWayType" is missing or null. That is caught
            // below and logged, and call then returns "".
            String payWayType = jsonObject.getString("payWayType");

            // The choice takes two steps: a name becomes an index, and the index becomes a
            // switch-guarded manager. Matching is case-sensitive, so "PAYPAL" gives 4 but "PayPal"
            // stays -1, and -1 matches no case in the second switch, so no manager is called.
            int result = -1;
            iGalaSDKManager = null;
            switch (payWayType) {
                case "Google":
                    result = 0;
                    break;
                case "Alipay":
                    result = 1;
                    break;
                case "WeChat":
                    result = 2;
                    break;
                case "MyCard":
                    result = 3;
                    break;
                case "PAYPAL":
                    result = 4;
                    break;
                default:
                    break;
            }
            switch (result) {
                case 0:
                    // When a channel's switch is off, call returns "" at once. No manager is
                    // created and nothing is logged.
                    if (!GalaBaseSdkConfig.getInstance()
                            .getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_google_switch.name())) {
                        return "";
                    }
                    iGalaSDKManager = new GalaGoogleManager();
                    break;
                case 1:
                    if (!GalaBaseSdkConfig.getInstance()
                            .getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_alipay_switch.name())) {
                        return "";
                    }
                    iGalaSDKManager = new GalaAlipayManager();
                    break;
                case 2:
                    if (!GalaBaseSdkConfig.getInstance()
                            .getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_wechat_switch.name())) {
                        return "";
                    }
                    iGalaSDKManager = new GalaWeChatManager();
                    break;
                case 3:
                    if (!GalaBaseSdkConfig.getInstance()
                            .getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_mycard_switch.name())) {
                        return "";
                    }
                    iGalaSDKManager = new GalaMycardManager();
                    break;
                case 4:
                    if (!GalaBaseSdkConfig.getInstance()
                            .getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_paypal_switch.name())) {
                        return "";
                    }
                    iGalaSDKManager = new GalaPaypalManager();
                    break;
            }

            // The whole raw string is passed on, not the parsed JSONObject, so the manager parses
            // its own fields from it.
            iGalaSDKManager.sdkPay(activity, data);
        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            LogUtil.commitPayLog("PayFunction-JSONException:" + GalaLogManager.getThrowableStackTrace(e));
        } catch (NoClassDefFoundError e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            LogUtil.commitPayLog("PayFunction-NoClassDefFoundError:" + GalaLogManager.getThrowableStackTrace(e));
        } catch (Exception e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            LogUtil.commitPayLog("PayFunction-Exception:" + GalaLogManager.getThrowableStackTrace(e));
        }
        // The return value never carries the outcome: success, a disabled channel and a caught
        // failure all return "".
        return "";
    }
}
