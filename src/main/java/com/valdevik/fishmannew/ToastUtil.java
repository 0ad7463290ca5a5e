/*
 * Holds one static instance, built by initialize, that shows short toasts through the application
 * context.
 */
package com.valdevik.fishmannew;

import android.content.Context;
import android.widget.Toast;

/**
 * Application-wide toast, set up once by DaggerApplication.
 */
public class ToastUtil {
    private static ToastUtil sInstance;
    private final Context mContext;

    private ToastUtil(Context context) {
        // Keeping the application context means the helper never holds on to an Activity that was
        // passed in.
        mContext = context.getApplicationContext();
    }

    public static void initialize(Context context) {
        sInstance = new ToastUtil(context);
    }

    public static ToastUtil getInstance() {
        // Null until initialize has run; calling initialize again replaces the instance.
        return sInstance;
    }

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
