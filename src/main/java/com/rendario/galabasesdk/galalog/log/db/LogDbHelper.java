/*
 * Opens the log database (gala_log.db) and creates LogBean's table in it the first time.
 */
package com.rendario.galabasesdk.galalog.log.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LogDbHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;

    public LogDbHelper(Context context) {
        super(context, "gala_log.db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogBean.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
