/*
 * Creates the shared CircleProgressBar. get obtains a Context from contextProvider and hands it to
 * ApplicationModule.providesCircleProgressBar, throwing NullPointerException if the module returns
 * null. The Context comes through a Provider, so it is resolved on each get rather than at
 * construction.
 */
package com.valdevik.fishmannew.dagger.module;

import android.content.Context;
import com.valdevik.library.widgets.CircleProgressBar;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings("all")
public final class ApplicationModule_ProvidesCircleProgressBarFactory implements Factory<CircleProgressBar> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesCircleProgressBarFactory(ApplicationModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CircleProgressBar get() {
    // A new view is built on every call; only scoping outside this class keeps it to one.
    CircleProgressBar provided = module.providesCircleProgressBar(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CircleProgressBar> create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesCircleProgressBarFactory(module, contextProvider);
  }
}
