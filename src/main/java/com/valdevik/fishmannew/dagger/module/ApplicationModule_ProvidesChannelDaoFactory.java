/*
 * Supplies ChannelDao by calling ApplicationModule.providesChannelDao in get. The provider is not
 * @Nullable and may not return null, so a null raises NullPointerException.
 */
package com.valdevik.fishmannew.dagger.module;

import com.valdevik.library.data.dao.ChannelDao;
import dagger.internal.Factory;

@SuppressWarnings("all")
public final class ApplicationModule_ProvidesChannelDaoFactory implements Factory<ChannelDao> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesChannelDaoFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ChannelDao get() {
    // Forwarding keeps the construction rule in the module; this class adds only the null check.
    ChannelDao provided = module.providesChannelDao();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ChannelDao> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesChannelDaoFactory(module);
  }
}
