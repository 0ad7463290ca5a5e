/*
 * Wraps ApplicationModule.provideMainListItemDao as a Dagger Factory. get forwards the call and
 * turns a null DAO into a NullPointerException, because the provider method carries no @Nullable.
 */
package com.valdevik.fishmannew.dagger.module;

import com.valdevik.library.data.dao.MainListItemDao;
import dagger.internal.Factory;

@SuppressWarnings("all")
public final class ApplicationModule_ProvideMainListItemDaoFactory implements Factory<MainListItemDao> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMainListItemDaoFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MainListItemDao get() {
    // Each call builds a new DAO on the application; reuse comes only from singleton scoping
    // outside this class.
    MainListItemDao provided = module.provideMainListItemDao();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MainListItemDao> create(ApplicationModule module) {
    return new ApplicationModule_ProvideMainListItemDaoFactory(module);
  }
}
