/*
 * Opens the zhuoban.db SQLite database and creates its single search_history table, holding an
 * auto-increment id, a text name and an integer type per row. Table and column names are public
 * constants so query code can share them.
 */
package com.welbelio.zhuoban.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Search history database.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "zhuoban.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE_SEARCH_HISTORY = "search_history";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_TYPE = "type";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The schema is built from the constants, so renaming one changes the column stored in new
        // databases.
        db.execSQL("create table " + TABLE_SEARCH_HISTORY + " (id integer primary key autoincrement, "
                + FIELD_NAME + " text, " + FIELD_TYPE + " integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops and rebuilds the table, discarding stored history instead of
        // migrating it.
        db.execSQL("drop table if exists " + TABLE_SEARCH_HISTORY);
        onCreate(db);
    }
}
