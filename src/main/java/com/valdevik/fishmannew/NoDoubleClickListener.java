/*
 * Click listener that forwards a click to onNoDoubleClick only when more than 1000 ms have passed
 * since the last forwarded one; ignored clicks leave the timer alone, and each instance has its
 * own.
 */
package com.valdevik.fishmannew;

import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Strict comparison: with a forwarded click at 5000 ms, clicks at 5800 and 6000 are
        // dropped and 6001 goes through.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
