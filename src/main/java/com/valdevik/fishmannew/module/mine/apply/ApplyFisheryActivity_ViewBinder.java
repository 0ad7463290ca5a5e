/*
 * Lets ButterKnife bind an ApplyFisheryActivity by creating an ApplyFisheryActivity_ViewBinding,
 * which does the lookups and is returned as the Unbinder.
 */
package com.valdevik.fishmannew.module.mine.apply;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyFisheryActivity_ViewBinder implements ViewBinder<ApplyFisheryActivity> {
  @Override
  public Unbinder bind(Finder finder, ApplyFisheryActivity target, Object source) {
    return new ApplyFisheryActivity_ViewBinding<>(target, finder, source);
  }
}
