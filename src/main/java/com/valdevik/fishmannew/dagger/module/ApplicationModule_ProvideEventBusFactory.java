/*
 * Factory for the Otto Bus. Every get calls provideEventBus, which constructs a fresh Bus, and a
 * null result throws NullPointerException.
 */
package com.valdevik.fishmannew.dagger.module;

import com.squareup.otto.Bus;
import dagger.internal.Factory;

@SuppressWarnings("all")
public final class ApplicationModule_ProvideEventBusFactory implements Factory<Bus> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideEventBusFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Bus get() {
    // Subscribers share one bus only because the component scopes this binding; this class keeps
    // no instance of its own.
    Bus provided = module.provideEventBus();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Bus> create(ApplicationModule module) {
    return new ApplicationModule_ProvideEventBusFactory(module);
  }
}
