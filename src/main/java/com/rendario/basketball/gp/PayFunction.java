/*
 * Routes a game pay request by its payWayType: "Google" passes the raw params to
 * GalaGoogleManager.sdkPay when the SDK's Google switch is on, and "MyCard" opens WebViewActivity
 * for result under request code 9999. The static orderId joins the two halves: call stores it, and
 * the static onActivityResult, reached through GameEntry, reports it to the game when the page
 * returns.
 */
package com.rendario.basketball.gp;

import android.app.Activity;
import android.content.Intent;

import com.rendario.galabasesdk.base.GalaBaseSdkConfig;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.google.GalaGoogleManager;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.GalaPayCallBackJson;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class PayFunction implements GalaSdkIFunction {

    /**
     * Static and shared by every call, so it holds only the latest MyCard order. A second MyCard
     * request made before the first page returns replaces it, and it stays null until a MyCard
     * request parses one.
     */
    private static String orderId;

    @Override
    public Object call(String params, Activity activity) {
        try {
            // A malformed params string or a missing payWayType throws JSONException, which is
            // handled below. A payWayType that matches no case does nothing and returns an empty
            // string.
            JSONObject jsonObject = new JSONObject(params);
            String payWayType = jsonObject.getString("payWayType");
            switch (payWayType) {

                case "Google":
                    // With the Google switch off, returns at once and dispatches no event.
                    if (!GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_google_switch.name()))
                        return "";
                    GalaGoogleManager manager = new GalaGoogleManager();
                    manager.sdkPay(activity, params);
                    break;


                case "MyCard":
                    // Stored before authCode and paySandbox are read, so if either is missing the
                    // fail event carries this order's id. If orderId itself is missing, the event
                    // carries the previous value or null.
                    orderId = jsonObject.getString("orderId");
                    String authCode = jsonObject.getString("authCode");
                    // Only the exact text "true" picks the sandbox page; "True" or "1" fall
                    // through to production.
                    boolean paySandbox = "true".equals(jsonObject.getString("paySandbox"));
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("authCode", authCode);
                    intent.putExtra("paySandbox", paySandbox);
                    activity.startActivityForResult(intent, 9999);
                    break;
            }
        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_fail", orderId);
        }
        return "";
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 9999:
                // Every outcome below dispatches the same event and payload, a one-item order-id
                // list; only the log line differs.
                if (Activity.RESULT_OK == resultCode) {
                    try {
                        JSONObject json = new JSONObject(data.getStringExtra("PaySdkResult"));
                        // optInt coerces numbers and numeric text, so
                        // {"returnCode":1,"payResult":3} matches. A missing key reads as 0 and
                        // does not match.
                        if (json.optInt("returnCode") == 1 && json.optInt("payResult") == 3) {
                            LogManager.platform().info("mycard 支付回调成功", "");
                            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_success", GalaPayCallBackJson.Create(new ArrayList<String>(Arrays.asList(orderId)), null));
                        } else {
                            LogManager.platform().error("mycard 支付回调失败", "");
                            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_success", GalaPayCallBackJson.Create(new ArrayList<String>(Arrays.asList(orderId)), null));
                        }
                    } catch (JSONException e) {
                        GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                        LogManager.platform().error("mycard 支付回调json异常", "");
                        GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_success", GalaPayCallBackJson.Create(new ArrayList<String>(Arrays.asList(orderId)), null));
                    }
                } else {
                    // Reached for RESULT_CANCELED, which the page activity returns when it
                    // finishes without setting a result, and for code 1 from Call_iStyle.
                    LogManager.platform().error("mycard 支付回调取消", "");
                    GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_success", GalaPayCallBackJson.Create(new ArrayList<String>(Arrays.asList(orderId)), null));
                }
                break;
            default:
                break;
        }
    }

}
