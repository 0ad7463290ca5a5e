/*
 * Produces the OfflineResourceDao through ApplicationModule.provideOfflineResourceDao each time
 * get is called. It throws NullPointerException if the module returns null, since a non-@Nullable
 * provider must not.
 */
package com.valdevik.fishmannew.dagger.module;

import com.valdevik.library.data.dao.OfflineResourceDao;
import dagger.internal.Factory;

@SuppressWarnings("all")
public final class ApplicationModule_ProvideOfflineResourceDaoFactory implements Factory<OfflineResourceDao> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideOfflineResourceDaoFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OfflineResourceDao get() {
    // No instance is kept here, so two calls to get yield two DAOs unless the component scopes the
    // binding.
    OfflineResourceDao provided = module.provideOfflineResourceDao();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OfflineResourceDao> create(ApplicationModule module) {
    return new ApplicationModule_ProvideOfflineResourceDaoFactory(module);
  }
}
