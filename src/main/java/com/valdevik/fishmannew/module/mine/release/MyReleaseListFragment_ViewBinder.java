/*
 * Creates the view binding for a MyReleaseListFragment and returns it as the Unbinder that later
 * clears the bound views.
 */
package com.valdevik.fishmannew.module.mine.release;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyReleaseListFragment_ViewBinder implements ViewBinder<MyReleaseListFragment> {
  @Override
  public Unbinder bind(Finder finder, MyReleaseListFragment target, Object source) {
    return new MyReleaseListFragment_ViewBinding<>(target, finder, source);
  }
}
