/*
 * Fills the injectable fields of a DaggerFragment. The AbsBaseFragment injector runs first. Then
 * the DataRepository and ToastUtils providers each supply a value that is written straight into
 * the fragment. The static create simply calls the constructor.
 */
package com.valdevik.fishmannew.dagger;

import com.valdevik.fishmannew.module.DataRepository;
import com.valdevik.library.base.AbsBaseFragment;
import com.valdevik.library.utils.ToastUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DaggerFragment_MembersInjector
    implements MembersInjector<DaggerFragment> {
  private final MembersInjector<AbsBaseFragment> supertypeInjector;
  private final Provider<DataRepository> dataRepositoryProvider;
  private final Provider<ToastUtils> toastUtilsProvider;

  /**
   * The asserts guard the arguments only when assertions are enabled. Otherwise a null provider
   * shows up later, as a NullPointerException in injectMembers.
   */
  public DaggerFragment_MembersInjector(
      MembersInjector<AbsBaseFragment> supertypeInjector, 
      Provider<DataRepository> dataRepositoryProvider, 
      Provider<ToastUtils> toastUtilsProvider) {  assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
    assert toastUtilsProvider != null;
    this.toastUtilsProvider = toastUtilsProvider;
  }

  @Override
  public void injectMembers(DaggerFragment instance) {
    // Rejects a null fragment before any field or supertype injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before this class's own assignments, so the base-class fields are in place first.
    supertypeInjector.injectMembers(instance);
    // Each field gets whatever its provider returns on this call. Sharing between fragments
    // depends on the provider's scope.
    instance.dataRepository = dataRepositoryProvider.get();
    instance.toastUtils = toastUtilsProvider.get();
  }

  public static MembersInjector<DaggerFragment> create(
      MembersInjector<AbsBaseFragment> supertypeInjector, 
      Provider<DataRepository> dataRepositoryProvider, 
      Provider<ToastUtils> toastUtilsProvider) {  return new DaggerFragment_MembersInjector(supertypeInjector, dataRepositoryProvider, toastUtilsProvider);
  }
}
