/*
 * Butter Knife binder for ReleaseBaseActivity: bind passes the target, view finder and source to a
 * new ReleaseBaseActivity_ViewBinding and returns it as the Unbinder.
 */
package com.valdevik.fishmannew.module.release;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public final class ReleaseBaseActivity_ViewBinder implements ViewBinder<ReleaseBaseActivity> {
  @Override
  public Unbinder bind(Finder finder, ReleaseBaseActivity target, Object source) {
    return new ReleaseBaseActivity_ViewBinding<>(target, finder, source);
  }
}
