/*
 * Creates an UpdatFisheryActivity_ViewBinding for the activity and view source and returns it as
 * the Unbinder for those bindings.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdatFisheryActivity_ViewBinder implements ViewBinder<UpdatFisheryActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdatFisheryActivity target, Object source) {
    return new UpdatFisheryActivity_ViewBinding<>(target, finder, source);
  }
}
