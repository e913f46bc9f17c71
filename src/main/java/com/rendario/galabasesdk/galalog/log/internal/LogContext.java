/*
 * What the log system holds once LogManager.init has run: the application, the settings, the
 * record store and the device's fixed details.
 */
package com.rendario.galabasesdk.galalog.log.internal;

import android.content.Context;
import android.content.ContextWrapper;

import com.rendario.galabasesdk.galalog.log.db.LogDataOperator;

public class LogContext extends ContextWrapper {
    public final LogConfig logConfig;
    public final LogDataOperator logDataOperator;
    public final String androidId;
    public final String systemVersion;

    public LogContext(Context context, LogConfig logConfig, LogDataOperator logDataOperator,
                      String androidId, String systemVersion) {
        super(context);
        this.logConfig = logConfig;
        this.logDataOperator = logDataOperator;
        this.androidId = androidId;
        this.systemVersion = systemVersion;
    }
}
