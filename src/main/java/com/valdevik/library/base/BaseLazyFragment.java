package com.valdevik.library.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment that loads its data once, the first time it is both created and visible to the user
 * (a page of a ViewPager loads when selected, a fragment outside a pager as soon as its view
 * exists).
 */
public abstract class BaseLazyFragment extends AbsBaseFragment {

    /**
     * Both flags are needed because setUserVisibleHint can arrive before the view exists, and
     * onViewCreated can come before the page is selected.
     */
    private boolean mViewCreated;
    private boolean mLoaded;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * This field is not tracked here; pass it to saveForUnSubscribe to have it ended in onDestroy.
     */
    protected Subscription mSubscription;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super has already run initViews at this point, so loadLazyData always sees views that
        // are set up.
        mViewCreated = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Outside a ViewPager the hint stays at its default of true, so onViewCreated alone
        // triggers the load.
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (mViewCreated && !mLoaded && getUserVisibleHint()) {
            // The flag is set before loading, so a hint change made during loadLazyData cannot
            // load a second time.
            mLoaded = true;
            loadLazyData();
        }
    }

    /**
     * Loads the data; called once per fragment instance, on first visibility.
     */
    protected abstract void loadLazyData();

    /**
     * Keeps a subscription to be unsubscribed when this fragment is destroyed.
     */
    protected void saveForUnSubscribe(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mLoaded stays true, so a view that is created again does not load again.
        mViewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSubscriptions.unsubscribe();
    }
}
