/*
 * Connects a HomeFragment to its layout. The constructor looks up each required view in source and
 * stores five of them in the fragment's fields. Clicks on four views all go to the fragment's
 * single onClick(View). Those four clickable views are also kept here so unbind can detach their
 * listeners. unbind must run after the constructor and only once: it clears the fragment's view
 * fields and the listeners, and a second call throws.
 */
package com.valdevik.fishmannew.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gxz.PagerSlidingTabStrip;
import com.valdevik.fishmannew.R;
import com.valdevik.library.widgets.CustomViewPager;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind; that null is how a repeated unbind
     * is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can clear its listener; the same view also fills target.homeEditNow.
     */
    private View homeEditNowView;

    private View layoutSearchInputView;

    private View layoutScanView;

    private View layoutLocationView;

    public HomeFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is absent, so every id here
        // must exist in the fragment's layout; castView then checks that the view is an ImageView.
        view = finder.findRequiredView(source, R.id.home_edit_now, "field 'homeEditNow' and method 'onClick'");
        target.homeEditNow = finder.castView(view, R.id.home_edit_now, "field 'homeEditNow'", ImageView.class);
        homeEditNowView = view;
        // Debounced listener that drops a quick second tap. Each tap reaches target.onClick with
        // the tapped view, and that method must tell the four views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four views get no click handling, so they are not kept here, and unbind only nulls
        // their fields.
        target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
        target.tabContent = finder.findRequiredViewAsType(source, R.id.tab_content, "field 'tabContent'", RelativeLayout.class);
        target.tabStrip = finder.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", PagerSlidingTabStrip.class);
        target.tvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        // Bound for its click only; no fragment field holds it, so the description names just the
        // method.
        view = finder.findRequiredView(source, R.id.layout_search_input, "method 'onClick'");
        layoutSearchInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_scan, "method 'onClick'");
        layoutScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_location, "method 'onClick'");
        layoutLocationView = view;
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
        // A second unbind fails fast here instead of dereferencing the listener fields, which are
        // already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.homeEditNow = null;
        target.viewPager = null;
        target.tabContent = null;
        target.tabStrip = null;
        target.tvLocation = null;

        // Listeners are removed so the views no longer reference the fragment after unbind.
        homeEditNowView.setOnClickListener(null);
        homeEditNowView = null;
        layoutSearchInputView.setOnClickListener(null);
        layoutSearchInputView = null;
        layoutScanView.setOnClickListener(null);
        layoutScanView = null;
        layoutLocationView.setOnClickListener(null);
        layoutLocationView = null;

        this.target = null;
    }
}
