/*
 * The base SDK's log front: writes to logcat under the tag GalaLogManager while the switch is on.
 * Errors are always written.
 */
package com.rendario.galabasesdk.utils.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class GalaLogManager {
    private static final String TAG = "GalaLogManager";
    /**
     * Starts on, so messages are written until setLogSwitch(false) is called.
     */
    private static boolean logSwitch = true;

    public static void setLogSwitch(boolean on) {
        logSwitch = on;
    }

    public static void LogD(String msg) {
        // String.valueOf makes a null message print as "null" instead of reaching Log with null.
        if (logSwitch) Log.d(TAG, String.valueOf(msg));
    }

    public static void LogI(String msg) {
        if (logSwitch) Log.i(TAG, String.valueOf(msg));
    }

    public static void LogW(String msg) {
        if (logSwitch) Log.w(TAG, String.valueOf(msg));
    }

    /**
     * Ignores logSwitch, so errors are written even when other levels are off.
     */
    public static void LogE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Shortcut for writing a throwable's full stack trace at error level.
     */
    public static void e(Throwable e) {
        LogE(getThrowableStackTrace(e));
    }

    /**
     * printStackTrace writes the trace together with its "Caused by" chain into the StringWriter,
     * returned as one text.
     */
    public static String getThrowableStackTrace(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
