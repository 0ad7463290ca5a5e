/*
 * Butter Knife entry point that creates the view binding for a DetailBaseActivity and returns it
 * as its Unbinder.
 */
package com.valdevik.fishmannew.module.main.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailBaseActivity_ViewBinder implements ViewBinder<DetailBaseActivity> {
  @Override public Unbinder bind(Finder finder, DetailBaseActivity target, Object source) {
    return new DetailBaseActivity_ViewBinding<>(target, finder, source);
  }
}
