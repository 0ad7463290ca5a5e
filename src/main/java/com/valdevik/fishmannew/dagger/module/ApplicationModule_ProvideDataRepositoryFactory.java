/*
 * Builds the DataRepository by pulling a Context from contextProvider and passing it to
 * ApplicationModule.provideDataRepository; a null result throws NullPointerException. Each get
 * makes a new repository, so the single instance promised by @Singleton depends on the component
 * caching this factory.
 */
package com.valdevik.fishmannew.dagger.module;

import android.content.Context;
import com.valdevik.fishmannew.module.DataRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings("all")
public final class ApplicationModule_ProvideDataRepositoryFactory implements Factory<DataRepository> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideDataRepositoryFactory(ApplicationModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataRepository get() {
    // The context is fetched on each call, so the provider is asked again every time get runs.
    DataRepository provided = module.provideDataRepository(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataRepository> create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideDataRepositoryFactory(module, contextProvider);
  }
}
