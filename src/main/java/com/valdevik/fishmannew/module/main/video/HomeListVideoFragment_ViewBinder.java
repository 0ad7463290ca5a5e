/*
 * Binds a HomeListVideoFragment by building a HomeListVideoFragment_ViewBinding, whose unbind
 * clears the fields again.
 */
package com.valdevik.fishmannew.module.main.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class HomeListVideoFragment_ViewBinder implements ViewBinder<HomeListVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeListVideoFragment target, Object source) {
    return new HomeListVideoFragment_ViewBinding<>(target, finder, source);
  }
}
