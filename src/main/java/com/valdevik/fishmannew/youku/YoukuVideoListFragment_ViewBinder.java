/*
 * Lets ButterKnife bind YoukuVideoListFragment. bind creates a YoukuVideoListFragment_ViewBinding,
 * which fills the fragment's view fields and acts as the Unbinder that later clears them.
 */
package com.valdevik.fishmannew.youku;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YoukuVideoListFragment_ViewBinder
    implements ViewBinder<YoukuVideoListFragment> {
  @Override
  public Unbinder bind(Finder finder, YoukuVideoListFragment target, Object source) {
    return new YoukuVideoListFragment_ViewBinding<>(target, finder, source);
  }
}
