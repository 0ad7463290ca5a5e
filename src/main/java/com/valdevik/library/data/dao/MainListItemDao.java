/*
 * Caches news list items in the main_list_item table, storing each one as a whole Gson JSON string
 * beside two key columns, newsId and navId, so lookups need no parsing. add and update write
 * through toValues, and queryByColumn reads only the json column and parses each row back into a
 * MainListItem.
 */
package com.valdevik.library.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valdevik.library.data.bean.MainListItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of the news list items the app has shown, one row per newsId; the item itself is kept
 * as JSON.
 */
public class MainListItemDao {

    private final DbHelper mDbHelper;
    private final Gson mGson = new Gson();

    public MainListItemDao(Context context) {
        mDbHelper = DbHelper.get(context);
    }

    /**
     * The items whose column (newsId or navId) equals value.
     */
    public List<MainListItem> queryByColumn(String column, String value) {
        List<MainListItem> items = new ArrayList<>();
        // The column name becomes part of the selection text, so it must be newsId or navId; the
        // value is bound through the ? placeholder.
        Cursor cursor = mDbHelper.getReadableDatabase().query(DbHelper.TABLE_MAIN_LIST_ITEM,
                new String[]{"json"}, column + " = ?", new String[]{value}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Each row's JSON is parsed afresh, so the items returned are new objects, not the
                // ones that were stored.
                items.add(mGson.fromJson(cursor.getString(0), MainListItem.class));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    public void add(MainListItem item) {
        // newsId is the primary key, so adding a newsId that is already stored leaves the old row
        // in place; update is what replaces it.
        mDbHelper.getWritableDatabase().insert(DbHelper.TABLE_MAIN_LIST_ITEM, null, toValues(item));
    }

    public void update(MainListItem item) {
        mDbHelper.getWritableDatabase().update(DbHelper.TABLE_MAIN_LIST_ITEM, toValues(item),
                "newsId = ?", new String[]{item.getNewsId()});
    }

    private ContentValues toValues(MainListItem item) {
        ContentValues values = new ContentValues();
        values.put("newsId", item.getNewsId());
        values.put("navId", item.getNavId());
        // The whole item, imgs included, is serialized, so a later query restores every field.
        values.put("json", mGson.toJson(item));
        return values;
    }
}
