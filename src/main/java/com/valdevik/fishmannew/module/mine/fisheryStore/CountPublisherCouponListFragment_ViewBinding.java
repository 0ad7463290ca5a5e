/*
 * Looks up the list, the pull-to-refresh view and the reload area in the source, stores them in
 * the fragment's fields, and routes reload clicks through a debounced listener to the fragment's
 * onClick. The unbind method nulls those fields and detaches the listener, and it may be called
 * only once.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;
import com.valdevik.pullrefreshview.PullToRefreshView;

// Generated code from Butter Knife. Do not modify!
public class CountPublisherCouponListFragment_ViewBinding<T extends CountPublisherCouponListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept here so that unbind can remove the click listener after the fragment's own field has been
   * set to null.
   */
  private View prjLayoutReloadView;

  public CountPublisherCouponListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ptr = finder.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PullToRefreshView.class);
    View view;
    // The description names both the field and the method, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.prj_layout_reload, "field 'prjLayoutReload' and method 'onClick'");
    target.prjLayoutReload = finder.castView(view, R.id.prj_layout_reload, "field 'prjLayoutReload'", RelativeLayout.class);
    prjLayoutReloadView = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.ptr = null;
    target.prjLayoutReload = null;

    prjLayoutReloadView.setOnClickListener(null);
    prjLayoutReloadView = null;

    this.target = null;
  }
}
