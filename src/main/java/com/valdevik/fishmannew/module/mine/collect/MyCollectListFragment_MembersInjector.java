/*
 * Fills in a MyCollectListFragment's members. injectMembers rejects a null instance with
 * NullPointerException, runs the DaggerLazyFragment injector first so that inherited members are
 * set, and then assigns mainListItemDao from its provider, which requires that field to be visible
 * within the package. The constructor's non-null asserts take effect only when assertions are
 * enabled. create is a static factory for the same constructor.
 */
package com.valdevik.fishmannew.module.mine.collect;

import com.valdevik.fishmannew.dagger.DaggerLazyFragment;
import com.valdevik.library.data.dao.MainListItemDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCollectListFragment_MembersInjector implements MembersInjector<MyCollectListFragment> {
  private final MembersInjector<DaggerLazyFragment> supertypeInjector;
  private final Provider<MainListItemDao> mainListItemDaoProvider;

  public MyCollectListFragment_MembersInjector(
      MembersInjector<DaggerLazyFragment> supertypeInjector,
      Provider<MainListItemDao> mainListItemDaoProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mainListItemDaoProvider != null;
    this.mainListItemDaoProvider = mainListItemDaoProvider;
  }

  @Override
  public void injectMembers(MyCollectListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mainListItemDao = mainListItemDaoProvider.get();
  }

  public static MembersInjector<MyCollectListFragment> create(
      MembersInjector<DaggerLazyFragment> supertypeInjector,
      Provider<MainListItemDao> mainListItemDaoProvider) {
    return new MyCollectListFragment_MembersInjector(supertypeInjector, mainListItemDaoProvider);
  }
}
