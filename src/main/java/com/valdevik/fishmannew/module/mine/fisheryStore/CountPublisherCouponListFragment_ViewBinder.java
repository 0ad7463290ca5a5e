/*
 * Returns a new binding that connects CountPublisherCouponListFragment's views and reload click;
 * calling unbind on that object releases them again.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CountPublisherCouponListFragment_ViewBinder implements ViewBinder<CountPublisherCouponListFragment> {
  @Override
  public Unbinder bind(Finder finder, CountPublisherCouponListFragment target, Object source) {
    return new CountPublisherCouponListFragment_ViewBinding<>(target, finder, source);
  }
}
