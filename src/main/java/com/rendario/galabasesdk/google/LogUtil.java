/*
 * Sends payment log lines to LogManagerHelper at level 2 under this class's tag, with the current
 * time in milliseconds appended.
 */
package com.rendario.galabasesdk.google;

import com.rendario.galabasesdk.logmanageradapter.LogManagerHelper;
import com.rendario.galabasesdk.utils.macro.GalaContext;

public class LogUtil {

    public static final String LOG_SYMBOL = "谷歌支付打点";

    public static void commitLog(String log) {
        LogManagerHelper.getInstance().log(GalaContext.mainActivityContext, 2, log + " 日志触发时间:" + System.currentTimeMillis(), LogUtil.LOG_SYMBOL);
    }

}
