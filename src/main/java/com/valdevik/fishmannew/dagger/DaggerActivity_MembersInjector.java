/*
 * Fills the injectable fields of a DaggerActivity. The AbsBaseActivity injector runs first. Then a
 * DataRepository and a ToastUtils are drawn from their providers and written straight into the
 * activity's package-private fields. Callers get an instance through the static create, which only
 * wraps the constructor.
 */
package com.valdevik.fishmannew.dagger;

import com.valdevik.fishmannew.module.DataRepository;
import com.valdevik.library.base.AbsBaseActivity;
import com.valdevik.library.utils.ToastUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DaggerActivity_MembersInjector
    implements MembersInjector<DaggerActivity> {
  private final MembersInjector<AbsBaseActivity> supertypeInjector;
  private final Provider<DataRepository> dataRepositoryProvider;
  private final Provider<ToastUtils> toastUtilsProvider;

  /**
   * The null checks are asserts, so they only fire when assertions are enabled. Otherwise a null
   * provider first shows up as a NullPointerException inside injectMembers.
   */
  public DaggerActivity_MembersInjector(
      MembersInjector<AbsBaseActivity> supertypeInjector, 
      Provider<DataRepository> dataRepositoryProvider, 
      Provider<ToastUtils> toastUtilsProvider) {  assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
    assert toastUtilsProvider != null;
    this.toastUtilsProvider = toastUtilsProvider;
  }

  @Override
  public void injectMembers(DaggerActivity instance) {
    // A null target fails at once, before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before this class's own, so anything AbsBaseActivity receives is
    // already in place when the two assignments below run.
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again. Whether that returns a shared or a fresh object is
    // decided by the provider, not here.
    instance.dataRepository = dataRepositoryProvider.get();
    instance.toastUtils = toastUtilsProvider.get();
  }

  public static MembersInjector<DaggerActivity> create(
      MembersInjector<AbsBaseActivity> supertypeInjector, 
      Provider<DataRepository> dataRepositoryProvider, 
      Provider<ToastUtils> toastUtilsProvider) {  return new DaggerActivity_MembersInjector(supertypeInjector, dataRepositoryProvider, toastUtilsProvider);
  }
}
