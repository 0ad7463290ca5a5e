package com.valdevik.library;

import android.app.Application;

/**
 * Base of the app's Application class; the app subclass builds its own graph and SDKs on top.
 */
public class BaseApplication extends Application {
}
