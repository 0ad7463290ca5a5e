/*
 * Butter Knife entry point for HomeListFragment: bind returns a new HomeListFragment_ViewBinding,
 * which finds the views at once.
 */
package com.valdevik.fishmannew.module.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeListFragment_ViewBinder implements ViewBinder<HomeListFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeListFragment target, Object source) {
    return new HomeListFragment_ViewBinding<>(target, finder, source);
  }
}
