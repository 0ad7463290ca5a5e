package com.valdevik.library.data.dao;

import android.content.Context;

/**
 * Place of the release drafts' rows (NewsItem); nothing stores them yet.
 */
public class NewsItemDao {

    private final DbHelper mDbHelper;

    public NewsItemDao(Context context) {
        // This DAO shares the one DbHelper with the other DAOs.
        mDbHelper = DbHelper.get(context);
    }
}
