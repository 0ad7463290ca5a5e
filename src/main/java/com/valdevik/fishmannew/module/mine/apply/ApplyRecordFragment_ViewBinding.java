/*
 * Fills the three view fields of ApplyRecordFragment by id when constructed, and sets them back to
 * null in unbind.
 */
package com.valdevik.fishmannew.module.mine.apply;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;
import com.valdevik.pullrefreshview.PullToRefreshView;

public class ApplyRecordFragment_ViewBinding<T extends ApplyRecordFragment> implements Unbinder {
  protected T target;

  public ApplyRecordFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view has another
    // type; the quoted field name goes into that error.
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ptr = finder.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PullToRefreshView.class);
    target.prjLayoutReload = finder.findRequiredViewAsType(source, R.id.prj_layout_reload, "field 'prjLayoutReload'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.ptr = null;
    target.prjLayoutReload = null;

    this.target = null;
  }
}
