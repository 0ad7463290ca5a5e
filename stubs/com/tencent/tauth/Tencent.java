package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the QQ open SDK (not served by any registry). There is no QQ client to hand the
 * sign-in to, so it never signs anybody in: {@link #login} at once reports an error to the
 * listener, and no result ever comes back through {@link #onActivityResultData}.
 */
public class Tencent {
    /** Error code reported when QQ sign-in is asked for. */
    public static final int ERROR_NOT_AVAILABLE = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_NOT_AVAILABLE, "QQ sign-in is not available",
                "stand-in for app " + appId + ", scope " + scope));
    }

    /** Nothing was started by {@link #login}, so no result belongs to this SDK. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
