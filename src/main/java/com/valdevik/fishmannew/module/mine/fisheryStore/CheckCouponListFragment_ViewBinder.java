/*
 * Gives Butter Knife a binder that binds a CheckCouponListFragment by building its view binding
 * from the finder and source.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCouponListFragment_ViewBinder implements ViewBinder<CheckCouponListFragment> {
  @Override
  public Unbinder bind(Finder finder, CheckCouponListFragment target, Object source) {
    return new CheckCouponListFragment_ViewBinding<>(target, finder, source);
  }
}
