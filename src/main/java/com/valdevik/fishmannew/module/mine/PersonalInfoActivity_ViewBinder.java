/*
 * Returns a new PersonalInfoActivity_ViewBinding for the target, finder and source; that binding
 * does the actual view binding.
 */
package com.valdevik.fishmannew.module.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalInfoActivity_ViewBinder implements ViewBinder<PersonalInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonalInfoActivity target, Object source) {
    return new PersonalInfoActivity_ViewBinding<>(target, finder, source);
  }
}
