package com.valdevik.library.data.net;

import android.util.Log;

import rx.Subscriber;

/**
 * A Subscriber for server calls: users write onNext, and override onError only when they show
 * something of their own (calling super keeps the log line).
 */
public abstract class HttpSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "HttpSubscriber";

    /**
     * This is empty, so subclasses only need to write onNext.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Every failed request is logged here, and nothing is shown to the user unless a subclass
        // does it.
        Log.e(TAG, "request failed", e);
    }
}
