/*
 * Keeps the configuration in one table, frm_config, with configkey as its primary key. Both
 * accessors go through db(), which builds the open helper lazily from AppUtil's stored context, so
 * that context has to be set before the first access.
 */
package com.quaralia.frame.core.db.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaralia.frame.core.app.AppUtil;

/**
 * The app's key-value config, kept in an SQLite table.
 */
public class FrmDBService {
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    /**
     * Synchronized, so concurrent callers, such as request code reading the user guid, share one
     * helper. A new helper is built whenever the stored application context changes.
     */
    private static synchronized SQLiteDatabase db() {
        if (helper == null || helperContext != AppUtil.getApplicationContext()) {
            helperContext = AppUtil.getApplicationContext();
            // The schema is version 1, and onCreate runs only when the database file does not
            // exist yet.
            helper = new SQLiteOpenHelper(helperContext, "frm_config.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE frm_config (configkey TEXT PRIMARY KEY, configvalue TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** The stored value, or "" when the key has none. */
    public static String getConfigValue(String key) {
        Cursor c = db().rawQuery("SELECT configvalue FROM frm_config WHERE configkey = ?", new String[]{key});
        try {
            // A stored NULL also gives "", so callers cannot tell it apart from an absent key.
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }

    public static void setConfigValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("configkey", key);
        values.put("configvalue", value);
        // CONFLICT_REPLACE turns this into an upsert: the row of an existing key is replaced, so
        // each key holds at most one value.
        db().insertWithOnConflict("frm_config", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
