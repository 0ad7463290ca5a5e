package com.valdevik.library.data.event;

import android.content.res.Configuration;

/**
 * Posted on the RxBus when the screen orientation changes, carrying the new configuration.
 */
public class VideoOrientationChangeEvent {
    public Configuration newConfig;

    public VideoOrientationChangeEvent(Configuration newConfig) {
        // Receivers read newConfig directly, since the field is public and can be reassigned.
        this.newConfig = newConfig;
    }
}
