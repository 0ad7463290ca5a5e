/*
 * Binds the three view fields of HomeListFragment to views found in source by id, and
 * findRequiredViewAsType fails when one is missing or has the wrong type. unbind nulls those
 * fields and the held target, so a second unbind throws IllegalStateException.
 */
package com.valdevik.fishmannew.module.main;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;
import com.valdevik.pullrefreshview.PullToRefreshView;

public class HomeListFragment_ViewBinding<T extends HomeListFragment> implements Unbinder {
  protected T target;

  public HomeListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ptr = finder.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PullToRefreshView.class);
    target.prjLayoutReload = finder.findRequiredViewAsType(source, R.id.prj_layout_reload, "field 'prjLayoutReload'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.ptr = null;
    target.prjLayoutReload = null;

    // Clearing the target is what lets a repeated unbind be detected.
    this.target = null;
  }
}
