/*
 * One deduplicated log entry and its mapping to the log_data SQLite table. The Cursor constructor,
 * createTable and getContentValues all use the same snake_case column names, so a rename has to be
 * made in all three. Identity is an MD5 over a fixed subset of fields, cached in md5 and used as
 * the primary key. Repeats of the same log therefore fold into one row whose amount grows, instead
 * of adding rows.
 */
package com.rendario.galabasesdk.galalog.log.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rendario.galabasesdk.utils.dataProcessing.StringUtil;

/**
 * 日志数据
 */
public class LogBean {

    /**
     * Table name shared by the DDL below and every query in LogDataManager.
     */
    public static final String TABLE_LOG_DATA = "log_data";

    public String logInfo; //log日志内容
    public int logLevel;
    public int tag; //log 类型
    /**
     * 该贴日志出现的次数
     */
    public int amount = 1; //相同log 的数量
    /**
     * Time of the first occurrence; an update keeps the stored value, and LogDataManager deletes
     * uploaded rows by this column.
     */
    public long startTime;
    /**
     * Time of the latest occurrence; it becomes occurrenceTimeStamp on upload.
     */
    public long endTime;
    public String gameVersion;
    public String userId;
    public String ip;
    public String serverName;
    public String serverId;
    public String systemVersion;
    public int networkType;
    /**
     * Time of the last successful upload, 0 until one happens; the re-upload rules in
     * LogDataManager subtract it from startTime.
     */
    public long uploadTime;
    /**
     * Holds an UploadStatus code; 0 is WAIT_TO_UPLOAD.
     */
    public int uploadStatus = 0;
    public String extraInfo;
    public String packageTag;
    /**
     * Filled lazily by getMd5, or read from the row by the Cursor constructor, so a bean loaded
     * from the database keeps its stored key.
     */
    private String md5;

    public LogBean() {
    }

    /**
     * Expects a cursor that includes every column below, as the all-columns query in
     * LogDataManager provides; a null cursor leaves the defaults.
     */
    public LogBean(Cursor cursor) {
        if (cursor != null) {
            this.md5 = cursor.getString(cursor.getColumnIndex("md5"));
            this.logInfo = cursor.getString(cursor.getColumnIndex("log_info"));
            this.amount = cursor.getInt(cursor.getColumnIndex("amount"));
            this.startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
            this.endTime = cursor.getLong(cursor.getColumnIndex("end_time"));
            this.uploadStatus = cursor.getInt(cursor.getColumnIndex("upload_status"));
            this.tag = cursor.getInt(cursor.getColumnIndex("tag"));
            this.logLevel = cursor.getInt(cursor.getColumnIndex("log_level"));
            this.userId = cursor.getString(cursor.getColumnIndex("user_id"));
            this.systemVersion = cursor.getString(cursor.getColumnIndex("system_version"));
            this.serverName = cursor.getString(cursor.getColumnIndex("server_name"));
            this.networkType = cursor.getInt(cursor.getColumnIndex("network_type"));
            this.gameVersion = cursor.getString(cursor.getColumnIndex("game_version"));
            this.uploadTime = cursor.getLong(cursor.getColumnIndex("upload_time"));
            this.ip = cursor.getString(cursor.getColumnIndex("ip"));
            this.serverId = cursor.getString(cursor.getColumnIndex("server_id"));
            // The column name is mixed-case here and must match the DDL and getContentValues
            // exactly.
            this.extraInfo = cursor.getString(cursor.getColumnIndex("extra_Info"));
            this.packageTag = cursor.getString(cursor.getColumnIndex("package_tag"));
        }
    }

    /**
     * 建表
     * @param db SQLiteDatabase
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE ").append(TABLE_LOG_DATA).append(" (");

        // md5 as primary key makes each distinct key map to at most one row, which the
        // insert-or-update logic relies on.
        sqlBuilder.append("md5").append(" CHAR(100) ").append("PRIMARY KEY,");//将md5 设置为主键
        sqlBuilder.append("log_info").append(" VARCHAR(3999),");
        sqlBuilder.append("amount").append(" INTEGER,");
        sqlBuilder.append("start_time").append(" LONG,");
        sqlBuilder.append("end_time").append(" LONG,");
        sqlBuilder.append("upload_status").append(" INTERGER,");
        sqlBuilder.append("tag").append(" INTEGER,");
        sqlBuilder.append("log_level").append(" INTEGER,");
        sqlBuilder.append("user_id").append(" VARCHAR(100),");
        sqlBuilder.append("system_version").append(" VARCHAR(100),");
        sqlBuilder.append("server_name").append(" VARCHAR(100),");
        sqlBuilder.append("network_type").append(" INTEGER,");
        sqlBuilder.append("game_version").append(" VARCHAR(15),");
        sqlBuilder.append("upload_time").append(" LONG,");
        sqlBuilder.append("ip").append(" VARCHAR(20),");
        sqlBuilder.append("server_id").append(" VARCHAR(50),");
        sqlBuilder.append("extra_Info").append(" VARCHAR(200),");
        sqlBuilder.append("package_tag").append(" VARCHAR(100)");
        sqlBuilder.append(")");

        String sql = sqlBuilder.toString();

        db.execSQL(sql);
    }

    /**
     * Writes the md5 field as it stands rather than calling getMd5, so getMd5 must have run first
     * or the key column gets null; insertOrUpdate calls it in its query beforehand.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("md5", this.md5);
        contentValues.put("log_info", this.logInfo);
        contentValues.put("amount", this.amount);
        contentValues.put("start_time", this.startTime);
        contentValues.put("end_time", this.endTime);
        contentValues.put("upload_status", this.uploadStatus);
        contentValues.put("tag", this.tag);
        contentValues.put("log_level", this.logLevel);
        contentValues.put("user_id", this.userId);
        contentValues.put("system_version", this.systemVersion);
        contentValues.put("server_name", this.serverName);
        contentValues.put("network_type", this.networkType);
        contentValues.put("game_version", this.gameVersion);
        contentValues.put("upload_time", this.uploadTime);
        contentValues.put("ip", this.ip);
        contentValues.put("server_id", this.serverId);
        contentValues.put("extra_Info", extraInfo);
        contentValues.put("package_tag", this.packageTag);
        return contentValues;
    }

    /**
     * Computes the key once and caches it; fields changed afterwards do not alter the returned
     * value.
     */
    public String getMd5() {
        String s = this.md5;

        if (TextUtils.isEmpty(s)) {
            s = computeMd5();
            this.md5 = s;
        }

        return s;
    }

    /**
     * Only userId, systemVersion, serverName, networkType, logInfo and gameVersion feed the key,
     * so entries that differ only in tag, level, ip, serverId, extraInfo or packageTag share a
     * row.
     */
    private String computeMd5() {
        StringBuilder keyBuilder = new StringBuilder();

        // The fields are joined with no separator, and a null field appends the text "null". For
        // example, "u1", "10", "s", 1, "x", "1.0" give the key "u110s1x1.0".
        keyBuilder.append(userId)
                .append(systemVersion)
                .append(serverName)
                .append(networkType)
                .append(logInfo)
                .append(gameVersion);
        return StringUtil.md5Decode32(keyBuilder.toString(), false);
    }
}
