/*
 * Implements ActivityComponent by building every provider and member injector once, at
 * construction, so each inject call just hands its argument to a prebuilt injector. Values owned
 * by ApplicationComponent are reached through anonymous Factory wrappers that call the matching
 * component method on every get and refuse null. Screen injectors either delegate to or chain onto
 * one of three base injectors (DaggerActivity, DaggerFragment, DaggerLazyFragment), so base-class
 * fields are always set along with subclass fields. Builder must receive an ActivityModule and an
 * ApplicationComponent before build, which runs the private constructor and then initialize.
 */
package com.valdevik.fishmannew.dagger.component;

import android.app.Activity;

import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.dagger.DaggerActivity_MembersInjector;
import com.valdevik.fishmannew.dagger.DaggerFragment;
import com.valdevik.fishmannew.dagger.DaggerFragment_MembersInjector;
import com.valdevik.fishmannew.dagger.DaggerLazyFragment;
import com.valdevik.fishmannew.dagger.DaggerLazyFragment_MembersInjector;
import com.valdevik.fishmannew.dagger.module.ActivityModule;
import com.valdevik.fishmannew.dagger.module.ActivityModule_ProvideActivityFactory;
import com.valdevik.fishmannew.module.ChoosePicDialog;
import com.valdevik.fishmannew.module.ChoosePicDialog_Factory;
import com.valdevik.fishmannew.module.DataRepository;
import com.valdevik.fishmannew.module.main.EditNowDialog;
import com.valdevik.fishmannew.module.main.EditNowDialog_Factory;
import com.valdevik.fishmannew.module.main.HomeFragment;
import com.valdevik.fishmannew.module.main.HomeFragment_MembersInjector;
import com.valdevik.fishmannew.module.main.HomeListFragment;
import com.valdevik.fishmannew.module.main.HomeListFragment_MembersInjector;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.fishmannew.module.main.SplashActivity;
import com.valdevik.fishmannew.module.main.video.HomeListVideoFragment;
import com.valdevik.fishmannew.module.main.video.HomeListVideoFragment_MembersInjector;
import com.valdevik.fishmannew.module.mine.LoginActivity;
import com.valdevik.fishmannew.module.mine.MineFragment;
import com.valdevik.fishmannew.module.mine.PersonalInfoActivity;
import com.valdevik.fishmannew.module.mine.PersonalInfoActivity_MembersInjector;
import com.valdevik.fishmannew.module.mine.RegisterFindPwdActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyFisheryActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyFisheryActivity_MembersInjector;
import com.valdevik.fishmannew.module.mine.apply.ApplyListActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyStoreActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyStoreActivity_MembersInjector;
import com.valdevik.fishmannew.module.mine.collect.MyCollectListFragment;
import com.valdevik.fishmannew.module.mine.collect.MyCollectListFragment_MembersInjector;
import com.valdevik.fishmannew.module.mine.feedback.FeedBackActivity;
import com.valdevik.fishmannew.module.mine.feedback.FeedBackActivity_MembersInjector;
import com.valdevik.fishmannew.module.mine.fisheryStore.UpdatFisheryActivity;
import com.valdevik.fishmannew.module.mine.fisheryStore.UpdatFisheryActivity_MembersInjector;
import com.valdevik.fishmannew.module.mine.fisheryStore.UpdatStoreActivity;
import com.valdevik.fishmannew.module.mine.fisheryStore.UpdatStoreActivity_MembersInjector;
import com.valdevik.fishmannew.module.mine.release.MyReleaseListFragment;
import com.valdevik.fishmannew.module.mine.release.MyReleaseListFragment_MembersInjector;
import com.valdevik.fishmannew.module.release.ReleaseBaseActivity;
import com.valdevik.fishmannew.module.search.SearchViewActivity;
import com.valdevik.library.data.dao.ChannelDao;
import com.valdevik.library.data.dao.MainListItemDao;
import com.valdevik.library.utils.ToastUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * All providers and injectors below are assigned once in initialize and never reassigned, so the
   * inject methods read them without null checks.
   */
  private Provider<DataRepository> dataRepositoryProvider;

  private Provider<ToastUtils> toastUtilsProvider;

  /**
   * Base injectors: every other injector here either delegates to or chains onto one of these
   * three.
   */
  private MembersInjector<DaggerActivity> daggerActivityMembersInjector;

  private MembersInjector<DaggerFragment> daggerFragmentMembersInjector;

  private MembersInjector<DaggerLazyFragment> daggerLazyFragmentMembersInjector;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * Supplies the Activity from ActivityModule; both dialog providers are built on top of it.
   */
  private Provider<Activity> provideActivityProvider;

  private Provider<EditNowDialog> editNowDialogProvider;

  /**
   * Only the HomeFragment injector uses this DAO provider.
   */
  private Provider<ChannelDao> channelDaoProvider;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private MembersInjector<MineFragment> mineFragmentMembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<ReleaseBaseActivity> releaseBaseActivityMembersInjector;

  private MembersInjector<RegisterFindPwdActivity> registerFindPwdActivityMembersInjector;

  private Provider<ChoosePicDialog> choosePicDialogProvider;

  private MembersInjector<PersonalInfoActivity> personalInfoActivityMembersInjector;

  private Provider<MainListItemDao> mainListItemDaoProvider;

  private MembersInjector<HomeListFragment> homeListFragmentMembersInjector;

  private MembersInjector<MyCollectListFragment> myCollectListFragmentMembersInjector;

  private MembersInjector<MyReleaseListFragment> myReleaseListFragmentMembersInjector;

  private MembersInjector<ApplyListActivity> applyListActivityMembersInjector;

  private MembersInjector<ApplyStoreActivity> applyStoreActivityMembersInjector;

  private MembersInjector<ApplyFisheryActivity> applyFisheryActivityMembersInjector;

  private MembersInjector<SearchViewActivity> searchViewActivityMembersInjector;

  private MembersInjector<FeedBackActivity> feedBackActivityMembersInjector;

  private MembersInjector<HomeListVideoFragment> homeListVideoFragmentMembersInjector;

  private MembersInjector<UpdatStoreActivity> updatStoreActivityMembersInjector;

  private MembersInjector<UpdatFisheryActivity> updatFisheryActivityMembersInjector;

  /**
   * Reached only from Builder.build, which has already checked that both inputs are set;
   * initialize then reads them straight from the builder.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The only way to obtain an instance, since both constructors are private; each call starts a
   * fresh, empty Builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create or delegatingTo call receives the provider or injector
   * reference as it is at that moment. For example, the HomeFragment injector needs
   * editNowDialogProvider and channelDaoProvider already assigned, and moving either assignment
   * below it would pass null.
   */
  private void initialize(final Builder builder) {
    this.dataRepositoryProvider =
        new Factory<DataRepository>() {
          // Copies the component into the wrapper's own field when the wrapper is built, so later
          // changes to the builder do not reach it.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public DataRepository get() {
            // No caching happens here: every get calls dataRepository() again, so whether the same
            // instance comes back depends entirely on ApplicationComponent.
            DataRepository provided = applicationComponent.dataRepository();
            // Turns a null from ApplicationComponent into an immediate NullPointerException during
            // injection, instead of leaving a null field to fail later.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.toastUtilsProvider =
        new Factory<ToastUtils>() {
          // Same null-rejecting wrapper as above, here over toastUtils().
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public ToastUtils get() {
            ToastUtils provided = applicationComponent.toastUtils();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // The first argument is the injector for the superclass; noOp means nothing above
    // DaggerActivity is injected by this component, so the chain stops here.
    this.daggerActivityMembersInjector =
        DaggerActivity_MembersInjector.create(
            MembersInjectors.noOp(), dataRepositoryProvider, toastUtilsProvider);

    this.daggerFragmentMembersInjector =
        DaggerFragment_MembersInjector.create(
            MembersInjectors.noOp(), dataRepositoryProvider, toastUtilsProvider);

    // Gets the same two providers as the DaggerFragment injector, so both base fragment kinds draw
    // DataRepository and ToastUtils from the same source.
    this.daggerLazyFragmentMembersInjector =
        DaggerLazyFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            dataRepositoryProvider,
            toastUtilsProvider);

    // delegatingTo compiles only because SplashActivity is a DaggerActivity subtype;
    // SplashActivity gets exactly the DaggerActivity fields and nothing else.
    this.splashActivityMembersInjector =
        MembersInjectors.<SplashActivity>delegatingTo(daggerActivityMembersInjector);

    this.mainActivityMembersInjector =
        MembersInjectors.<MainActivity>delegatingTo(daggerActivityMembersInjector);

    // Uses the ActivityModule stored in the builder; build guarantees it is not null.
    this.provideActivityProvider =
        ActivityModule_ProvideActivityFactory.create(builder.activityModule);

    // EditNowDialog is built from the Activity provider, so it depends on ActivityModule being
    // set.
    this.editNowDialogProvider = EditNowDialog_Factory.create(provideActivityProvider);

    this.channelDaoProvider =
        new Factory<ChannelDao>() {
          // Same wrapper pattern, over channelDao().
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public ChannelDao get() {
            ChannelDao provided = applicationComponent.channelDao();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Chains onto the DaggerFragment injector, so HomeFragment gets the base DataRepository and
    // ToastUtils fields as well as EditNowDialog and ChannelDao.
    this.homeFragmentMembersInjector =
        HomeFragment_MembersInjector.create(
            daggerFragmentMembersInjector, editNowDialogProvider, channelDaoProvider);

    // MineFragment only reuses the DaggerFragment injector, so it receives just the base fragment
    // fields.
    this.mineFragmentMembersInjector =
        MembersInjectors.<MineFragment>delegatingTo(daggerFragmentMembersInjector);

    this.loginActivityMembersInjector =
        MembersInjectors.<LoginActivity>delegatingTo(daggerActivityMembersInjector);

    this.releaseBaseActivityMembersInjector =
        MembersInjectors.<ReleaseBaseActivity>delegatingTo(
            daggerActivityMembersInjector);

    this.registerFindPwdActivityMembersInjector =
        MembersInjectors.<RegisterFindPwdActivity>delegatingTo(
            daggerActivityMembersInjector);

    // Shared by six injectors: PersonalInfo, ApplyStore, ApplyFishery, FeedBack, UpdatStore and
    // UpdatFishery.
    this.choosePicDialogProvider = ChoosePicDialog_Factory.create(provideActivityProvider);

    this.personalInfoActivityMembersInjector =
        PersonalInfoActivity_MembersInjector.create(
            daggerActivityMembersInjector, choosePicDialogProvider);

    // Same wrapper pattern, over mainListItemDao(); shared by the four list fragments built on
    // DaggerLazyFragment.
    this.mainListItemDaoProvider =
        new Factory<MainListItemDao>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public MainListItemDao get() {
            MainListItemDao provided = applicationComponent.mainListItemDao();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // The list fragments chain onto the lazy-fragment injector rather than the DaggerFragment one,
    // matching their DaggerLazyFragment base.
    this.homeListFragmentMembersInjector =
        HomeListFragment_MembersInjector.create(
            daggerLazyFragmentMembersInjector, mainListItemDaoProvider);

    this.myCollectListFragmentMembersInjector =
        MyCollectListFragment_MembersInjector.create(
            daggerLazyFragmentMembersInjector, mainListItemDaoProvider);

    this.myReleaseListFragmentMembersInjector =
        MyReleaseListFragment_MembersInjector.create(
            daggerLazyFragmentMembersInjector, mainListItemDaoProvider);

    // ApplyListActivity and SearchViewActivity only delegate, so each gets just the DaggerActivity
    // fields.
    this.applyListActivityMembersInjector =
        MembersInjectors.<ApplyListActivity>delegatingTo(
            daggerActivityMembersInjector);

    // Chains onto the DaggerActivity injector and adds a ChoosePicDialog from the shared provider;
    // the other activities built with ChoosePicDialog follow the same shape.
    this.applyStoreActivityMembersInjector =
        ApplyStoreActivity_MembersInjector.create(
            daggerActivityMembersInjector, choosePicDialogProvider);

    this.applyFisheryActivityMembersInjector =
        ApplyFisheryActivity_MembersInjector.create(
            daggerActivityMembersInjector, choosePicDialogProvider);

    this.searchViewActivityMembersInjector =
        MembersInjectors.<SearchViewActivity>delegatingTo(
            daggerActivityMembersInjector);

    this.feedBackActivityMembersInjector =
        FeedBackActivity_MembersInjector.create(
            daggerActivityMembersInjector, choosePicDialogProvider);

    // HomeListVideoFragment is wired exactly like the other list fragments: lazy-fragment base
    // plus MainListItemDao.
    this.homeListVideoFragmentMembersInjector =
        HomeListVideoFragment_MembersInjector.create(
            daggerLazyFragmentMembersInjector, mainListItemDaoProvider);

    this.updatStoreActivityMembersInjector =
        UpdatStoreActivity_MembersInjector.create(
            daggerActivityMembersInjector, choosePicDialogProvider);

    this.updatFisheryActivityMembersInjector =
        UpdatFisheryActivity_MembersInjector.create(
            daggerActivityMembersInjector, choosePicDialogProvider);
  }

  /**
   * Each inject forwards to the injector built for that exact parameter type. The argument's
   * static type picks the overload, so it also picks which fields are filled.
   */
  @Override
  public void inject(DaggerActivity daggerActivity) {
    daggerActivityMembersInjector.injectMembers(daggerActivity);
  }

  @Override
  public void inject(DaggerFragment daggerFragment) {
    daggerFragmentMembersInjector.injectMembers(daggerFragment);
  }

  @Override
  public void inject(DaggerLazyFragment daggerLazyFragment) {
    daggerLazyFragmentMembersInjector.injectMembers(daggerLazyFragment);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    homeFragmentMembersInjector.injectMembers(homeFragment);
  }

  @Override
  public void inject(MineFragment mineFragment) {
    mineFragmentMembersInjector.injectMembers(mineFragment);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  /**
   * The parameter name differs from the type, but the injector used is the ReleaseBaseActivity
   * one, which only delegates to DaggerActivity.
   */
  @Override
  public void inject(ReleaseBaseActivity releaseActivity) {
    releaseBaseActivityMembersInjector.injectMembers(releaseActivity);
  }

  @Override
  public void inject(RegisterFindPwdActivity registerFindPwdActivity) {
    registerFindPwdActivityMembersInjector.injectMembers(registerFindPwdActivity);
  }

  @Override
  public void inject(PersonalInfoActivity personalInfoActivity) {
    personalInfoActivityMembersInjector.injectMembers(personalInfoActivity);
  }

  @Override
  public void inject(HomeListFragment homeListFragment) {
    homeListFragmentMembersInjector.injectMembers(homeListFragment);
  }

  @Override
  public void inject(MyCollectListFragment myCollectListFragment) {
    myCollectListFragmentMembersInjector.injectMembers(myCollectListFragment);
  }

  @Override
  public void inject(MyReleaseListFragment myReleaseListFragment) {
    myReleaseListFragmentMembersInjector.injectMembers(myReleaseListFragment);
  }

  @Override
  public void inject(ApplyListActivity applyListActivity) {
    applyListActivityMembersInjector.injectMembers(applyListActivity);
  }

  @Override
  public void inject(ApplyStoreActivity applyStoreActivity) {
    applyStoreActivityMembersInjector.injectMembers(applyStoreActivity);
  }

  @Override
  public void inject(ApplyFisheryActivity applyFisheryActivity) {
    applyFisheryActivityMembersInjector.injectMembers(applyFisheryActivity);
  }

  @Override
  public void inject(SearchViewActivity searchViewActivity) {
    searchViewActivityMembersInjector.injectMembers(searchViewActivity);
  }

  @Override
  public void inject(FeedBackActivity feedBackActivity) {
    feedBackActivityMembersInjector.injectMembers(feedBackActivity);
  }

  @Override
  public void inject(HomeListVideoFragment homeListVideoFragment) {
    homeListVideoFragmentMembersInjector.injectMembers(homeListVideoFragment);
  }

  @Override
  public void inject(UpdatStoreActivity updatStoreActivity) {
    updatStoreActivityMembersInjector.injectMembers(updatStoreActivity);
  }

  @Override
  public void inject(UpdatFisheryActivity updatFisheryActivity) {
    updatFisheryActivityMembersInjector.injectMembers(updatFisheryActivity);
  }

  /**
   * Collects the two required inputs. Calling a setter again overwrites the earlier value, so the
   * last one set before build wins.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming whichever input was never set, checking
     * activityModule first; a Builder can be built more than once, each time giving a new
     * component.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException, so the check in build only catches a
     * setter that was never called.
     */
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Same null rule as activityModule; this component is what the provider wrappers copy during
     * initialize.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}
