/*
 * Creates a MyStoreFragment_ViewBinding for the fragment and view source and returns it as the
 * Unbinder that later clears those fields.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyStoreFragment_ViewBinder implements ViewBinder<MyStoreFragment> {
  @Override
  public Unbinder bind(Finder finder, MyStoreFragment target, Object source) {
    return new MyStoreFragment_ViewBinding<>(target, finder, source);
  }
}
