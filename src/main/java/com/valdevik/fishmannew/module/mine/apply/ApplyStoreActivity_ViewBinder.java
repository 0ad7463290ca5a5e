/*
 * bind returns an ApplyStoreActivity_ViewBinding built from the target activity, the finder and
 * the source.
 */
package com.valdevik.fishmannew.module.mine.apply;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyStoreActivity_ViewBinder implements ViewBinder<ApplyStoreActivity> {
  @Override
  public Unbinder bind(Finder finder, ApplyStoreActivity target, Object source) {
    return new ApplyStoreActivity_ViewBinding<>(target, finder, source);
  }
}
