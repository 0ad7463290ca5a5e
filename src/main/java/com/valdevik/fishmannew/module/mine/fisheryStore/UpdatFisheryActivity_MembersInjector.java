/*
 * Fills UpdatFisheryActivity's injected members: it first runs the DaggerActivity injector for
 * inherited fields, then sets mChoosePicDialog from its provider. create is a static factory equal
 * to calling the constructor.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.module.ChoosePicDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatFisheryActivity_MembersInjector implements MembersInjector<UpdatFisheryActivity> {
  private final MembersInjector<DaggerActivity> supertypeInjector;
  private final Provider<ChoosePicDialog> mChoosePicDialogProvider;

  public UpdatFisheryActivity_MembersInjector(
      MembersInjector<DaggerActivity> supertypeInjector,
      Provider<ChoosePicDialog> mChoosePicDialogProvider) {
    // These asserts act only when assertions are enabled; otherwise a null argument surfaces
    // later, during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mChoosePicDialogProvider != null;
    this.mChoosePicDialogProvider = mChoosePicDialogProvider;
  }

  @Override
  public void injectMembers(UpdatFisheryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so inherited fields are set before this class's own.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection; whether it returns a new dialog depends on its
    // binding.
    instance.mChoosePicDialog = mChoosePicDialogProvider.get();
  }

  public static MembersInjector<UpdatFisheryActivity> create(
      MembersInjector<DaggerActivity> supertypeInjector,
      Provider<ChoosePicDialog> mChoosePicDialogProvider) {
    return new UpdatFisheryActivity_MembersInjector(supertypeInjector, mChoosePicDialogProvider);
  }
}
