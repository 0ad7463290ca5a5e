/*
 * Keeps the home channels in the channel table and converts in both directions: toValues turns a
 * Channel into a column map for add and update, and query builds Channels from a cursor for all
 * and getChannelByTitle. The title is the table's primary key and the only selector used by update
 * and delete. The database connection comes from the shared DbHelper.
 */
package com.valdevik.library.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valdevik.library.data.bean.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * The home channels and their subscription and order, one row per title.
 */
public class ChannelDao {

    private final DbHelper mDbHelper;

    /**
     * DbHelper.get keeps one helper per application, so every DAO built from the same application
     * shares one connection.
     */
    public ChannelDao(Context context) {
        mDbHelper = DbHelper.get(context);
    }

    /**
     * Every stored channel, in the order they were added.
     */
    public List<Channel> all() {
        // A null selection with null arguments matches every row.
        return query(null, null);
    }

    /**
     * Since title is the primary key, the list holds at most one channel, and it is empty when no
     * title matches.
     */
    public List<Channel> getChannelByTitle(String title) {
        return query("title = ?", new String[]{title});
    }

    public void add(Channel channel) {
        // The title is the primary key, so adding a title that is already stored leaves the stored
        // row as it was; SQLiteDatabase.insert returns -1 in that case and does not throw.
        mDbHelper.getWritableDatabase().insert(DbHelper.TABLE_CHANNEL, null, toValues(channel));
    }

    public void update(Channel channel) {
        // Every column is rewritten in the row whose title matches; if no row has that title,
        // nothing changes.
        mDbHelper.getWritableDatabase().update(DbHelper.TABLE_CHANNEL, toValues(channel),
                "title = ?", new String[]{channel.getTitle()});
    }

    public void delete(Channel channel) {
        mDbHelper.getWritableDatabase().delete(DbHelper.TABLE_CHANNEL,
                "title = ?", new String[]{channel.getTitle()});
    }

    private List<Channel> query(String selection, String[] args) {
        List<Channel> channels = new ArrayList<>();
        // Ordering by rowid returns channels in insertion order; the sort column plays no part in
        // the order.
        Cursor cursor = mDbHelper.getReadableDatabase().query(DbHelper.TABLE_CHANNEL, null,
                selection, args, null, null, "rowid");
        // The finally block closes the cursor even when a column lookup throws.
        try {
            while (cursor.moveToNext()) {
                Channel channel = new Channel();
                // getColumnIndexOrThrow throws IllegalArgumentException when the table lacks a
                // column, for example if this mapping and DbHelper.onCreate stop agreeing.
                channel.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                channel.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                channel.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                channel.setImgs(cursor.getString(cursor.getColumnIndexOrThrow("imgs")));
                channel.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                // isFix, isSubscribe and sort are declared NOT NULL DEFAULT 0, so these reads
                // never meet a null.
                channel.setIsFix(cursor.getInt(cursor.getColumnIndexOrThrow("isFix")));
                channel.setIsSubscribe(cursor.getInt(cursor.getColumnIndexOrThrow("isSubscribe")));
                channel.setSort(cursor.getLong(cursor.getColumnIndexOrThrow("sort")));
                channels.add(channel);
            }
        } finally {
            cursor.close();
        }
        return channels;
    }

    private ContentValues toValues(Channel channel) {
        ContentValues values = new ContentValues();
        values.put("title", channel.getTitle());
        values.put("id", channel.getId());
        values.put("url", channel.getUrl());
        values.put("imgs", channel.getImgs());
        values.put("type", channel.getType());
        values.put("isFix", channel.getIsFix());
        values.put("isSubscribe", channel.getIsSubscribe());
        values.put("sort", channel.getSort());
        return values;
    }
}
