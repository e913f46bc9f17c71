/*
 * Stores log entries in SQLite and moves them between waiting and uploaded states. insertOrUpdate
 * merges repeats by md5 and decides whether an entry should be sent again. The upload service
 * reads waiting rows with queryAllByUploadStatus and marks them uploaded with updateAll.
 * deleteUploadedRecordBeforeDate prunes the table. If opening the database fails, or after close,
 * the field is null and every operation silently does nothing.
 */
package com.rendario.galabasesdk.galalog.log.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rendario.galabasesdk.galalog.log.constants.UploadStatus;
import com.rendario.galabasesdk.utils.io.IoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志记录管理器
 */
public class LogDataManager implements LogDataOperator {
    /**
     * 3,600,000 ms; ONE_DAY is 86,400,000 ms, which still fits in an int.
     */
    private static final int ONE_HOUR = 60 * 60 * 1000;
    private static final int ONE_DAY = 24 * ONE_HOUR;

    /**
     * Shared by all methods; each reads it into a local once, so a concurrent close cannot null it
     * mid-method.
     */
    private SQLiteDatabase database;

    public LogDataManager(Context context) {
        try {
            this.database = new LogDbHelper(context).getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            this.database = null;
        }
    }

    /**
     * 插入或更新。
     * 规则如下：
     * 如果没有就插入新的，如果有了，数量+1。
     * 如果原数量为20的倍数且间隔超过1小时，上传状态重置为未上传。
     * 如果间隔超过24小时，上传状态重置为未上传。
     *
     * @param logData 日志对象
     */
    @Override
    public void insertOrUpdate(LogBean logData) {
        final SQLiteDatabase database = this.database;

        if (database == null) {
            return;
        }

        // Only the columns needed for the merge are read; the limit of "1" matches the primary-key
        // uniqueness of md5.
        Cursor cursor = database.query(
                LogBean.TABLE_LOG_DATA,
                new String[]{"amount", "upload_time", "upload_status", "start_time"}, //列名
                "md5=?",
                new String[]{logData.getMd5()}, //具体的参数
                null,
                null,
                null,
                "1"
        );

        if (cursor.moveToNext()) {
            // 如果该日志已记录过,则更新当前数量。
            int amount = cursor.getInt(cursor.getColumnIndex("amount"));
            long uploadTime = cursor.getLong(cursor.getColumnIndex("upload_time"));
            int uploadStatus = cursor.getInt(cursor.getColumnIndex("upload_status"));
            long startTime = cursor.getLong(cursor.getColumnIndex("start_time"));

            // The incoming bean supplies the new content and endTime, while count, first time and
            // upload state come from the stored row.
            logData.amount = amount + 1;
            logData.startTime = startTime;

            logData.uploadStatus = uploadStatus;
            logData.uploadTime = uploadTime;

            // Measures this occurrence against the last upload. A row never uploaded has
            // uploadTime 0, so the difference is the whole endTime and exceeds ONE_DAY.
            final long hourDuration = logData.endTime - uploadTime;

            // The old count is checked, so a row re-arms only while it moves from a multiple of
            // 20: amount 40 with a 2-hour gap becomes 41 and WAIT_TO_UPLOAD; with a 30-minute gap
            // it keeps its status.
            if ((amount % 20 == 0 && hourDuration > ONE_HOUR) || (hourDuration > ONE_DAY)) {
                logData.uploadStatus = UploadStatus.WAIT_TO_UPLOAD;
            }

            // Writes the whole bean back, so every column is replaced by the merged values.
            update(database, logData);
        } else {
            // 该日志尚未记录过,故新增一行。
            database.insert(LogBean.TABLE_LOG_DATA, null, logData.getContentValues());
        }

        cursor.close();
    }

    @Override
    public void update(LogBean logData) {
        final SQLiteDatabase database = this.database;

        if (database != null) {
            update(database, logData);
        }
    }

    private void update(SQLiteDatabase database, LogBean logData) {
        database.update(LogBean.TABLE_LOG_DATA, logData.getContentValues(), "md5=?", new String[]{logData.getMd5()});
    }

    @Override
    public void updateAll(List<LogBean> logData) {
        final SQLiteDatabase database = this.database;

        if (database != null) {
            // One transaction for the batch, so either all status changes commit or none do.
            database.beginTransaction();

            try {
                for (LogBean item : logData) {
                    update(database, item);
                }

                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    @Override
    public List<LogBean> queryAllByUploadStatus(int uploadStatus) {
        final List<LogBean> logBeanList = new ArrayList<>();
        final SQLiteDatabase database = this.database;

        if (database != null) {
            // A null column list selects every column, which the LogBean(Cursor) constructor
            // needs.
            final Cursor cursor = database.query(
                    LogBean.TABLE_LOG_DATA,
                    null,
                    "upload_status=?",
                    new String[]{String.valueOf(uploadStatus)},
                    null,
                    null,
                    null
            );

            while (cursor.moveToNext()) {
                logBeanList.add(new LogBean(cursor));
            }

            cursor.close();
        }

        return logBeanList;
    }

    @Override
    public void clear() {
        final SQLiteDatabase database = this.database;

        if (database != null) {
            database.delete(LogBean.TABLE_LOG_DATA, null, null);
        }
    }

    @Override
    public void deleteUploadedRecordBeforeDate(long dateMs) {
        final SQLiteDatabase database = this.database;

        if (database != null) {
            // Only uploaded rows whose first occurrence is older than dateMs are removed; waiting
            // rows are kept regardless of age.
            database.delete(
                    LogBean.TABLE_LOG_DATA,
                    "upload_status=? and start_time<?",
                    new String[]{String.valueOf(UploadStatus.UPLOADED), String.valueOf(dateMs)}
            );
        }
    }

    @Override
    public void close() {
        IoUtil.closeQuietly(this.database);
        this.database = null;
    }
}
