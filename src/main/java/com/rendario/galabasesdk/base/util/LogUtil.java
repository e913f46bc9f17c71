/*
 * Sends payment log lines to LogManagerHelper at level 2 under the pay tag, with the current time
 * in milliseconds appended.
 */
package com.rendario.galabasesdk.base.util;

import com.rendario.galabasesdk.logmanageradapter.LogManagerHelper;
import com.rendario.galabasesdk.utils.macro.GalaContext;

public class LogUtil {
    public static final String PAY_LOG_SYMBOL = "支付打点";

    public static void commitPayLog(String log) {
        LogManagerHelper.getInstance().log(GalaContext.mainActivityContext, 2, log + " 日志触发时间:" + System.currentTimeMillis(), PAY_LOG_SYMBOL);
    }
}
