/*
 * Supplies EditNowDialog instances to Dagger. Each get() takes the current Activity from the
 * provider and constructs a new dialog, which inflates its layout at once.
 */
package com.valdevik.fishmannew.module.main;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditNowDialog_Factory implements Factory<EditNowDialog> {
  private final Provider<Activity> contextProvider;

  public EditNowDialog_Factory(Provider<Activity> contextProvider) {
    // The assert runs only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public EditNowDialog get() {
    return new EditNowDialog(contextProvider.get());
  }

  public static Factory<EditNowDialog> create(Provider<Activity> contextProvider) {
    return new EditNowDialog_Factory(contextProvider);
  }
}
