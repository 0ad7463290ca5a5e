package com.valdevik.fishmannew.module.release;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public final class ReleaseBaseActivity2_ViewBinder implements ViewBinder<ReleaseBaseActivity2> {
  @Override
  public Unbinder bind(Finder finder, ReleaseBaseActivity2 target, Object source) {
    return new ReleaseBaseActivity2_ViewBinding<>(target, finder, source);
  }
}
