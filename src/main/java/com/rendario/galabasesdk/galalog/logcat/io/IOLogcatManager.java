/*
 * Plain-file variant of the logcat manager: init prepares the GalaLog folder under the app's
 * external files directory, deleting entries untouched for more than the retention period, then
 * builds a task that writes through IOFileWriter. start runs that task. The white-list check only
 * logs a message, and stop does nothing, so once started the task keeps writing.
 */
package com.rendario.galabasesdk.galalog.logcat.io;

import android.content.Context;

import com.rendario.galabasesdk.galalog.logcat.LogcatFileWritingTask;
import com.rendario.galabasesdk.galalog.logcat.base.ILogcatManager;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.File;

public class IOLogcatManager implements ILogcatManager {

    /**
     * 30 * 24 * 60 * 60 * 1000 = 2,592,000,000 ms; the 30L keeps the product in long, as it
     * exceeds the int maximum of 2,147,483,647.
     */
    private static final long MAX_STORAGE_TIME = 30L * 24 * 60 * 60 * 1000; // 最大存储时间 30 天
    private LogcatFileWritingTask logcatTask;

    @Override
    public void init(Context context) {
        File logDir = new File(context.getExternalFilesDir(null), "GalaLog");
        // Clean-up runs before the task is built, so files the new task creates are never checked
        // against the age limit on this run.
        ensureDirectoryExistsAndClearExpiredFile(logDir);
        logcatTask = LogcatFileWritingTask.withIO(logDir);
    }

    private void ensureDirectoryExistsAndClearExpiredFile(File logDir) {
        if (logDir.exists()) {
            File[] logFiles = logDir.listFiles();
            if (logFiles != null){
                long nowTime = System.currentTimeMillis();
                for (File logFile : logFiles) {
                    // Age comes from last-modified time, so a file still being appended to stays
                    // young; the delete result is only logged.
                    if (nowTime - logFile.lastModified() > MAX_STORAGE_TIME){
                        GalaLogManager.LogD("删除过期的日志文件：" + logFile.delete());
                    }
                }
            }
        } else {
            // The mkdirs result is logged but not acted on.
            GalaLogManager.LogD("新建定向日志文件夹：" + logDir.mkdirs());
        }
    }

    @Override
    public void start() {
        // Null only when init has not run yet; start before init does nothing.
        if (logcatTask != null){
            logcatTask.start();
        }
    }

    @Override
    public void checkWhiteList(Context context) {
        GalaLogManager.LogD("当前是内网环境，无需检查白名单");
    }

    @Override
    public void stop() {

    }

}
