/*
 * Factory for the library ToastUtils. get calls provideToastUtils, which wraps the application,
 * and throws NullPointerException on null.
 */
package com.valdevik.fishmannew.dagger.module;

import com.valdevik.library.utils.ToastUtils;
import dagger.internal.Factory;

@SuppressWarnings("all")
public final class ApplicationModule_ProvideToastUtilsFactory implements Factory<ToastUtils> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideToastUtilsFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ToastUtils get() {
    // The helper is built on mApplication, so showing a toast needs no Activity context.
    ToastUtils provided = module.provideToastUtils();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ToastUtils> create(ApplicationModule module) {
    return new ApplicationModule_ProvideToastUtilsFactory(module);
  }
}
