package com.valdevik.fishmannew.dagger;

import android.os.Bundle;

import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.dagger.component.DaggerActivityComponent;
import com.valdevik.fishmannew.dagger.module.ActivityModule;
import com.valdevik.fishmannew.module.DataRepository;
import com.valdevik.library.base.AbsBaseActivity;
import com.valdevik.library.utils.ToastUtils;

import javax.inject.Inject;

/**
 * Base of the app's activities: builds this screen's ActivityComponent from the application's
 * graph and injects the screen before the base class lays it out.
 */
public abstract class DaggerActivity extends AbsBaseActivity {
    @Inject
    DataRepository dataRepository;
    @Inject
    ToastUtils toastUtils;
    private ActivityComponent mActivityComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first, so the injected fields are set before the base onCreate lays out
        // the screen.
        injectDagger(activityComponent());
        super.onCreate(savedInstanceState);
    }

    /**
     * Screens with injected fields of their own override this to call their inject overload.
     */
    protected void injectDagger(ActivityComponent activityComponent) {
        // Dagger injects by the declared type, so this call fills only the fields declared in
        // DaggerActivity.
        activityComponent.inject(this);
    }

    public ActivityComponent activityComponent() {
        // Built once per activity instance, so a recreated activity builds a new one; the
        // application graph must already exist.
        if (mActivityComponent == null) {
            mActivityComponent = DaggerActivityComponent.builder()
                    .activityModule(new ActivityModule(this))
                    .applicationComponent(DaggerApplication.get(this).getAppComponent())
                    .build();
        }
        return mActivityComponent;
    }

    public DataRepository getDataRepository() {
        return dataRepository;
    }

    public void showToast(String txt) {
        toastUtils.showToast(txt);
    }
}
