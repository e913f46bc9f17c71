/*
 * Reports login and payment failures through the platform logger at error level. Each entry gets
 * the current epoch-millisecond time and a login or payment category tag.
 */
package com.rendario.sdkbase.utils;

import com.rendario.galabasesdk.galalog.log.LogManager;

public class LogUtil {

    public static void loginFailed(String message) {
        LogManager.platform().error("登录失败：" + message + " | " + System.currentTimeMillis(), "登录打点");
    }

    public static void payFailed(String orderId, String message) {
        LogManager.platform().error("orderId: " + orderId + "，支付失败：" + message + " | " + System.currentTimeMillis(), "支付打点");
    }

    public static void pay(String message) {

        LogManager.platform().error(message + " | " + System.currentTimeMillis(), "支付打点");

    }
}
