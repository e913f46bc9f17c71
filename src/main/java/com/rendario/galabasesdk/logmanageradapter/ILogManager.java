/*
 * Defines the shared logging contract that the adapters implement. Callers can log from Unity or
 * native code, update user details and clear stored logs without knowing which logging library is
 * packaged.
 */
package com.rendario.galabasesdk.logmanageradapter;

import android.app.Activity;
import android.content.Context;

/**
 * 描述：日志接口
 */
public interface ILogManager {
    /**
     * Severity codes for log, from least to most severe; the adapters branch on these exact values
     * or forward them unchanged.
     */
    int DEBUG = 0;
    int INFO = 1;
    int WARN = 2;
    int ERROR = 3;
    int CRASH = 4;

    /**
     * 由 Unity 调用的 log 实现
     *
     * @param activity Context
     * @param logInfo  JSON结构如下：
     *                 {
     *                      "logWayType": "ALL/TGA/GalaLog",
     *                      "logType": "Info/Warning/Error/CheckUrl",
     *                      "logContent": "日志内容",
     *                      "extraInfos": "额外信息",
     *                      "checkUrl": "额外链接"
     *                 }
     */
    void logFromUnity(Activity activity, String logInfo);

    /**
     * 用户信息更新
     */
    void updateUserInfo(Activity activity, String userId, String serverId, String serverName);

    /**
     * 原生调用的 Log 接口
     *
     * @param context      Context
     * @param logType      日志等级：int DEBUG = 0; int INFO = 1; int WARN = 2; int ERROR = 3; int CRASH = 4;
     * @param messageTitle 日志信息
     * @param extraInfos   额外信息
     */
    void log(Context context, int logType, String messageTitle, String extraInfos);

    /**
     * 清除缓存
     */
    void clear();

}
