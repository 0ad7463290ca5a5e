/*
 * Creates the binding that wires CouponFragment's tab views from a source and returns it as their
 * Unbinder.
 */
package com.valdevik.fishmannew.module.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponFragment_ViewBinder implements ViewBinder<CouponFragment> {
  @Override
  public Unbinder bind(Finder finder, CouponFragment target, Object source) {
    return new CouponFragment_ViewBinding<>(target, finder, source);
  }
}
