/*
 * Builds a ChoosePicDialog on each get() call from the Activity the provider returns at that
 * moment, so the dialog's context follows whatever the injected provider supplies.
 */
package com.valdevik.fishmannew.module;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ChoosePicDialog_Factory implements Factory<ChoosePicDialog> {
  private final Provider<Activity> contextProvider;

  public ChoosePicDialog_Factory(Provider<Activity> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChoosePicDialog get() {
    return new ChoosePicDialog(contextProvider.get());
  }

  public static Factory<ChoosePicDialog> create(Provider<Activity> contextProvider) {
    return new ChoosePicDialog_Factory(contextProvider);
  }
}
