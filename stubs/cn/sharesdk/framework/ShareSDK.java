package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK (not served by any registry): the app shares through the system share
 * sheet, so initialising the sharing service only remembers that it was called.
 */
public class ShareSDK {
    private static boolean sInitialized;

    public static void initSDK(Context context) {
        sInitialized = true;
    }
}
