/*
 * Gives Butter Knife bindings for AboutFragment: each bind call builds an
 * AboutFragment_ViewBinding for the given target and view source.
 */
package com.valdevik.fishmannew.module.mine.about;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AboutFragment_ViewBinder implements ViewBinder<AboutFragment> {
  @Override public Unbinder bind(Finder finder, AboutFragment target, Object source) {
    return new AboutFragment_ViewBinding<>(target, finder, source);
  }
}
