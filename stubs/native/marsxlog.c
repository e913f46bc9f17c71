/* Stand-in for Tencent Mars xlog's native library (libmarsxlog), which XLogFileWriter loads: it holds
 * no code, as the Java stand-in com.tencent.mars.xlog.Xlog does the writing. */
