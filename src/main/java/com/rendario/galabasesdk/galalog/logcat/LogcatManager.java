/*
 * Process-wide entry point that owns one ILogcatManager, chosen once as the XLog or plain IO
 * variant, and forwards the white-list check and stop to it. init must run first with a non-null
 * Context; until then checkWhiteList and stop do nothing.
 */
package com.rendario.galabasesdk.galalog.logcat;

import android.content.Context;

import com.rendario.galabasesdk.galalog.logcat.base.ILogcatManager;
import com.rendario.galabasesdk.galalog.logcat.io.IOLogcatManager;
import com.rendario.galabasesdk.galalog.logcat.xlog.XLogLogcatManager;

public class LogcatManager {

    /**
     * Volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LogcatManager sInstance;
    private ILogcatManager logcatManager;
    private LogcatManager(){

    }
    public static LogcatManager getInstance(){
        if (sInstance == null) {
            synchronized (LogcatManager.class) {
                if (sInstance == null) {
                    sInstance = new LogcatManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化日志文件夹和任务
     *
     * @param context        Context
     * @param isUseXLogFile 是否使用 XLog 日志框架
     */
    public void init(Context context, boolean isUseXLogFile) {
        // A null Context leaves the manager uninitialised, so a later call with a real Context can
        // still set it up.
        if (context == null){
            return;
        }
        // Only the first successful call builds and starts a manager; later calls are ignored even
        // if they pass a different isUseXLogFile.
        if (logcatManager == null){
            logcatManager = isUseXLogFile? new XLogLogcatManager() : new IOLogcatManager();
            logcatManager.init(context);
            logcatManager.start();
        }
    }

    /**
     * 检查白名单
     *
     * @param context Context
     */
    public void checkWhiteList(Context context) {
        if (logcatManager != null){
            logcatManager.checkWhiteList(context);
        }
    }

    public void stop() {
        if (logcatManager != null){
            logcatManager.stop();
        }
    }

}
