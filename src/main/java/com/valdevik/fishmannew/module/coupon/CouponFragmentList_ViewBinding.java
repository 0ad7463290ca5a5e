/*
 * Looks up CouponFragmentList's list view, refresh view and reload layout in a source and assigns
 * them to its fields. It also attaches a debounced click listener to the reload layout that calls
 * onClick. unbind clears those fields and the listener so the views can be released, and a second
 * unbind throws.
 */
package com.valdevik.fishmannew.module.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;
import com.valdevik.pullrefreshview.PullToRefreshView;

public class CouponFragmentList_ViewBinding<T extends CouponFragmentList> implements Unbinder {
  protected T target;

  /**
   * Keeps the reload view so that unbind can remove its click listener.
   */
  private View view2131755648;

  public CouponFragmentList_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ptr = finder.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PullToRefreshView.class);
    View view;
    // One lookup serves both the field and the click binding; the required lookups fail when a
    // view id is absent from the source.
    view = finder.findRequiredView(source, R.id.prj_layout_reload, "field 'prjLayoutReload' and method 'onClick'");
    target.prjLayoutReload = finder.castView(view, R.id.prj_layout_reload, "field 'prjLayoutReload'", RelativeLayout.class);
    view2131755648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.ptr = null;
    target.prjLayoutReload = null;

    view2131755648.setOnClickListener(null);
    view2131755648 = null;

    this.target = null;
  }
}
