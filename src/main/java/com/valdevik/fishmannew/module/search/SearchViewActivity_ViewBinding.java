/*
 * Binds SearchViewActivity's views to its fields by id and routes clicks on layout_back and
 * layout_search to the activity's onClick. The constructor does all lookups at once. unbind then
 * nulls each field and removes both click listeners, and it may run only once, since target is
 * cleared at its end.
 */
package com.valdevik.fishmannew.module.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;
import com.valdevik.pullrefreshview.PullToRefreshView;

public class SearchViewActivity_ViewBinding<T extends SearchViewActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener set on layout_back.
     */
    private View view2131755148;

    /**
     * The same for layout_search.
     */
    private View layoutSearchView;

    public SearchViewActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is not in the layout; the quoted text names the
        // field in that message.
        target.ptr = finder.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PullToRefreshView.class);
        target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        view = finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onClick'");
        target.layoutBack = finder.castView(view, R.id.layout_back, "field 'layoutBack'", RelativeLayout.class);
        view2131755148 = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvCancelOrSearch = finder.findRequiredViewAsType(source, R.id.tv_cancel_or_search, "field 'tvCancelOrSearch'", TextView.class);
        target.searchDefaultContent = finder.findRequiredViewAsType(source, R.id.without_search_layout, "field 'searchDefaultContent'", RelativeLayout.class);
        // view is reused here for the second clickable layout.
        view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onClick'");
        target.layoutSearch = finder.castView(view, R.id.layout_search, "field 'layoutSearch'", RelativeLayout.class);
        layoutSearchView = view;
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
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ptr = null;
        target.recycleView = null;
        target.layoutBack = null;
        target.etSearch = null;
        target.tvCancelOrSearch = null;
        target.searchDefaultContent = null;
        target.layoutSearch = null;

        // The listeners capture target, so removing them lets the views stop holding the activity.
        view2131755148.setOnClickListener(null);
        view2131755148 = null;
        layoutSearchView.setOnClickListener(null);
        layoutSearchView = null;

        this.target = null;
    }
}
