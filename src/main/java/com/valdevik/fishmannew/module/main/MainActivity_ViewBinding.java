/*
 * Connects a MainActivity to its three tab labels. Each label is found by id, cast to TextView
 * into the activity's field, and given a debounced click listener that calls the activity's
 * onClick with the tapped view. The same views are kept in private fields so unbind can remove the
 * listeners and then null both the activity's fields and its own. unbind works only once, and a
 * second call throws.
 */
package com.valdevik.fishmannew.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind, which uses it to reject a repeated
     * call.
     */
    protected T target;

    /**
     * Private copy used only by unbind to detach the listener; the activity's field holds the same
     * view.
     */
    private View viewTabHome;

    private View viewTabCoupon;

    private View viewTabMine;

    public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // A missing id fails here with the quoted description, so activity_main must contain all
        // three tabs.
        view = finder.findRequiredView(source, R.id.tv_tab_home, "field 'tvTabHome' and method 'onClick'");
        target.tvTabHome = finder.castView(view, R.id.tv_tab_home, "field 'tvTabHome'", TextView.class);
        viewTabHome = view;
        // A quick double tap is debounced, so setTabFragmentSelect is not run twice for one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tab_coupon, "field 'tvTabCoupon' and method 'onClick'");
        target.tvTabCoupon = finder.castView(view, R.id.tv_tab_coupon, "field 'tvTabCoupon'", TextView.class);
        viewTabCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tab_mine, "field 'tvTabMine' and method 'onClick'");
        target.tvTabMine = finder.castView(view, R.id.tv_tab_mine, "field 'tvTabMine'", TextView.class);
        viewTabMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTabHome = null;
        target.tvTabCoupon = null;
        target.tvTabMine = null;

        // Without this the views would keep the activity reachable through the listener.
        viewTabHome.setOnClickListener(null);
        viewTabHome = null;
        viewTabCoupon.setOnClickListener(null);
        viewTabCoupon = null;
        viewTabMine.setOnClickListener(null);
        viewTabMine = null;

        this.target = null;
    }
}
