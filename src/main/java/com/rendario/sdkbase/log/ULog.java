/*
 * The game shell's log: writes to logcat under the tag ULog while SDKData.isLogEnable is on.
 */
package com.rendario.sdkbase.log;

import android.util.Log;

import com.rendario.sdkbase.SDKData;

public class ULog {
    private static final String TAG = "ULog";

    public static void i(String msg) {
        if (SDKData.isLogEnable) Log.i(TAG, msg);
    }

    public static void w(String msg) {
        if (SDKData.isLogEnable) Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (SDKData.isLogEnable) Log.e(TAG, msg);
    }

    public static void logException(String msg) {
        Log.e(TAG, msg);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }
}
