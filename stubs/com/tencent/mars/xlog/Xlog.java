/* Stand-in for Tencent Mars xlog (a native logging library that runs on no desktop JVM): the appender writes plain text lines to <dir>/<prefix>_<date>.xlog instead of xlog's compressed format, flushed line by line. */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog {
    private static Writer writer;

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                                 String namePrefix, int cacheDays, String pubKey) {
        new File(logDir).mkdirs();
        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try {
            writer = new FileWriter(new File(logDir, namePrefix + "_" + date + ".xlog"), true);
        } catch (IOException e) {
            writer = null;
        }
    }

    public static void setConsoleLogOpen(boolean open) {
    }

    synchronized void write(String tag, String message) {
        if (writer != null) {
            try {
                writer.write(tag + ": " + message + "\n");
                writer.flush();
            } catch (IOException ignored) {
            }
        }
    }

    synchronized void flushAndClose(boolean close) {
        if (writer != null) {
            try {
                writer.flush();
                if (close) {
                    writer.close();
                    writer = null;
                }
            } catch (IOException ignored) {
            }
        }
    }
}
