/*
 * Butter Knife binder for DealTypeChooseFragment: bind passes the target, view finder and source
 * to a new DealTypeChooseFragment_ViewBinding and returns it as the Unbinder.
 */
package com.valdevik.fishmannew.module.release;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public final class DealTypeChooseFragment_ViewBinder implements ViewBinder<DealTypeChooseFragment> {
  @Override
  public Unbinder bind(Finder finder, DealTypeChooseFragment target, Object source) {
    return new DealTypeChooseFragment_ViewBinding<>(target, finder, source);
  }
}
