/*
 * Binds MyCommentListFragment's three view fields and its reload click handler to the views found
 * in the given source. unbind reverses this. It clears the fields and the listener, and a second
 * unbind throws IllegalStateException.
 */
package com.valdevik.fishmannew.module.mine.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;
import com.valdevik.pullrefreshview.PullToRefreshView;

public class MyCommentListFragment_ViewBinding<T extends MyCommentListFragment> implements Unbinder {
  protected T target;

  private View view2131755648;

  public MyCommentListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ptr = finder.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PullToRefreshView.class);
    // The reload layout is looked up once and used both as the prjLayoutReload field and as the
    // click target for onClick.
    view = finder.findRequiredView(source, R.id.prj_layout_reload, "field 'prjLayoutReload' and method 'onClick'");
    target.prjLayoutReload = finder.castView(view, R.id.prj_layout_reload, "field 'prjLayoutReload'", RelativeLayout.class);
    view2131755648 = view;
    // Clicks go to the fragment's onClick. The debouncing listener drops clicks that arrive in
    // quick succession.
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

    // Removing the listener stops the stored view from keeping a reference to the fragment after
    // unbinding.
    view2131755648.setOnClickListener(null);
    view2131755648 = null;

    this.target = null;
  }
}
