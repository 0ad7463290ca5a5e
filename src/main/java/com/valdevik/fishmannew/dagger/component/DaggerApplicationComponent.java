/*
 * Builds the application's shared objects from one ApplicationModule and hands them out through
 * the ApplicationComponent accessors. A caller gets a Builder, supplies the module and calls
 * build, which runs initialize once to create every provider; each accessor then just calls get on
 * its provider. Every Provider field is wrapped in ScopedProvider, so a module method runs on the
 * first request only, and later requests return that cached object for the life of this component.
 * inject passes a DaggerApplication to a members injector built from the DataRepository provider.
 */
package com.valdevik.fishmannew.dagger.component;

import android.content.Context;

import com.valdevik.fishmannew.dagger.DaggerApplication;
import com.valdevik.fishmannew.dagger.DaggerApplication_MembersInjector;
import com.valdevik.fishmannew.dagger.module.ApplicationModule;
import com.valdevik.fishmannew.dagger.module.ApplicationModule_ImageLoaderUtilFactory;
import com.valdevik.fishmannew.dagger.module.ApplicationModule_ProvideApplicationFactory;
import com.valdevik.fishmannew.dagger.module.ApplicationModule_ProvideContextFactory;
import com.valdevik.fishmannew.dagger.module.ApplicationModule_ProvideDataRepositoryFactory;
import com.valdevik.fishmannew.dagger.module.ApplicationModule_ProvideEventBusFactory;
import com.valdevik.fishmannew.dagger.module.ApplicationModule_ProvideMainListItemDaoFactory;
import com.valdevik.fishmannew.dagger.module.ApplicationModule_ProvideNewsItemDaoFactory;
import com.valdevik.fishmannew.dagger.module.ApplicationModule_ProvideOfflineResourceDaoFactory;
import com.valdevik.fishmannew.dagger.module.ApplicationModule_ProvideToastUtilsFactory;
import com.valdevik.fishmannew.dagger.module.ApplicationModule_ProvidesChannelDaoFactory;
import com.valdevik.fishmannew.dagger.module.ApplicationModule_ProvidesCircleProgressBarFactory;
import com.valdevik.fishmannew.module.DataRepository;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.valdevik.library.data.dao.ChannelDao;
import com.valdevik.library.data.dao.MainListItemDao;
import com.valdevik.library.data.dao.NewsItemDao;
import com.valdevik.library.data.dao.OfflineResourceDao;
import com.valdevik.library.utils.ToastUtils;
import com.valdevik.library.widgets.CircleProgressBar;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContextProvider;

  private Provider<DataRepository> provideDataRepositoryProvider;

  private MembersInjector<DaggerApplication> daggerApplicationMembersInjector;

  private Provider<DaggerApplication> provideApplicationProvider;

  private Provider<Bus> provideEventBusProvider;

  private Provider<CircleProgressBar> providesCircleProgressBarProvider;

  private Provider<ChannelDao> providesChannelDaoProvider;

  private Provider<NewsItemDao> provideNewsItemDaoProvider;

  private Provider<OfflineResourceDao> provideOfflineResourceDaoProvider;

  private Provider<ImageLoaderUtil> imageLoaderUtilProvider;

  private Provider<ToastUtils> provideToastUtilsProvider;

  private Provider<MainListItemDao> provideMainListItemDaoProvider;

  /**
   * Private, so instances come only from Builder.build, which has already rejected a missing
   * module; the assert below is checked only when the JVM runs with assertions enabled.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: providers that depend on others receive them as arguments, so
   * provideContextProvider must be assigned before the DataRepository and CircleProgressBar
   * providers that take it, or they would be handed null. Nothing is created here yet, only the
   * factory chains.
   */
  private void initialize(final Builder builder) {

    this.provideContextProvider =
        ScopedProvider.create(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));

    this.provideDataRepositoryProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideDataRepositoryFactory.create(builder.applicationModule, provideContextProvider));

    // The injector reuses the scoped repository provider, so the DaggerApplication and callers of
    // dataRepository() see one and the same DataRepository. The no-op injector passed first means
    // nothing extra is injected for the superclass.
    this.daggerApplicationMembersInjector =
        DaggerApplication_MembersInjector.create(
            MembersInjectors.noOp(), provideDataRepositoryProvider);

    this.provideApplicationProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));

    this.provideEventBusProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideEventBusFactory.create(builder.applicationModule));

    // Scoped like the rest, so every circleProgressBar() call returns the one widget built on
    // first request from the scoped Context.
    this.providesCircleProgressBarProvider =
        ScopedProvider.create(
            ApplicationModule_ProvidesCircleProgressBarFactory.create(
                builder.applicationModule, provideContextProvider));

    this.providesChannelDaoProvider =
        ScopedProvider.create(
            ApplicationModule_ProvidesChannelDaoFactory.create(builder.applicationModule));

    this.provideNewsItemDaoProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideNewsItemDaoFactory.create(builder.applicationModule));

    this.provideOfflineResourceDaoProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideOfflineResourceDaoFactory.create(builder.applicationModule));

    this.imageLoaderUtilProvider =
        ScopedProvider.create(
            ApplicationModule_ImageLoaderUtilFactory.create(builder.applicationModule));

    this.provideToastUtilsProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideToastUtilsFactory.create(builder.applicationModule));

    this.provideMainListItemDaoProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideMainListItemDaoFactory.create(builder.applicationModule));
  }

  /**
   * Fields that this injector fills on the application stay unset until this runs.
   */
  @Override
  public void inject(DaggerApplication application) {
    daggerApplicationMembersInjector.injectMembers(application);
  }

  /**
   * Each accessor delegates to its scoped provider, so only the first call runs the module method;
   * calling context() twice, for example, yields the same instance both times.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public DaggerApplication application() {
    return provideApplicationProvider.get();
  }

  @Override
  public Bus eventBus() {
    return provideEventBusProvider.get();
  }

  @Override
  public CircleProgressBar circleProgressBar() {
    return providesCircleProgressBarProvider.get();
  }

  @Override
  public ChannelDao channelDao() {
    return providesChannelDaoProvider.get();
  }

  @Override
  public NewsItemDao newsItemDao() {
    return provideNewsItemDaoProvider.get();
  }

  @Override
  public OfflineResourceDao offlineResourceDao() {
    return provideOfflineResourceDaoProvider.get();
  }

  @Override
  public ImageLoaderUtil imageLoaderUtil() {
    return imageLoaderUtilProvider.get();
  }

  @Override
  public ToastUtils toastUtils() {
    return provideToastUtilsProvider.get();
  }

  /**
   * Returns the same instance that inject supplies to DaggerApplication, because both read
   * provideDataRepositoryProvider.
   */
  @Override
  public DataRepository dataRepository() {
    return provideDataRepositoryProvider.get();
  }

  @Override
  public MainListItemDao mainListItemDao() {
    return provideMainListItemDaoProvider.get();
  }

  /**
   * Collects the single module this component needs; it must be set before build is called.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException when applicationModule was never called, instead of
     * building providers over a null module.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException and returns this so calls chain, as in
     * builder().applicationModule(m).build(); a second call replaces the earlier module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  }
}
