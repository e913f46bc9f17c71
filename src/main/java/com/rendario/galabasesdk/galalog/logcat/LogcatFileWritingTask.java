/*
 * Runs logcat on a background thread and streams each line it prints into an IFileWriter until the
 * output ends or stop() is called. The factories pick the writer: plain rotating text files or the
 * XLog appender. The constructor fixes the process id text used in the command and forces the SDK
 * log switch on, so the SDK's own logs appear in the captured output. The writer is closed only by
 * the worker thread when the read loop ends.
 */
package com.rendario.galabasesdk.galalog.logcat;

import com.rendario.galabasesdk.galalog.logcat.base.IFileWriter;
import com.rendario.galabasesdk.galalog.logcat.io.IOFileWriter;
import com.rendario.galabasesdk.galalog.logcat.xlog.XLogFileWriter;
import com.rendario.galabasesdk.utils.io.IoUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class LogcatFileWritingTask {

    private final IFileWriter fileWriter;
    private final String pid;
    private volatile boolean running = true;

    private LogcatFileWritingTask(IFileWriter fileWriter) {
        this.fileWriter = fileWriter;
        // Pads the pid to five characters, so pid 123 becomes "  123", to match the fixed-width
        // pid column of logcat's time format.
        this.pid = String.format(Locale.CHINA, "%5d", android.os.Process.myPid());
        GalaLogManager.setLogSwitch(true);
    }

    public static LogcatFileWritingTask withIO(File logDir) {
        return new LogcatFileWritingTask(new IOFileWriter(logDir));
    }

    public static LogcatFileWritingTask withXLog(File logDir) {
        return new LogcatFileWritingTask(new XLogFileWriter(logDir));
    }

    /**
     * 开始任务
     */
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                logcatToFile();
            }
        }).start();
    }

    private void logcatToFile() {
        Process process = null;
        BufferedReader bufferedReader = null;
        String line;
        try {
            // logcat runs without a shell, so the loop keeps only the lines that carry the padded
            // pid inside parentheses, the form the pid takes in a "-v time" line.
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "*:v"});
            String pidInParentheses = "(" + pid + ")";
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // The flag is checked only between reads, so after stop() the loop ends once the next
            // line arrives or the stream ends; a readLine that is blocked keeps the thread
            // waiting.
            while (running) {
                if ((line = bufferedReader.readLine()) != null){
                    if (line.contains(pidInParentheses)) {
                        fileWriter.writeLine(line);
                    }
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 终止任务
            if (process != null){
                process.destroy();
            }
            IoUtil.closeQuietly(bufferedReader);
            // Always reached, so the writer is flushed and closed whether the loop ended normally,
            // by stop() or by an IOException.
            fileWriter.close();
        }
    }

    /**
     * 结束任务
     */
    public void stop() {
        // Volatile so the worker thread sees the change without extra locking.
        running = false;
    }

}
