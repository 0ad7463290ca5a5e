/*
 * Supplies the DaggerApplication by calling ApplicationModule.provideApplication on every get, and
 * rejects null with a NullPointerException because that provider is not @Nullable.
 */
package com.valdevik.fishmannew.dagger.module;

import com.valdevik.fishmannew.dagger.DaggerApplication;
import dagger.internal.Factory;

@SuppressWarnings("all")
public final class ApplicationModule_ProvideApplicationFactory implements Factory<DaggerApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DaggerApplication get() {
    // Returns the module's stored application, the same instance that provideContext gives out as
    // a Context.
    DaggerApplication provided = module.provideApplication();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DaggerApplication> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }
}
