/*
 * Injects an UpdatStoreActivity in two steps. First the DaggerActivity supertype injector fills
 * the base members, then a ChoosePicDialog from the provider is stored in mChoosePicDialog.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.module.ChoosePicDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatStoreActivity_MembersInjector implements MembersInjector<UpdatStoreActivity> {
  private final MembersInjector<DaggerActivity> supertypeInjector;
  private final Provider<ChoosePicDialog> mChoosePicDialogProvider;

  /**
   * The asserts check the arguments only when assertions are enabled in the JVM. The injector is
   * normally built through create.
   */
  public UpdatStoreActivity_MembersInjector(
      MembersInjector<DaggerActivity> supertypeInjector,
      Provider<ChoosePicDialog> mChoosePicDialogProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mChoosePicDialogProvider != null;
    this.mChoosePicDialogProvider = mChoosePicDialogProvider;
  }

  @Override
  public void injectMembers(UpdatStoreActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base members are injected before this class's own field, so base-class state is in place
    // first.
    supertypeInjector.injectMembers(instance);
    // get is called on each injection; whether it returns a new dialog depends on the provider's
    // scope.
    instance.mChoosePicDialog = mChoosePicDialogProvider.get();
  }

  public static MembersInjector<UpdatStoreActivity> create(
      MembersInjector<DaggerActivity> supertypeInjector,
      Provider<ChoosePicDialog> mChoosePicDialogProvider) {
    return new UpdatStoreActivity_MembersInjector(supertypeInjector, mChoosePicDialogProvider);
  }
}
