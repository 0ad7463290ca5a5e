package com.valdevik.fishmannew.dagger.module;

import android.app.Activity;

import com.valdevik.fishmannew.dagger.scope.PerActivity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the current Activity to the objects an ActivityComponent builds (the dialogs).
 */
@Module
public class ActivityModule {
    private final Activity mActivity;

    /**
     * The activity is held for as long as the component lives, and DaggerActivity keeps that
     * component in one of its fields.
     */
    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @Provides
    @PerActivity
    Activity provideActivity() {
        return mActivity;
    }
}
