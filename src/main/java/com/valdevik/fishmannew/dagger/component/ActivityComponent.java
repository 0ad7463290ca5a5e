/*
 * Declares the activity-scoped injection contract: each inject method takes one activity or
 * fragment and fills its injected fields. The values come from bindings in ActivityModule and from
 * the objects that ApplicationComponent exposes as methods. ApplicationComponent is listed as a
 * dependency, not a parent, so only what it exposes is reachable here. Callers build the
 * implementation with both inputs and call the matching inject before touching any injected field.
 */
package com.valdevik.fishmannew.dagger.component;

import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.dagger.DaggerFragment;
import com.valdevik.fishmannew.dagger.DaggerLazyFragment;
import com.valdevik.fishmannew.dagger.module.ActivityModule;
import com.valdevik.fishmannew.dagger.scope.PerActivity;
import com.valdevik.fishmannew.module.main.HomeFragment;
import com.valdevik.fishmannew.module.main.HomeListFragment;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.fishmannew.module.main.SplashActivity;
import com.valdevik.fishmannew.module.main.video.HomeListVideoFragment;
import com.valdevik.fishmannew.module.mine.LoginActivity;
import com.valdevik.fishmannew.module.mine.MineFragment;
import com.valdevik.fishmannew.module.mine.PersonalInfoActivity;
import com.valdevik.fishmannew.module.mine.RegisterFindPwdActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyFisheryActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyListActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyStoreActivity;
import com.valdevik.fishmannew.module.mine.collect.MyCollectListFragment;
import com.valdevik.fishmannew.module.mine.feedback.FeedBackActivity;
import com.valdevik.fishmannew.module.mine.fisheryStore.UpdatFisheryActivity;
import com.valdevik.fishmannew.module.mine.fisheryStore.UpdatStoreActivity;
import com.valdevik.fishmannew.module.mine.release.MyReleaseListFragment;
import com.valdevik.fishmannew.module.release.ReleaseBaseActivity;
import com.valdevik.fishmannew.module.search.SearchViewActivity;

import dagger.Component;

/**
 * 具体Activity/Fragment Component类，继承ApplicationComponent，
 * 同时指定标注范围@PerActivity，与ApplicationComponent区分开来
 */

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    /**
     * The three base-class overloads set only the fields declared on DaggerActivity,
     * DaggerFragment and DaggerLazyFragment themselves.
     */
    void inject(DaggerActivity daggerActivity);

    void inject(DaggerFragment daggerFragment);

    void inject(DaggerLazyFragment daggerLazyFragment);

    /**
     * Each subclass needs its own overload because member injection is chosen by the static type
     * passed in. Handing a HomeFragment to inject(DaggerFragment) would set the base fields only,
     * and its EditNowDialog and ChannelDao fields would stay null.
     */
    void inject(SplashActivity splashActivity);

    void inject(MainActivity mainActivity);

    void inject(HomeFragment homeFragment);

    void inject(MineFragment mineFragment);

    void inject(LoginActivity loginActivity);

    void inject(ReleaseBaseActivity releaseActivity);

    void inject(RegisterFindPwdActivity registerFindPwdActivity);

    void inject(PersonalInfoActivity personalInfoActivity);

    void inject(HomeListFragment homeListFragment);

    void inject(MyCollectListFragment myCollectListFragment);

    void inject(MyReleaseListFragment myReleaseListFragment);

    void inject(ApplyListActivity applyListActivity);

    void inject(ApplyStoreActivity applyStoreActivity);

    void inject(ApplyFisheryActivity applyFisheryActivity);

    void inject(SearchViewActivity searchViewActivity);

    void inject(FeedBackActivity feedBackActivity);

    void inject(HomeListVideoFragment homeListVideoFragment);

    void inject(UpdatStoreActivity updatStoreActivity);

    void inject(UpdatFisheryActivity updatFisheryActivity);


}
