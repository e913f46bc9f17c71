/*
 * A way of writing the app's logcat to files (plain IO or XLog) that LogcatManager drives: init,
 * start and stop the capture, and ask the log server whether this device's files are wanted.
 */
package com.rendario.galabasesdk.galalog.logcat.base;

import android.content.Context;

public interface ILogcatManager {
    void init(Context context);

    void start();

    void stop();

    void checkWhiteList(Context context);
}
