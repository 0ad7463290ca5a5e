/*
 * Fills the injected field of HomeListFragment. The fragment first passes through the
 * DaggerLazyFragment injector for inherited members, then mainListItemDao is set from its provider
 * on each call. create is the factory for this class, and the constructor's non-null checks only
 * take effect when assertions are enabled.
 */
package com.valdevik.fishmannew.module.main;

import com.valdevik.fishmannew.dagger.DaggerLazyFragment;
import com.valdevik.library.data.dao.MainListItemDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeListFragment_MembersInjector implements MembersInjector<HomeListFragment> {
  private final MembersInjector<DaggerLazyFragment> supertypeInjector;
  private final Provider<MainListItemDao> mainListItemDaoProvider;

  public HomeListFragment_MembersInjector(
      MembersInjector<DaggerLazyFragment> supertypeInjector,
      Provider<MainListItemDao> mainListItemDaoProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mainListItemDaoProvider != null;
    this.mainListItemDaoProvider = mainListItemDaoProvider;
  }

  @Override
  public void injectMembers(HomeListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mainListItemDao = mainListItemDaoProvider.get();
  }

  public static MembersInjector<HomeListFragment> create(
      MembersInjector<DaggerLazyFragment> supertypeInjector,
      Provider<MainListItemDao> mainListItemDaoProvider) {
    return new HomeListFragment_MembersInjector(supertypeInjector, mainListItemDaoProvider);
  }
}
