package com.youku.cloud.player;

import android.app.Application;

/**
 * Stand-in for the Youku cloud player SDK setup (not served by any registry): keeps the settings;
 * the stand-in player plays nothing, so there is no service to sign in to.
 */
public class YoukuPlayerConfig {
    private static boolean sLog;
    private static String sClientId;
    private static String sClientSecret;
    private static boolean sInitialized;

    public static void setLog(boolean log) {
        sLog = log;
    }

    public static void setClientIdAndSecret(String clientId, String clientSecret) {
        sClientId = clientId;
        sClientSecret = clientSecret;
    }

    public static void onInitial(Application application) {
        sInitialized = true;
    }
}
