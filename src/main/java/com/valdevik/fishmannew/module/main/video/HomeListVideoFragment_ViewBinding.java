/*
 * Looks up each of the fragment's six view fields by id in the given source and assigns it.
 * findRequiredViewAsType fails when a view is missing or has another type, and unbind sets all six
 * back to null.
 */
package com.valdevik.fishmannew.module.main.video;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;
import com.valdevik.pullrefreshview.PullToRefreshView;

public class HomeListVideoFragment_ViewBinding<T extends HomeListVideoFragment> implements Unbinder {
  /**
   * Held only until unbind; null means the bindings were already cleared.
   */
  protected T target;

  public HomeListVideoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ptr = finder.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PullToRefreshView.class);
    target.mVideoPlayWindowLayout = finder.findRequiredViewAsType(source, R.id.layout_play_window, "field 'mVideoPlayWindowLayout'", RelativeLayout.class);
    target.mVideoPlayWindowHolder = finder.findRequiredViewAsType(source, R.id.layout_play_window_holder, "field 'mVideoPlayWindowHolder'", FrameLayout.class);
    target.mVideoPlayFullHolder = finder.findRequiredViewAsType(source, R.id.layout_play_full_holder, "field 'mVideoPlayFullHolder'", FrameLayout.class);
    target.mClosePlayWindowBtn = finder.findRequiredViewAsType(source, R.id.btn_close, "field 'mClosePlayWindowBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.ptr = null;
    target.mVideoPlayWindowLayout = null;
    target.mVideoPlayWindowHolder = null;
    target.mVideoPlayFullHolder = null;
    target.mClosePlayWindowBtn = null;

    // Dropping the target releases the fragment reference and makes any later unbind fail.
    this.target = null;
  }
}
