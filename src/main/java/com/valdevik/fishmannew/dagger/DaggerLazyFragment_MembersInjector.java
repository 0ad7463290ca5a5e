/*
 * Fills the injectable fields of a DaggerLazyFragment. The BaseLazyFragment injector runs first.
 * Then a DataRepository and a ToastUtils taken from their providers are written directly into the
 * fragment. The static create is only a wrapper around the constructor.
 */
package com.valdevik.fishmannew.dagger;

import com.valdevik.fishmannew.module.DataRepository;
import com.valdevik.library.base.BaseLazyFragment;
import com.valdevik.library.utils.ToastUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DaggerLazyFragment_MembersInjector
    implements MembersInjector<DaggerLazyFragment> {
  private final MembersInjector<BaseLazyFragment> supertypeInjector;
  private final Provider<DataRepository> dataRepositoryProvider;
  private final Provider<ToastUtils> toastUtilsProvider;

  /**
   * The null checks are asserts and do nothing unless assertions are enabled. In that case a null
   * provider surfaces later, as a NullPointerException during injectMembers.
   */
  public DaggerLazyFragment_MembersInjector(
      MembersInjector<BaseLazyFragment> supertypeInjector, 
      Provider<DataRepository> dataRepositoryProvider, 
      Provider<ToastUtils> toastUtilsProvider) {  assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
    assert toastUtilsProvider != null;
    this.toastUtilsProvider = toastUtilsProvider;
  }

  @Override
  public void injectMembers(DaggerLazyFragment instance) {
    // A null target is refused up front, so no partial injection can happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injection comes first, so BaseLazyFragment fields are set before the two
    // below.
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injection. Whether the value is shared is up to its scope.
    instance.dataRepository = dataRepositoryProvider.get();
    instance.toastUtils = toastUtilsProvider.get();
  }

  public static MembersInjector<DaggerLazyFragment> create(
      MembersInjector<BaseLazyFragment> supertypeInjector, 
      Provider<DataRepository> dataRepositoryProvider, 
      Provider<ToastUtils> toastUtilsProvider) {  return new DaggerLazyFragment_MembersInjector(supertypeInjector, dataRepositoryProvider, toastUtilsProvider);
  }
}
