package com.valdevik.library.data.dao;

import android.content.Context;

/**
 * Place of resources kept for offline use; nothing stores them yet.
 */
public class OfflineResourceDao {

    private final DbHelper mDbHelper;

    public OfflineResourceDao(Context context) {
        // The helper comes from DbHelper.get rather than being built here, so every caller passes
        // only a Context.
        mDbHelper = DbHelper.get(context);
    }
}
