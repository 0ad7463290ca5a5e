/*
 * Abstract base fragment that receives a DataRepository and a ToastUtils from the hosting
 * activity's component. Subclasses reach them through getDataRepository and showToast.
 */
package com.valdevik.fishmannew.dagger;

import android.os.Bundle;

import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.module.DataRepository;
import com.valdevik.library.base.AbsBaseFragment;
import com.valdevik.library.utils.ToastUtils;

import javax.inject.Inject;

public abstract class DaggerFragment extends AbsBaseFragment {

    @Inject
    DataRepository dataRepository;
    @Inject
    ToastUtils toastUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so both fields are set when base-class setup runs.
        // It throws ClassCastException if the host is not a DaggerActivity.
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
