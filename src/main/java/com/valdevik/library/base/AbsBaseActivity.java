package com.valdevik.library.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.valdevik.library.data.PreferencesHelper;

import butterknife.ButterKnife;
import rx.subscriptions.CompositeSubscription;

/**
 * Base activity: sets the layout from getContentViewID, binds ButterKnife views, then hands over
 * to initViewsAndEvents.
 */
public abstract class AbsBaseActivity extends AppCompatActivity {

    protected Context mContext;
    /**
     * Subscriptions of this screen, ended when it is destroyed.
     */
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the activity itself, so it is only valid while this screen lives.
        mContext = this;
        // 0 means the activity sets no layout of its own.
        if (getContentViewID() != 0) {
            setContentView(getContentViewID());
            // Binding has to follow setContentView, because ButterKnife finds the views in the
            // content just set. When there is no layout, nothing is bound.
            ButterKnife.bind(this);
        }
        // This runs even when getContentViewID is 0, so a screen without a layout still gets its
        // setup call.
        initViewsAndEvents(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once unsubscribed, the composite also ends anything added to it later, so subscriptions
        // added after onDestroy are ended at once.
        mSubscriptions.unsubscribe();
    }

    /**
     * Layout resource of this screen, or 0 for none.
     */
    protected abstract int getContentViewID();

    /**
     * Called once the layout is set and bound.
     */
    protected abstract void initViewsAndEvents(Bundle savedInstanceState);

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Id of the signed-in user as stored by PreferencesHelper.
     */
    protected String getGlobalClientId() {
        // The int id becomes its decimal text; for example, 42 becomes "42".
        return String.valueOf(new PreferencesHelper(this).getUserData().getId());
    }

    /**
     * True when the given permission is already granted.
     */
    protected boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
