/*
 * Declares the singleton Dagger graph built from ApplicationModule. inject fills the application's
 * own fields, and each provision method hands out the module's shared instance of its type.
 * DaggerActivity builds each ActivityComponent with this component as a dependency, so activity
 * screens can reach only the types exposed here.
 */
package com.valdevik.fishmannew.dagger.component;

import android.content.Context;

import com.valdevik.fishmannew.dagger.DaggerApplication;
import com.valdevik.fishmannew.dagger.module.ApplicationModule;
import com.valdevik.fishmannew.dagger.scope.ApplicationContext;
import com.valdevik.fishmannew.module.DataRepository;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.valdevik.library.data.dao.ChannelDao;
import com.valdevik.library.data.dao.MainListItemDao;
import com.valdevik.library.data.dao.NewsItemDao;
import com.valdevik.library.data.dao.OfflineResourceDao;
import com.valdevik.library.utils.ToastUtils;
import com.valdevik.library.widgets.CircleProgressBar;
import com.squareup.otto.Bus;

import javax.inject.Singleton;

import dagger.Component;

/**
 * App-wide component: one graph for the whole process, built by DaggerApplication.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
    void inject(DaggerApplication application);

    @ApplicationContext
    Context context();

    DaggerApplication application();

    Bus eventBus();

    CircleProgressBar circleProgressBar();

    ChannelDao channelDao();

    NewsItemDao newsItemDao();

    OfflineResourceDao offlineResourceDao();

    ImageLoaderUtil imageLoaderUtil();

    ToastUtils toastUtils();

    DataRepository dataRepository();

    MainListItemDao mainListItemDao();
}
