package com.valdevik.library.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log with one fixed tag.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    /**
     * All messages go under the one "LogUtil" tag, so a single logcat filter catches them.
     */
    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
