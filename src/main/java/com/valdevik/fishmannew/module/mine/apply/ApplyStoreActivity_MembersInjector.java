/*
 * Fills in the dependencies of ApplyStoreActivity: first the DaggerActivity fields through the
 * supertype injector, then mChoosePicDialog from its Provider. A null instance is rejected with a
 * NullPointerException.
 */
package com.valdevik.fishmannew.module.mine.apply;

import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.module.ChoosePicDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyStoreActivity_MembersInjector implements MembersInjector<ApplyStoreActivity> {
  private final MembersInjector<DaggerActivity> supertypeInjector;
  private final Provider<ChoosePicDialog> mChoosePicDialogProvider;

  public ApplyStoreActivity_MembersInjector(
      MembersInjector<DaggerActivity> supertypeInjector,
      Provider<ChoosePicDialog> mChoosePicDialogProvider) {
    // These asserts only run when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mChoosePicDialogProvider != null;
    this.mChoosePicDialogProvider = mChoosePicDialogProvider;
  }

  @Override
  public void injectMembers(ApplyStoreActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class is injected first, and a fresh get() from the provider is made on each
    // injection.
    supertypeInjector.injectMembers(instance);
    instance.mChoosePicDialog = mChoosePicDialogProvider.get();
  }

  public static MembersInjector<ApplyStoreActivity> create(
      MembersInjector<DaggerActivity> supertypeInjector,
      Provider<ChoosePicDialog> mChoosePicDialogProvider) {
    return new ApplyStoreActivity_MembersInjector(supertypeInjector, mChoosePicDialogProvider);
  }
}
