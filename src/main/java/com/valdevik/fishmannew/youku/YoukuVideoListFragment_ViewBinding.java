/*
 * The constructor looks up recycleView and ptr by id in source and assigns them to the fragment's
 * fields. findRequiredViewAsType fails if a view is absent or has the wrong type. unbind nulls
 * both fields and the target; the fragment's callbacks check ptr for null for that reason.
 */
package com.valdevik.fishmannew.youku;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;
import com.valdevik.pullrefreshview.PullToRefreshView;

public class YoukuVideoListFragment_ViewBinding<T extends YoukuVideoListFragment>
    implements Unbinder {
  protected T target;

  public YoukuVideoListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ptr = finder.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PullToRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.ptr = null;

    this.target = null;
  }
}
