/*
 * Fills HomeListVideoFragment's injected fields. injectMembers rejects a null instance, runs the
 * DaggerLazyFragment injector for inherited fields, and then sets mainListItemDao from its
 * provider. create only calls the constructor, whose non-null asserts run only when assertions are
 * enabled.
 */
package com.valdevik.fishmannew.module.main.video;

import com.valdevik.fishmannew.dagger.DaggerLazyFragment;
import com.valdevik.library.data.dao.MainListItemDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeListVideoFragment_MembersInjector implements MembersInjector<HomeListVideoFragment> {
  private final MembersInjector<DaggerLazyFragment> supertypeInjector;
  private final Provider<MainListItemDao> mainListItemDaoProvider;

  public HomeListVideoFragment_MembersInjector(
      MembersInjector<DaggerLazyFragment> supertypeInjector,
      Provider<MainListItemDao> mainListItemDaoProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mainListItemDaoProvider != null;
    this.mainListItemDaoProvider = mainListItemDaoProvider;
  }

  @Override
  public void injectMembers(HomeListVideoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A provider get() runs on each injection; whether the DAO instance is shared depends on that
    // provider.
    instance.mainListItemDao = mainListItemDaoProvider.get();
  }

  public static MembersInjector<HomeListVideoFragment> create(
      MembersInjector<DaggerLazyFragment> supertypeInjector,
      Provider<MainListItemDao> mainListItemDaoProvider) {
    return new HomeListVideoFragment_MembersInjector(supertypeInjector, mainListItemDaoProvider);
  }
}
