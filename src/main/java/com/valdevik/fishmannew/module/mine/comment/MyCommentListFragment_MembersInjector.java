/*
 * Fills MyCommentListFragment's injected fields. injectMembers first runs the DaggerLazyFragment
 * injector, so inherited fields are set, and then takes mainListItemDao from its provider. create
 * only wraps the constructor.
 */
package com.valdevik.fishmannew.module.mine.comment;

import com.valdevik.fishmannew.dagger.DaggerLazyFragment;
import com.valdevik.library.data.dao.MainListItemDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCommentListFragment_MembersInjector implements MembersInjector<MyCommentListFragment> {
  private final MembersInjector<DaggerLazyFragment> supertypeInjector;
  private final Provider<MainListItemDao> mainListItemDaoProvider;

  public MyCommentListFragment_MembersInjector(
      MembersInjector<DaggerLazyFragment> supertypeInjector,
      Provider<MainListItemDao> mainListItemDaoProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mainListItemDaoProvider != null;
    this.mainListItemDaoProvider = mainListItemDaoProvider;
  }

  @Override
  public void injectMembers(MyCommentListFragment instance) {
    // A null fragment is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields are set before the DAO field, the same order as the class hierarchy.
    supertypeInjector.injectMembers(instance);
    instance.mainListItemDao = mainListItemDaoProvider.get();
  }

  public static MembersInjector<MyCommentListFragment> create(
      MembersInjector<DaggerLazyFragment> supertypeInjector,
      Provider<MainListItemDao> mainListItemDaoProvider) {
    return new MyCommentListFragment_MembersInjector(supertypeInjector, mainListItemDaoProvider);
  }
}
