package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stand-in for RxPermissions 0.x (not served by any registry). It shows no request dialog: each
 * permission is answered from the host's current permission state
 * (ContextCompat.checkSelfPermission).
 */
public class RxPermissions {
    private static RxPermissions sInstance;

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context.getApplicationContext();
    }

    public static RxPermissions getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RxPermissions(context);
        }
        return sInstance;
    }

    /**
     * For every item the trigger emits, emits one Permission per requested permission, in the
     * order given.
     */
    public Observable.Transformer<Object, Permission> ensureEach(final String... permissions) {
        return new Observable.Transformer<Object, Permission>() {
            @Override
            public Observable<Permission> call(Observable<Object> trigger) {
                return trigger.flatMap(new Func1<Object, Observable<Permission>>() {
                    @Override
                    public Observable<Permission> call(Object o) {
                        return Observable.from(permissions).map(new Func1<String, Permission>() {
                            @Override
                            public Permission call(String name) {
                                return new Permission(name, ContextCompat.checkSelfPermission(mContext, name)
                                        == PackageManager.PERMISSION_GRANTED);
                            }
                        });
                    }
                });
            }
        };
    }
}
