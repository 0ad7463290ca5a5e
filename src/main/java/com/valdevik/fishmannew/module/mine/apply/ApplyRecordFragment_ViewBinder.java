/*
 * Lets Butter Knife bind ApplyRecordFragment by creating an ApplyRecordFragment_ViewBinding for
 * the source, which is returned as the Unbinder.
 */
package com.valdevik.fishmannew.module.mine.apply;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyRecordFragment_ViewBinder implements ViewBinder<ApplyRecordFragment> {
  @Override
  public Unbinder bind(Finder finder, ApplyRecordFragment target, Object source) {
    return new ApplyRecordFragment_ViewBinding<>(target, finder, source);
  }
}
