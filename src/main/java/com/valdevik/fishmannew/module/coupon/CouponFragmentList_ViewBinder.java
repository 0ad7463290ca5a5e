/*
 * Creates the binding that wires CouponFragmentList's views from a source and returns it as the
 * Unbinder that later releases them.
 */
package com.valdevik.fishmannew.module.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponFragmentList_ViewBinder implements ViewBinder<CouponFragmentList> {
  @Override
  public Unbinder bind(Finder finder, CouponFragmentList target, Object source) {
    return new CouponFragmentList_ViewBinding<>(target, finder, source);
  }
}
