/*
 * Abstract lazy-loading base fragment that gets a DataRepository and a ToastUtils from the host
 * activity's component. Subclasses use them through getDataRepository and showToast.
 */
package com.valdevik.fishmannew.dagger;

import android.os.Bundle;

import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.module.DataRepository;
import com.valdevik.library.base.BaseLazyFragment;
import com.valdevik.library.utils.ToastUtils;

import javax.inject.Inject;

public abstract class DaggerLazyFragment extends BaseLazyFragment {

    @Inject
    DataRepository dataRepository;
    @Inject
    ToastUtils toastUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are injected before super.onCreate, so BaseLazyFragment setup already sees them.
        // A host that is not a DaggerActivity causes a ClassCastException.
        initDagger2(((DaggerActivity) getActivity()).activityComponent());
        super.onCreate(savedInstanceState);
    }

    protected void initDagger2(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    public DataRepository getDataRepository() {
        return dataRepository;
    }

    public void showToast(String txt) {
        toastUtils.showToast(txt);
    }
}
