/*
 * Returns a new CountCouponByCountIdFragment_ViewBinding for each bind call; that binding fills
 * the fragment's view fields and later clears them.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CountCouponByCountIdFragment_ViewBinder implements ViewBinder<CountCouponByCountIdFragment> {
  @Override
  public Unbinder bind(Finder finder, CountCouponByCountIdFragment target, Object source) {
    return new CountCouponByCountIdFragment_ViewBinding<>(target, finder, source);
  }
}
