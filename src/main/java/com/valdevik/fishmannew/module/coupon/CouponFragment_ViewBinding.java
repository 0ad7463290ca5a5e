/*
 * Finds CouponFragment's tab container, tab strip and view pager in a source and assigns them to
 * its fields. unbind sets those fields back to null and drops the target.
 */
package com.valdevik.fishmannew.module.coupon;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;
import com.valdevik.library.widgets.CustomViewPager;
import com.gxz.PagerSlidingTabStrip;

public class CouponFragment_ViewBinding<T extends CouponFragment> implements Unbinder {
  protected T target;

  public CouponFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the view to exist and to be of the given type.
    target.tabContent = finder.findRequiredViewAsType(source, R.id.tab_content, "field 'tabContent'", RelativeLayout.class);
    target.tabStrip = finder.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabContent = null;
    target.tabStrip = null;
    target.viewPager = null;

    this.target = null;
  }
}
