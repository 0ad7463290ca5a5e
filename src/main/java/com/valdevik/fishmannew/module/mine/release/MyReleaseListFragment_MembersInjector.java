/*
 * Fills the injected fields of a MyReleaseListFragment. It first runs the injector for the
 * DaggerLazyFragment base class and then sets mainListItemDao, taking a value from its provider on
 * each injectMembers call. create is a static factory for the same constructor.
 */
package com.valdevik.fishmannew.module.mine.release;

import com.valdevik.fishmannew.dagger.DaggerLazyFragment;
import com.valdevik.library.data.dao.MainListItemDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyReleaseListFragment_MembersInjector implements MembersInjector<MyReleaseListFragment> {
  private final MembersInjector<DaggerLazyFragment> supertypeInjector;
  private final Provider<MainListItemDao> mainListItemDaoProvider;

  public MyReleaseListFragment_MembersInjector(
      MembersInjector<DaggerLazyFragment> supertypeInjector,
      Provider<MainListItemDao> mainListItemDaoProvider) {
    // These assert checks run only when the JVM has assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mainListItemDaoProvider != null;
    this.mainListItemDaoProvider = mainListItemDaoProvider;
  }

  @Override
  public void injectMembers(MyReleaseListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mainListItemDao = mainListItemDaoProvider.get();
  }

  public static MembersInjector<MyReleaseListFragment> create(
      MembersInjector<DaggerLazyFragment> supertypeInjector,
      Provider<MainListItemDao> mainListItemDaoProvider) {
    return new MyReleaseListFragment_MembersInjector(supertypeInjector, mainListItemDaoProvider);
  }
}
