/*
 * Returns a new binding that fills MyFisheryFragment's view fields; the returned Unbinder clears
 * them.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyFisheryFragment_ViewBinder implements ViewBinder<MyFisheryFragment> {
  @Override
  public Unbinder bind(Finder finder, MyFisheryFragment target, Object source) {
    return new MyFisheryFragment_ViewBinding<>(target, finder, source);
  }
}
