/*
 * Entry point ButterKnife uses for UpdatStoreActivity: each bind call builds a new
 * UpdatStoreActivity_ViewBinding, which wires the target at once and is returned as its Unbinder.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdatStoreActivity_ViewBinder implements ViewBinder<UpdatStoreActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdatStoreActivity target, Object source) {
    return new UpdatStoreActivity_ViewBinding<>(target, finder, source);
  }
}
