/*
 * Creates the binding for a CouponFragmentDetail by handing the target, finder and source to
 * CouponFragmentDetail_ViewBinding, whose unbind() later releases the views.
 */
package com.valdevik.fishmannew.module.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponFragmentDetail_ViewBinder implements ViewBinder<CouponFragmentDetail> {
  @Override
  public Unbinder bind(Finder finder, CouponFragmentDetail target, Object source) {
    return new CouponFragmentDetail_ViewBinding<>(target, finder, source);
  }
}
