/*
 * Finds each bound view of the fragment by id and stores it in the matching field. Each lookup
 * fails if the view is missing or has the wrong type. The reload panel's click is sent to onClick
 * through a debouncing listener. unbind undoes this by nulling the fields, removing the listener
 * and dropping the target, so a second unbind throws.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;
import com.valdevik.pullrefreshview.PullToRefreshView;

public class CheckCouponListFragment_ViewBinding<T extends CheckCouponListFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the reload view itself so unbind can still remove its listener after the target's field
   * has been cleared.
   */
  private View prjLayoutReloadView;

  public CheckCouponListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvSaleNum = finder.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
    target.tvUnusedNum = finder.findRequiredViewAsType(source, R.id.tv_unused_num, "field 'tvUnusedNum'", TextView.class);
    target.tvUsedNum = finder.findRequiredViewAsType(source, R.id.tv_used_num, "field 'tvUsedNum'", TextView.class);
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ptr = finder.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PullToRefreshView.class);
    View view;
    // The reload panel is fetched as a plain view first because the same view is both cast into
    // the field and given the click listener.
    view = finder.findRequiredView(source, R.id.prj_layout_reload, "field 'prjLayoutReload' and method 'onClick'");
    target.prjLayoutReload = finder.castView(view, R.id.prj_layout_reload, "field 'prjLayoutReload'", RelativeLayout.class);
    prjLayoutReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so this check stops bindings from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSaleNum = null;
    target.tvUnusedNum = null;
    target.tvUsedNum = null;
    target.recycleView = null;
    target.ptr = null;
    target.prjLayoutReload = null;
    target.emptyLayout = null;

    prjLayoutReloadView.setOnClickListener(null);
    prjLayoutReloadView = null;

    this.target = null;
  }
}
