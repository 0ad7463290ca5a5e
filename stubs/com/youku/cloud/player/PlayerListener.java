package com.youku.cloud.player;

import com.youku.cloud.module.PlayerErrorInfo;

/**
 * Stand-in for the Youku cloud player SDK (not served by any registry): playback events; every
 * method does nothing unless overridden.
 */
public abstract class PlayerListener {
    public void onComplete() {
    }

    public void onError(int code, PlayerErrorInfo info) {
    }

    public void OnCurrentPositionChanged(int msec) {
    }

    public void onVideoNeedPassword(int code) {
    }

    public void onVideoSizeChanged(int width, int height) {
    }
}
