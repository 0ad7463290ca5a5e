package com.valdevik.library.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts through one reused Toast, so a new message replaces the one on screen.
 */
public class ToastUtils {
    private final Context mContext;
    private Toast mToast;

    public ToastUtils(Context context) {
        // The application context is kept so the toast does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    public void showToast(String txt) {
        // The first call creates the Toast. Later calls reuse it, so a message replaces the one
        // showing instead of queuing behind it.
        if (mToast == null) {
            mToast = Toast.makeText(mContext, txt, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(txt);
        }
        mToast.show();
    }
}
