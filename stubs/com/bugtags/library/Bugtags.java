package com.bugtags.library;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the Bugtags crash reporter (not served by any registry): nothing is collected or
 * sent; starting only logs the call. Crash reports go through Bugly, which the app also starts.
 */
public class Bugtags {
    private static final String TAG = "Bugtags";

    /**
     * The appKey and options are ignored here; Bugtags uses them.
     */
    public static void start(String appKey, Application application, int invocationEvent, BugtagsOptions options) {
        Log.i(TAG, "stand-in started, invocation event " + invocationEvent);
    }
}
