/*
 * Binds the app-wide objects from the single DaggerApplication given to the constructor. That
 * application serves both as itself and as the qualified Context, and the DAOs, toast helper and
 * data repository are built on it. Every provider is @Singleton, so within one component each
 * object is created at most once, on first request.
 */
package com.valdevik.fishmannew.dagger.module;

import android.content.Context;

import com.valdevik.fishmannew.dagger.DaggerApplication;
import com.valdevik.fishmannew.dagger.scope.ApplicationContext;
import com.valdevik.fishmannew.module.DataRepository;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.valdevik.library.data.PreferencesHelper;
import com.valdevik.library.data.dao.ChannelDao;
import com.valdevik.library.data.dao.MainListItemDao;
import com.valdevik.library.data.dao.NewsItemDao;
import com.valdevik.library.data.dao.OfflineResourceDao;
import com.valdevik.library.utils.ToastUtils;
import com.valdevik.library.widgets.CircleProgressBar;
import com.squareup.otto.Bus;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the app-wide objects: context, data repository, DAOs, event bus and UI helpers.
 */
@Module
public class ApplicationModule {
    private final DaggerApplication mApplication;

    public ApplicationModule(DaggerApplication application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    @ApplicationContext
    Context provideContext() {
        return mApplication;
    }

    @Provides
    @Singleton
    DaggerApplication provideApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    DataRepository provideDataRepository(@ApplicationContext Context context) {
        return new DataRepository(context, new PreferencesHelper(context));
    }

    @Provides
    @Singleton
    Bus provideEventBus() {
        return new Bus();
    }

    @Provides
    @Singleton
    CircleProgressBar providesCircleProgressBar(@ApplicationContext Context context) {
        return new CircleProgressBar(context);
    }

    @Provides
    @Singleton
    ChannelDao providesChannelDao() {
        // The DAOs get mApplication directly, which is the same object provideContext hands out.
        return new ChannelDao(mApplication);
    }

    @Provides
    @Singleton
    NewsItemDao provideNewsItemDao() {
        return new NewsItemDao(mApplication);
    }

    @Provides
    @Singleton
    OfflineResourceDao provideOfflineResourceDao() {
        return new OfflineResourceDao(mApplication);
    }

    @Provides
    @Singleton
    ImageLoaderUtil imageLoaderUtil() {
        return new ImageLoaderUtil();
    }

    @Provides
    @Singleton
    ToastUtils provideToastUtils() {
        return new ToastUtils(mApplication);
    }

    @Provides
    @Singleton
    MainListItemDao provideMainListItemDao() {
        return new MainListItemDao(mApplication);
    }
}
