package com.youku.cloud.module;

/**
 * Stand-in for the Youku cloud player SDK (not served by any registry): description of a playback
 * error.
 */
public class PlayerErrorInfo {
    private final String desc;

    public PlayerErrorInfo(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
