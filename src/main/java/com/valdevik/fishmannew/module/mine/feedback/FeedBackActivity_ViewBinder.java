/*
 * Butter Knife view binder that hands the target activity, the finder and the source object to a
 * new FeedBackActivity_ViewBinding.
 */
package com.valdevik.fishmannew.module.mine.feedback;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedBackActivity_ViewBinder implements ViewBinder<FeedBackActivity> {
  @Override public Unbinder bind(Finder finder, FeedBackActivity target, Object source) {
    return new FeedBackActivity_ViewBinding<>(target, finder, source);
  }
}
