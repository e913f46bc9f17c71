/*
 * Storage of log records, which LogManager writes and UploadLogService reads and marks uploaded.
 */
package com.rendario.galabasesdk.galalog.log.db;

import java.util.List;

public interface LogDataOperator {
    void insertOrUpdate(LogBean logData);

    void update(LogBean logData);

    void updateAll(List<LogBean> logData);

    List<LogBean> queryAllByUploadStatus(int uploadStatus);

    void clear();

    void deleteUploadedRecordBeforeDate(long dateMs);

    void close();
}
