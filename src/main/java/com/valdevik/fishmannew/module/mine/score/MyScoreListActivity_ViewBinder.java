/*
 * Creates the MyScoreListActivity_ViewBinding that connects the activity's views and click handler
 * for the given source.
 */
package com.valdevik.fishmannew.module.mine.score;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyScoreListActivity_ViewBinder
  implements ViewBinder<MyScoreListActivity>
{
  @Override
  public Unbinder bind(Finder finder, MyScoreListActivity target, Object source)
  {
    return new MyScoreListActivity_ViewBinding<>(target, finder, source);
  }
}
