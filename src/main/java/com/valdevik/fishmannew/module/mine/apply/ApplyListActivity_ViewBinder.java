/*
 * Lets Butter Knife bind ApplyListActivity by creating an ApplyListActivity_ViewBinding for the
 * source, which is returned as the Unbinder.
 */
package com.valdevik.fishmannew.module.mine.apply;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyListActivity_ViewBinder implements ViewBinder<ApplyListActivity> {
  @Override
  public Unbinder bind(Finder finder, ApplyListActivity target, Object source) {
    return new ApplyListActivity_ViewBinding<>(target, finder, source);
  }
}
