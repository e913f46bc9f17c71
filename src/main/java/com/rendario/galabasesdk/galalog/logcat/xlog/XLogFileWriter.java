/*
 * Sends log lines to the Mars XLog appender, which stores them as files in logDir. Constructing it
 * opens the appender and installs Xlog as the Log implementation, so it must happen before
 * any writeLine; close flushes and closes the appender.
 */
package com.rendario.galabasesdk.galalog.logcat.xlog;

import com.rendario.galabasesdk.galalog.logcat.base.IFileWriter;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.File;

public class XLogFileWriter implements IFileWriter {

    static {
        // Runs once when the class is first loaded, so the native library is in place before the
        // constructor calls into Xlog.
        System.loadLibrary("marsxlog");
    }

    public XLogFileWriter(File logDir) {
        GalaLogManager.LogD("初始化并开始写日志");
        // Files are written in logDir with the name prefix "Log"; the other arguments are left at
        // zero or empty.
        Xlog.appenderOpen(0, 0, "", logDir.getAbsolutePath(), "Log", 0, "");
        // 关闭 ADB 日志打印
        Xlog.setConsoleLogOpen(false);
        // 设置 xlog 的日志打印实现类
        Log.setLogImp(new Xlog());
    }

    @Override
    public void writeLine(String line) {
        // Every line is logged at debug level under the fixed tag "XLog", with its original logcat
        // text kept in the message.
        Log.d("XLog", line);
    }

    @Override
    public void close() {
        // Flushes buffered entries before closing so the last lines reach the file.
        Log.appenderFlush(true);
        Log.appenderClose();
    }

}
