/*
 * Gives Butter Knife a factory for UpdatePwdFragment: each bind call builds a new
 * UpdatePwdFragment_ViewBinding for the target and view source, and returns it as the Unbinder.
 */
package com.valdevik.fishmannew.module.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class UpdatePwdFragment_ViewBinder implements ViewBinder<UpdatePwdFragment> {
  @Override public Unbinder bind(Finder finder, UpdatePwdFragment target, Object source) {
    return new UpdatePwdFragment_ViewBinding<>(target, finder, source);
  }
}
