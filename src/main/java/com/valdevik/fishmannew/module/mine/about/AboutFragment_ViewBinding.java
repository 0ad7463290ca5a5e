/*
 * Binds three rows of an AboutFragment's layout, layout_url, layout_agreement and
 * layout_clear_cache, to its RelativeLayout fields and sends clicks on any of them to the
 * fragment's single onClick. Each row is looked up once and cast for the field. The uncast View is
 * also kept here so that unbind can strip its listener. Construct the binding once per inflated
 * view and call unbind once, since a second call throws.
 */
package com.valdevik.fishmannew.module.mine.about;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;

public class AboutFragment_ViewBinding<T extends AboutFragment> implements Unbinder {
    protected T target;

    private View layoutUrlView;

    private View layoutAgreementView;

    private View layoutClearCacheView;

    /**
     * source is the object the Finder searches for views; a missing id makes the required lookup
     * fail with the quoted field name in its message.
     */
    public AboutFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.layout_url, "field 'layoutUrl' and method 'onClick'");
        target.layoutUrl = finder.castView(view, R.id.layout_url, "field 'layoutUrl'", RelativeLayout.class);
        layoutUrlView = view;
        // The listener captures target, so the view keeps the fragment reachable until unbind
        // removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_agreement, "field 'layoutAgreement' and method 'onClick'");
        target.layoutAgreement = finder.castView(view, R.id.layout_agreement, "field 'layoutAgreement'", RelativeLayout.class);
        layoutAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_clear_cache, "field 'layoutClearCache' and method 'onClick'");
        target.layoutClearCache = finder.castView(view, R.id.layout_clear_cache, "field 'layoutClearCache'", RelativeLayout.class);
        layoutClearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the fragment's fields first, then the listeners, and finally target, which is the
     * value a repeated call checks.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutUrl = null;
        target.layoutAgreement = null;
        target.layoutClearCache = null;

        layoutUrlView.setOnClickListener(null);
        layoutUrlView = null;
        layoutAgreementView.setOnClickListener(null);
        layoutAgreementView = null;
        layoutClearCacheView.setOnClickListener(null);
        layoutClearCacheView = null;

        this.target = null;
    }
}
