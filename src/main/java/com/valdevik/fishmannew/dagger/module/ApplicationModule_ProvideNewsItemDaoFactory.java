/*
 * Dagger factory that forwards get to ApplicationModule.provideNewsItemDao, which builds a
 * NewsItemDao on the application; a null return is rejected with NullPointerException.
 */
package com.valdevik.fishmannew.dagger.module;

import com.valdevik.library.data.dao.NewsItemDao;
import dagger.internal.Factory;

@SuppressWarnings("all")
public final class ApplicationModule_ProvideNewsItemDaoFactory implements Factory<NewsItemDao> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideNewsItemDaoFactory(ApplicationModule module) {
    // The assert guards against a null module only when assertions are enabled; create builds the
    // factory the same way, statically.
    assert module != null;
    this.module = module;
  }

  @Override
  public NewsItemDao get() {
    NewsItemDao provided = module.provideNewsItemDao();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NewsItemDao> create(ApplicationModule module) {
    return new ApplicationModule_ProvideNewsItemDaoFactory(module);
  }
}
