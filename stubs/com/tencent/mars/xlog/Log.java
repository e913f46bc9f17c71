/* Stand-in for Tencent Mars xlog's log front (a native logging library, not rebuilt): passes lines to the installed Xlog. */
package com.tencent.mars.xlog;

public class Log {
    private static Xlog imp;

    public static void setLogImp(Xlog xlog) {
        imp = xlog;
    }

    public static void d(String tag, String message) {
        if (imp != null) {
            imp.write(tag, message);
        }
    }

    public static void appenderFlush(boolean sync) {
        if (imp != null) {
            imp.flushAndClose(false);
        }
    }

    public static void appenderClose() {
        if (imp != null) {
            imp.flushAndClose(true);
        }
    }
}
