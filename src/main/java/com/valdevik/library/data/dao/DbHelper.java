package com.valdevik.library.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one small database, shared by the DAOs.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "fishman.db";
    /**
     * Raising this version runs onUpgrade, which drops both tables and loses stored channels and
     * cached items.
     */
    private static final int DATABASE_VERSION = 1;

    static final String TABLE_CHANNEL = "channel";
    static final String TABLE_MAIN_LIST_ITEM = "main_list_item";

    private static DbHelper sInstance;
    private static Context sContext;

    /**
     * One helper per application (per process on a device), so every DAO writes through the same
     * connection; a new application (as each test run makes) gets its own.
     */
    static synchronized DbHelper get(Context context) {
        // Contexts are compared by identity, so every context of the same application maps to the
        // same helper.
        if (sInstance == null || sContext != context.getApplicationContext()) {
            // Only the application context is kept, so this static field never holds an activity.
            sContext = context.getApplicationContext();
            sInstance = new DbHelper(sContext);
        }
        return sInstance;
    }

    private DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // title is the primary key, which matches Channel.equals. The three flags default to 0
        // when they are not given.
        db.execSQL("CREATE TABLE " + TABLE_CHANNEL + " ("
                + "title TEXT PRIMARY KEY, id TEXT, url TEXT, imgs TEXT, type TEXT, "
                + "isFix INTEGER NOT NULL DEFAULT 0, isSubscribe INTEGER NOT NULL DEFAULT 0, "
                + "sort INTEGER NOT NULL DEFAULT 0)");
        // Only newsId and navId are columns, because they are the ones queried; the whole item
        // sits in json.
        db.execSQL("CREATE TABLE " + TABLE_MAIN_LIST_ITEM + " ("
                + "newsId TEXT PRIMARY KEY, navId TEXT, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: any upgrade rebuilds both tables empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MAIN_LIST_ITEM);
        onCreate(db);
    }
}
