/*
 * Binds the fragment's recycler view, pull-to-refresh view and reload layout by view id, failing
 * if any of them is missing, and routes clicks on the reload layout to the fragment's onClick.
 * unbind clears those fields and the click listener, and it can run only once.
 */
package com.valdevik.fishmannew.module.mine.release;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;
import com.valdevik.pullrefreshview.PullToRefreshView;

public class MyReleaseListFragment_ViewBinding<T extends MyReleaseListFragment> implements Unbinder {
  protected T target;

  private View prjLayoutReloadView;

  public MyReleaseListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ptr = finder.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PullToRefreshView.class);
    view = finder.findRequiredView(source, R.id.prj_layout_reload, "field 'prjLayoutReload' and method 'onClick'");
    target.prjLayoutReload = finder.castView(view, R.id.prj_layout_reload, "field 'prjLayoutReload'", RelativeLayout.class);
    prjLayoutReloadView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the fragment's onClick.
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
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.ptr = null;
    target.prjLayoutReload = null;

    // The reload view is kept in a field only so that its click listener can be removed here.
    prjLayoutReloadView.setOnClickListener(null);
    prjLayoutReloadView = null;

    this.target = null;
  }
}
