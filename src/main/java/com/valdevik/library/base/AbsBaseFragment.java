package com.valdevik.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Base fragment: inflates getLayoutId, binds ButterKnife views and calls initViews once the view
 * exists. The layout is wrapped in a frame that also holds the loading, empty and retry states
 * (showLoading, showEmpty, showRetry, showContent); tapping the retry text calls retry().
 */
public abstract class AbsBaseFragment extends Fragment {

    public static final String EXTRA_URL = "extra_url";

    protected Context mContext;
    protected Activity mActivity;
    /**
     * The root view this fragment returned from onCreateView.
     */
    protected View mBaseView;

    private View mLoadingView;
    private View mEmptyView;
    private View mRetryView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Both fields are set here, and this class never clears them.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The frame lets the state views lie on top of the inflated layout without changing that
        // layout.
        FrameLayout root = new FrameLayout(mContext);
        // Passing root with attachToRoot false lets the layout's params be read against the frame.
        // It is added first, so the state views added later draw over it.
        root.addView(inflater.inflate(getLayoutId(), root, false));

        ProgressBar loading = new ProgressBar(mContext);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLoadingView = loading;

        TextView empty = new TextView(mContext);
        empty.setText("暂无数据");
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mEmptyView = empty;

        TextView retryView = new TextView(mContext);
        retryView.setText("加载失败，点击重试");
        // The loading view is shown before retry() runs, so a subclass only has to start loading
        // and then call showContent, showEmpty or showRetry.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                retry();
            }
        });
        root.addView(retryView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRetryView = retryView;

        // All three state views start hidden, and the content shows until a subclass picks a
        // state.
        showContent();
        // mBaseView is the wrapping frame, not the inflated layout.
        mBaseView = root;
        // Binding against the frame still finds the ids inside the inflated layout, because it is
        // a child of the frame.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    /**
     * Layout resource of this fragment.
     */
    protected abstract int getLayoutId();

    /**
     * Called once the view is created and bound.
     */
    protected abstract void initViews(View rootView, Bundle savedInstanceState);

    /**
     * Called when the user taps the retry text; loads again.
     */
    protected void retry() {
    }

    protected void showLoading() {
        showState(mLoadingView);
    }

    protected void showEmpty() {
        showState(mEmptyView);
    }

    protected void showRetry() {
        showState(mRetryView);
    }

    protected void showContent() {
        showState(null);
    }

    /**
     * Shows the given state view over the content and hides the others; null shows the content
     * alone. Does nothing while the view does not exist.
     */
    private void showState(View state) {
        // The three state views are created together in onCreateView, so checking one is enough.
        // Calls made before the view is first created are ignored.
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.setVisibility(state == mLoadingView ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(state == mEmptyView ? View.VISIBLE : View.GONE);
        mRetryView.setVisibility(state == mRetryView ? View.VISIBLE : View.GONE);
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }
}
