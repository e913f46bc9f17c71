/*
 * Writes log lines as plain text into timestamp-named files in logDir, starting a new file once
 * the current one passes a size limit. The stream is opened lazily on the first write, and after
 * close the next write opens a new file.
 */
package com.rendario.galabasesdk.galalog.logcat.io;

import com.rendario.galabasesdk.galalog.logcat.base.IFileWriter;
import com.rendario.galabasesdk.utils.io.IoUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IOFileWriter implements IFileWriter {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes per file.
     */
    private static final long MAX_FILE_SIZE = 5 * 1024 * 1024;
    private final File logDir;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
    private FileOutputStream fos;
    /**
     * Bytes written to the current file; reset whenever a new file is opened.
     */
    private int byteCount;

    public IOFileWriter(File logDir) {
        this.logDir = logDir;
        GalaLogManager.LogD("使用 IO 流写日志文件");
    }

    @Override
    public void writeLine(String line) throws IOException {
        FileOutputStream stream = this.fos;
        if (stream == null) {
            this.fos = newFileOutputStream();
        } else if (byteCount > MAX_FILE_SIZE) {
            GalaLogManager.LogD("日志文件大小已达最大值，将重新创建日志文件");
            stream.close();
            this.fos = newFileOutputStream();
        }
        // Encoded with the platform default charset, and the count is in encoded bytes, not
        // characters.
        byte[] bytes = (line + "\n").getBytes();
        byteCount += bytes.length;
        this.fos.write(bytes);
    }

    @Override
    public void close() {
        // Clearing the field makes the next writeLine open a fresh file instead of writing to a
        // closed stream.
        IoUtil.closeQuietly(fos);
        fos = null;
    }

    private FileOutputStream newFileOutputStream() throws FileNotFoundException {
        this.byteCount = 0;
        // Named from the current time to the second, e.g. "yyyy-MM-dd_HH-mm-ss" plus ".txt".
        return new FileOutputStream(new File(logDir, dateFormat.format(new Date()) + ".txt"));
    }

}
