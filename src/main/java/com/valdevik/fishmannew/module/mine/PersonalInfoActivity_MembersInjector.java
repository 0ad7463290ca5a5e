/*
 * Fills a PersonalInfoActivity's injected fields: first the DaggerActivity members through the
 * supertype injector, then mChoosePicDialog from its provider. Both dependencies are checked only
 * by assert statements, which run only when assertions are enabled. create is a static factory
 * that takes the same arguments.
 */
package com.valdevik.fishmannew.module.mine;

import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.module.ChoosePicDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalInfoActivity_MembersInjector
    implements MembersInjector<PersonalInfoActivity> {
  private final MembersInjector<DaggerActivity> supertypeInjector;
  private final Provider<ChoosePicDialog> mChoosePicDialogProvider;

  public PersonalInfoActivity_MembersInjector(
      MembersInjector<DaggerActivity> supertypeInjector,
      Provider<ChoosePicDialog> mChoosePicDialogProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mChoosePicDialogProvider != null;
    this.mChoosePicDialogProvider = mChoosePicDialogProvider;
  }

  @Override
  public void injectMembers(PersonalInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass members are injected first, so inherited dependencies are ready before the
    // activity's own field is set.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() on the provider, so whether the dialog is shared or newly created
    // depends on the provider's binding.
    instance.mChoosePicDialog = mChoosePicDialogProvider.get();
  }

  public static MembersInjector<PersonalInfoActivity> create(
      MembersInjector<DaggerActivity> supertypeInjector,
      Provider<ChoosePicDialog> mChoosePicDialogProvider) {
    return new PersonalInfoActivity_MembersInjector(supertypeInjector, mChoosePicDialogProvider);
  }
}
