/*
 * Sets the one injectable field of a DaggerApplication. The BaseApplication injector runs first.
 * Then the DataRepository provider's result is written into the application's package-private
 * field.
 */
package com.valdevik.fishmannew.dagger;

import com.valdevik.fishmannew.module.DataRepository;
import com.valdevik.library.BaseApplication;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DaggerApplication_MembersInjector
    implements MembersInjector<DaggerApplication> {
  private final MembersInjector<BaseApplication> supertypeInjector;
  private final Provider<DataRepository> dataRepositoryProvider;

  /**
   * The arguments are checked only by asserts, which run only when assertions are enabled.
   * Otherwise a null provider fails later, in injectMembers.
   */
  public DaggerApplication_MembersInjector(
      MembersInjector<BaseApplication> supertypeInjector, 
      Provider<DataRepository> dataRepositoryProvider) {  assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public void injectMembers(DaggerApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype is injected first, so base-class fields exist before dataRepository is
    // assigned. A null instance has already been rejected above, before anything is touched.
    supertypeInjector.injectMembers(instance);
    instance.dataRepository = dataRepositoryProvider.get();
  }

  public static MembersInjector<DaggerApplication> create(
      MembersInjector<BaseApplication> supertypeInjector, 
      Provider<DataRepository> dataRepositoryProvider) {  return new DaggerApplication_MembersInjector(supertypeInjector, dataRepositoryProvider);
  }
}
