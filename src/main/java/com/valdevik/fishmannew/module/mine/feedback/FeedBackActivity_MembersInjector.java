/*
 * Dagger members injector for FeedBackActivity. injectMembers rejects a null instance with a
 * NullPointerException, lets the DaggerActivity injector fill the inherited fields, then sets
 * mChoosePicDialog from its provider. The constructor asserts that both dependencies are non-null,
 * and create is a static factory for the same constructor.
 */
package com.valdevik.fishmannew.module.mine.feedback;

import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.module.ChoosePicDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBackActivity_MembersInjector implements MembersInjector<FeedBackActivity> {
  private final MembersInjector<DaggerActivity> supertypeInjector;
  private final Provider<ChoosePicDialog> mChoosePicDialogProvider;

  public FeedBackActivity_MembersInjector(
      MembersInjector<DaggerActivity> supertypeInjector,
      Provider<ChoosePicDialog> mChoosePicDialogProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mChoosePicDialogProvider != null;
    this.mChoosePicDialogProvider = mChoosePicDialogProvider;
  }

  @Override
  public void injectMembers(FeedBackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled first, so inherited members are ready before the subclass field
    // is set.
    supertypeInjector.injectMembers(instance);
    instance.mChoosePicDialog = mChoosePicDialogProvider.get();
  }

  public static MembersInjector<FeedBackActivity> create(
      MembersInjector<DaggerActivity> supertypeInjector,
      Provider<ChoosePicDialog> mChoosePicDialogProvider) {
    return new FeedBackActivity_MembersInjector(supertypeInjector, mChoosePicDialogProvider);
  }
}
