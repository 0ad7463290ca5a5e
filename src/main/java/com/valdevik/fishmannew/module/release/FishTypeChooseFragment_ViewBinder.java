/*
 * Butter Knife binder for FishTypeChooseFragment: bind passes the target, view finder and source
 * to a new FishTypeChooseFragment_ViewBinding and returns it as the Unbinder.
 */
package com.valdevik.fishmannew.module.release;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public final class FishTypeChooseFragment_ViewBinder implements ViewBinder<FishTypeChooseFragment> {
  @Override
  public Unbinder bind(Finder finder, FishTypeChooseFragment target, Object source) {
    return new FishTypeChooseFragment_ViewBinding<>(target, finder, source);
  }
}
