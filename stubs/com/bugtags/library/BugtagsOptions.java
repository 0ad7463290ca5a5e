/*
 * Keeps each builder value in a private field with no getter, and nothing here ever invokes
 * StartCallback or RemoteConfigCallback, whereas the real SDK calls them when an asynchronous
 * start finishes or the remote configuration is read.
 */
package com.bugtags.library;

/**
 * Stand-in for the Bugtags options (not served by any registry): the builder keeps the values the
 * app sets; the stand-in reporter reads none of them.
 */
public class BugtagsOptions {
    private boolean trackingLocation;
    private boolean trackingCrashLog;
    private boolean trackingConsoleLog;
    private boolean trackingUserSteps;
    private boolean crashWithScreenshot;
    private boolean trackingAnr;
    private boolean trackingBackgroundCrash;
    private String versionName;
    private int versionCode;
    private String trackingNetworkURLFilter;
    private boolean enableUserSignIn;
    private boolean startAsync;
    private StartCallback startCallback;
    private int remoteConfigDataMode;
    private RemoteConfigCallback remoteConfigCallback;
    private boolean enableCapturePlus;

    /** Called when an asynchronous start has finished. */
    public interface StartCallback {
        void onStarted();
    }

    /** Called with the result of reading the remote configuration. */
    public interface RemoteConfigCallback {
        void onResult(int result);
    }

    public static class Builder {
        private final BugtagsOptions options = new BugtagsOptions();

        public Builder trackingLocation(boolean value) {
            options.trackingLocation = value;
            return this;
        }

        public Builder trackingCrashLog(boolean value) {
            options.trackingCrashLog = value;
            return this;
        }

        public Builder trackingConsoleLog(boolean value) {
            options.trackingConsoleLog = value;
            return this;
        }

        public Builder trackingUserSteps(boolean value) {
            options.trackingUserSteps = value;
            return this;
        }

        public Builder crashWithScreenshot(boolean value) {
            options.crashWithScreenshot = value;
            return this;
        }

        public Builder trackingAnr(boolean value) {
            options.trackingAnr = value;
            return this;
        }

        public Builder trackingBackgroundCrash(boolean value) {
            options.trackingBackgroundCrash = value;
            return this;
        }

        public Builder versionName(String value) {
            options.versionName = value;
            return this;
        }

        public Builder versionCode(int value) {
            options.versionCode = value;
            return this;
        }

        public Builder trackingNetworkURLFilter(String value) {
            options.trackingNetworkURLFilter = value;
            return this;
        }

        public Builder enableUserSignIn(boolean value) {
            options.enableUserSignIn = value;
            return this;
        }

        public Builder startAsync(boolean value) {
            options.startAsync = value;
            return this;
        }

        public Builder startCallback(StartCallback value) {
            options.startCallback = value;
            return this;
        }

        public Builder remoteConfigDataMode(int value) {
            options.remoteConfigDataMode = value;
            return this;
        }

        public Builder remoteConfigCallback(RemoteConfigCallback value) {
            options.remoteConfigCallback = value;
            return this;
        }

        public Builder enableCapturePlus(boolean value) {
            options.enableCapturePlus = value;
            return this;
        }

        public BugtagsOptions build() {
            return options;
        }
    }
}
