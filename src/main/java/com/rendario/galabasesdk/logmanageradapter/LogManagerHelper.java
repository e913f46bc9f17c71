/*
 * Picks one logging backend on first use and forwards every ILogManager call to it. The first
 * getInstance call runs the constructor, which looks for the newer galalog LogManager class, then
 * the older logmanager one, and otherwise falls back to a do-nothing implementation. The choice
 * then stays fixed for the life of the singleton.
 */
package com.rendario.galabasesdk.logmanageradapter;

import android.app.Activity;
import android.content.Context;

import com.rendario.galabasesdk.utils.dataProcessing.ClassUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

/**
 * 描述：日志适配帮助类
 */
public class LogManagerHelper implements ILogManager {
    private static final String NEW_LOG_MANAGER_CLASS_NAME = "com.rendario.galabasesdk.galalog.log.LogManager";
    private static final String OLD_LOG_MANAGER_CLASS_NAME = "com.rendario.galabasesdk.logmanager.log.LogManager";
    /**
     * Final and assigned exactly once in the constructor, so the backend never changes after the
     * class probe.
     */
    private final ILogManager logManager;
    private static volatile LogManagerHelper sInstance;

    private LogManagerHelper() {
        // The newer class is checked first, so when both libraries are present the newer adapter
        // wins.
        if (ClassUtil.checkIfExistsClass(NEW_LOG_MANAGER_CLASS_NAME)) {
            logManager = new NewLogManager();
            GalaLogManager.LogD("使用新日志系统");
        } else if (ClassUtil.checkIfExistsClass(OLD_LOG_MANAGER_CLASS_NAME)) {
            logManager = new OldLogManager();
            GalaLogManager.LogD("使用旧日志系统");
        } else {
            logManager = new NoLogManager();
            GalaLogManager.LogW("未找到 LogManager");
        }
    }

    public static LogManagerHelper getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from both
        // constructing one.
        if (sInstance == null) {
            synchronized (LogManagerHelper.class) {
                if (sInstance == null) {
                    sInstance = new LogManagerHelper();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void logFromUnity(Activity activity, String logInfo) {
        logManager.logFromUnity(activity, logInfo);
    }

    @Override
    public void updateUserInfo(Activity activity, String userId, String serverId, String serverName) {
        logManager.updateUserInfo(activity, userId, serverId, serverName);
    }

    @Override
    public void log(Context context, int logType, String messageTitle, String extraInfos) {
        logManager.log(context, logType, messageTitle, extraInfos);
    }

    @Override
    public void clear() {
        logManager.clear();
    }


    /**
     * Used when neither library is found, so every call quietly does nothing instead of failing on
     * a missing class.
     */
    private static class NoLogManager implements ILogManager {

        @Override
        public void logFromUnity(Activity activity, String logInfo) {

        }

        @Override
        public void updateUserInfo(Activity activity, String userId, String serverId, String serverName) {

        }

        @Override
        public void log(Context context, int logType, String messageTitle, String extraInfos) {

        }

        @Override
        public void clear() {

        }
    }
}
