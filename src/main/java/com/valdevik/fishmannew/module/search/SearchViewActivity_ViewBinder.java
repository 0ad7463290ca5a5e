/*
 * Lets ButterKnife bind a SearchViewActivity by creating a SearchViewActivity_ViewBinding for the
 * given target, finder and source, and returning it as the Unbinder.
 */
package com.valdevik.fishmannew.module.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchViewActivity_ViewBinder implements ViewBinder<SearchViewActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchViewActivity target, Object source) {
    return new SearchViewActivity_ViewBinding<>(target, finder, source);
  }
}
