/*
 * Dagger factory for ImageLoaderUtil. Each get calls ApplicationModule.imageLoaderUtil and throws
 * NullPointerException on a null result, because that method is not @Nullable; create is a static
 * shorthand for the constructor.
 */
package com.valdevik.fishmannew.dagger.module;

import com.valdevik.imageloader.ImageLoaderUtil;
import dagger.internal.Factory;

@SuppressWarnings("all")
public final class ApplicationModule_ImageLoaderUtilFactory implements Factory<ImageLoaderUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ImageLoaderUtilFactory(ApplicationModule module) {
    // The assert runs only when assertions are enabled, so otherwise a null module surfaces later,
    // in get.
    assert module != null;
    this.module = module;
  }

  @Override
  public ImageLoaderUtil get() {
    ImageLoaderUtil provided = module.imageLoaderUtil();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ImageLoaderUtil> create(ApplicationModule module) {
    return new ApplicationModule_ImageLoaderUtilFactory(module);
  }
}
