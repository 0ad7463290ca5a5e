/*
 * Binds a MyCollectListFragment by returning a new MyCollectListFragment_ViewBinding for the given
 * source and finder.
 */
package com.valdevik.fishmannew.module.mine.collect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCollectListFragment_ViewBinder implements ViewBinder<MyCollectListFragment> {
  @Override
  public Unbinder bind(Finder finder, MyCollectListFragment target, Object source) {
    return new MyCollectListFragment_ViewBinding<>(target, finder, source);
  }
}
