/*
 * Looks up the fragment's three views from the source through the Finder and fails when a required
 * id is missing or has the wrong type. It routes clicks on the reload layout to the fragment's
 * onClick through a debouncing listener. unbind nulls those fields and detaches the listener. A
 * second call throws IllegalStateException because target is cleared at the end of the first.
 */
package com.valdevik.fishmannew.module.mine.collect;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;
import com.valdevik.pullrefreshview.PullToRefreshView;

public class MyCollectListFragment_ViewBinding<T extends MyCollectListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after the target's own field has been
   * nulled.
   */
  private View prjLayoutReloadView;

  public MyCollectListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ptr = finder.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PullToRefreshView.class);
    View view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.ptr = null;
    target.prjLayoutReload = null;

    prjLayoutReloadView.setOnClickListener(null);
    prjLayoutReloadView = null;

    this.target = null;
  }
}
