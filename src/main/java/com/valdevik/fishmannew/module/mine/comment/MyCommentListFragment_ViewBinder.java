/*
 * Passes ButterKnife's bind call on to MyCommentListFragment_ViewBinding, whose constructor does
 * all the view lookups and listener wiring.
 */
package com.valdevik.fishmannew.module.mine.comment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCommentListFragment_ViewBinder implements ViewBinder<MyCommentListFragment> {
  @Override
  public Unbinder bind(Finder finder, MyCommentListFragment target, Object source) {
    return new MyCommentListFragment_ViewBinding<>(target, finder, source);
  }
}
