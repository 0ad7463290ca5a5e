/*
 * Looks up each annotated view of CountCouponByCountIdFragment in the source, casts it to the
 * field's type and stores it on the fragment, then nulls those fields again on unbind. The reload
 * layout also gets a debouncing click listener that calls the fragment's onClick, and that view is
 * kept so unbind can detach the listener. Each binding can be cleared once: unbind sets target to
 * null, and a second unbind throws IllegalStateException.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;
import com.valdevik.pullrefreshview.PullToRefreshView;

public class CountCouponByCountIdFragment_ViewBinding<T extends CountCouponByCountIdFragment> implements Unbinder {
  protected T target;

  private View prjLayoutReloadView;

  public CountCouponByCountIdFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of the wrong type, fails the bind with a
    // message naming the field given here.
    target.tvSaleNum = finder.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
    target.tvUnusedNum = finder.findRequiredViewAsType(source, R.id.tv_unused_num, "field 'tvUnusedNum'", TextView.class);
    target.tvUsedNum = finder.findRequiredViewAsType(source, R.id.tv_used_num, "field 'tvUsedNum'", TextView.class);
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ptr = finder.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PullToRefreshView.class);
    // The reload view is looked up once and serves both the field and the click handler, so the
    // listener sits on the same view the field holds.
    View view = finder.findRequiredView(source, R.id.prj_layout_reload, "field 'prjLayoutReload' and method 'onClick'");
    target.prjLayoutReload = finder.castView(view, R.id.prj_layout_reload, "field 'prjLayoutReload'", RelativeLayout.class);
    prjLayoutReloadView = view;
    // DebouncingOnClickListener drops further clicks that come before the current one has been
    // handled, so a quick double tap starts only one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvNameValue = finder.findRequiredViewAsType(source, R.id.tv_name_value, "field 'tvNameValue'", TextView.class);
    target.tvValidateTimeValue = finder.findRequiredViewAsType(source, R.id.tv_validate_time_value, "field 'tvValidateTimeValue'", TextView.class);
    target.tvDeadlineValue = finder.findRequiredViewAsType(source, R.id.tv_deadline_value, "field 'tvDeadlineValue'", TextView.class);
    target.tvPriceValue = finder.findRequiredViewAsType(source, R.id.tv_price_value, "field 'tvPriceValue'", TextView.class);
    target.tvDetailValue = finder.findRequiredViewAsType(source, R.id.tv_detail_value, "field 'tvDetailValue'", TextView.class);
    target.ivEditDeadlineValue = finder.findRequiredViewAsType(source, R.id.iv_edit_deadline_value, "field 'ivEditDeadlineValue'", ImageView.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSaleNum = null;
    target.tvUnusedNum = null;
    target.tvUsedNum = null;
    target.recycleView = null;
    target.ptr = null;
    target.prjLayoutReload = null;
    target.tvNameValue = null;
    target.tvValidateTimeValue = null;
    target.tvDeadlineValue = null;
    target.tvPriceValue = null;
    target.tvDetailValue = null;
    target.ivEditDeadlineValue = null;
    target.emptyLayout = null;

    // Removing the listener drops the view's reference back to the fragment through
    // target.onClick.
    prjLayoutReloadView.setOnClickListener(null);
    prjLayoutReloadView = null;

    // A null target marks the binding as cleared for the check at the start of unbind.
    this.target = null;
  }
}
