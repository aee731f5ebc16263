/*
 * Stores and reads search-history rows in DBHelper's TABLE_SEARCH_HISTORY, where each row is a
 * name plus an integer type. getInstance returns one shared instance that wraps a single DBHelper.
 * Each public method opens a database, runs one statement, and closes it before returning, so no
 * connection is held between calls.
 */
package com.welbelio.zhuoban.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite管理类
 *
 */
public class DBAloneManager {

    private static final String TAG = "DatabaseManager";
    private DBHelper dbHelper;
    /**
     * volatile makes a thread that reads this outside the lock see a fully built instance.
     */
    private static volatile DBAloneManager mInstance = null;

    private DBAloneManager(Context context) {
        // The application context is used so the singleton does not keep an Activity alive.
        dbHelper = new DBHelper(context.getApplicationContext());
    }

    /**
     * The lock is taken only while no instance exists, and the inner check stops two racing
     * threads from each building one. Only the first caller's context is used.
     */
    public static DBAloneManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DBAloneManager.class) {
                if (mInstance == null) {
                    mInstance = new DBAloneManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 插入数据
     */
    public void insertData(String name, int Type) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(DBHelper.FIELD_NAME, name);
        cv.put(DBHelper.FIELD_TYPE, Type);
        db.insert(DBHelper.TABLE_SEARCH_HISTORY, null, cv);

        db.close();
    }

    /**
     * 删除数据
     */
    public void deleteData(String name) {
        StringBuffer whereBuffer = new StringBuffer();
        // The name is passed as a bound argument, so quotes in it need no escaping. Every row with
        // exactly that name is deleted.
        whereBuffer.append(DBHelper.FIELD_NAME).append(" = ?");

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(DBHelper.TABLE_SEARCH_HISTORY, whereBuffer.toString(), new String[]{String.valueOf(name)});

        db.close();
    }

    /**
     * 删除数据
     */
    public void deleteDatas(int type) {
        // type is an int, so the concatenated SQL holds only digits here. Every row of that type
        // is deleted.
        String sql = ("delete from " + DBHelper.TABLE_SEARCH_HISTORY + " where "+DBHelper.FIELD_TYPE+"=" + type);
        execSQL(sql);
    }

    /**
     * 修改数据
     */
    public void updateData(String name) {
        StringBuffer whereBuffer = new StringBuffer();
        whereBuffer.append(DBHelper.FIELD_NAME).append(" = ?");

        ContentValues cv = new ContentValues();
        // Matching rows get the name repeated, so "abc" becomes "abcabc".
        cv.put(DBHelper.FIELD_NAME, name + name);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.update(DBHelper.TABLE_SEARCH_HISTORY, cv, whereBuffer.toString(), new String[]{String.valueOf(name)});

        db.close();
    }

    /**
     * 查询数据
     */
    public List<SearchBean> queryDatas(int type) {
        // When no rows match, the method returns an empty list, not null.
        List<SearchBean> beens =new ArrayList<>();
        String[] columns = {DBHelper.FIELD_NAME,DBHelper.FIELD_TYPE};
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selection =DBHelper.FIELD_TYPE+"="+type;
        try {
            Cursor cursor = db.query(DBHelper.TABLE_SEARCH_HISTORY, columns, selection, null, null,
                    null, null);
            // Cursor 是每行的集合
            while (cursor.moveToNext()) {
                SearchBean bean;
                int columnCount = cursor.getColumnCount();
                cursor.getColumnName(0);
                String name = cursor.getString(0);
                bean = new SearchBean();
                bean.name = name;
                // Column 1 is read as text and parsed, so the stored type must be a decimal
                // integer.
                bean.type= Integer.parseInt(cursor.getString(1));
                beens.add(bean);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLException e) {
            Log.e(TAG, "queryDatas" + e.toString());
        }
        db.close();
        return beens;
    }

    /**
     * 直接执行SQL
     */
    private void execSQL(String sql) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }
}
