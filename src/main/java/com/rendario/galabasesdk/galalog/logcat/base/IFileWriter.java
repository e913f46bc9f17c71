/*
 * Sink for captured log lines: writeLine takes one line without its line break, and close releases
 * what the writer holds.
 */
package com.rendario.galabasesdk.galalog.logcat.base;

import java.io.IOException;

public interface IFileWriter {

    void writeLine(String line) throws IOException;

    void close();

}
