/*
 * Shows the splash layout for two seconds, then requests phone-state, camera and storage-read
 * permissions. On the first granted result it opens MainActivity and closes itself.
 */
package com.valdevik.fishmannew.module.main;

import android.Manifest;
import android.os.Bundle;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.library.utils.RxUtils;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 启动页
 */

public class SplashActivity extends DaggerActivity {
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The timer emits once after 2000 ms. ensureEach turns that emission into a permission
        // request and one Permission result per listed permission, so the subscriber can run up to
        // three times.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .compose(RxPermissions.getInstance(this).ensureEach(
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE))
                .compose(RxUtils.defaultSchedulers())
                .subscribe((Permission permission) -> {
                    // The first granted permission starts MainActivity and finishes this screen;
                    // if every permission is denied the app stays on the splash page.
                    if (permission.granted && !isFinishing()) {
                        // The isFinishing check turns later granted results into no-ops once
                        // finish() has been called, so MainActivity starts at most once.
                        startActivity(MainActivity.class);
                        finish();
                    }
                });
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fish_prj_activity_splash;
    }
}
