/*
 * Profile screen fragment that shows either a logged-in or a logged-out header, chosen from the
 * PreferencesHelper login flag each time the fragment resumes. When logged in, syncInfo fills the
 * name, level, avatar and four counters from the cached UserData. It then starts three independent
 * network requests: one for the counters and, depending on the user's flags, one each for the
 * tackle shop and fishery names. Shop and fishery results are written back to preferences, while
 * the refreshed UserData is kept only in a field. Clicks on the menu entries go through onClick,
 * which sends logged-out users to LoginActivity for most entries.
 */
package com.valdevik.fishmannew.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerFragment;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.module.CommonFragmentActivity;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyFisheryActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyListActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyStoreActivity;
import com.valdevik.fishmannew.module.mine.collect.MyCollectListFragment;
import com.valdevik.fishmannew.module.mine.comment.MyCommentListFragment;
import com.valdevik.fishmannew.module.mine.feedback.FeedBackActivity;
import com.valdevik.fishmannew.module.mine.fisheryStore.MyFisheryFragment;
import com.valdevik.fishmannew.module.mine.fisheryStore.MyStoreFragment;
import com.valdevik.fishmannew.module.mine.release.MyReleaseListFragment;
import com.valdevik.fishmannew.module.mine.score.MyScoreListActivity;
import com.valdevik.library.data.PreferencesHelper;
import com.valdevik.library.data.bean.FisheryInfo;
import com.valdevik.library.data.bean.StoreInfo;
import com.valdevik.library.data.bean.UserData;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MineFragment extends DaggerFragment {


    @BindView(R.id.unlogin_top_layout)
    LinearLayout unloginTopLayout;
    @BindView(R.id.login_top_layout)
    RelativeLayout loginTopLayout;
    /**
     * Assigned in initViews and again lazily in syncInfo; every login check and cached-data read
     * goes through it.
     */
    private PreferencesHelper mPreHelper;
    @BindView(R.id.login_user_avatar)
    ImageView loginUserAvatar;
    @BindView(R.id.login_tv_name)
    TextView loginTvName;
    @BindView(R.id.login_tv_level)
    TextView loginTvLevel;
    @BindView(R.id.login_tv_store_name)
    TextView loginTvStoreName;
    @BindView(R.id.login_tv_fishery_name)
    TextView loginTvFisheryName;
    @BindView(R.id.tv_release_value)
    TextView tvReleaseValue;
    @BindView(R.id.tv_reply_value)
    TextView tvReplyValue;
    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;
    @BindView(R.id.tv_score_value)
    TextView tvScoreValue;
    /**
     * Taken from preferences in syncInfo, then replaced by the getNumInfo response; the score
     * entry reads its score from here.
     */
    private UserData userData;

    /**
     * storeInfo and fisheryInfo hold the last successful server responses and are also persisted
     * through mPreHelper.
     */
    private StoreInfo storeInfo;
    private FisheryInfo fisheryInfo;

    @Override
    protected void initDagger2(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @OnClick({R.id.layout_fish_release, R.id.layout_reply, R.id.layout_coupon, R.id.layout_score, R.id.layout_collect,
            R.id.layout_certify, R.id.layout_feedback, R.id.layout_my_store, R.id.layout_my_fishery, R.id.unlogin_tv_login,
            R.id.unlogin_tv_register, R.id.unlogin_layout_wechat_login, R.id.unlogin_layout_qq_login,
            R.id.unlogin_layout_weibo_login, R.id.login_user_avatar, R.id.login_tv_name, R.id.login_tv_fishery_name,
            R.id.login_tv_store_name, R.id.iv_setting})
    public void onClick(View view) {
        // Each protected entry checks isLogined at click time rather than relying on which header
        // is visible.
        switch (view.getId()) {
            case R.id.layout_fish_release:
                if (mPreHelper.isLogined()) {
                    CommonFragmentActivity.showFragment(mContext, MyReleaseListFragment.class, "我的发布");
                } else {
                    startActivity(LoginActivity.class);
                }

                break;
            case R.id.layout_reply:
                if (mPreHelper.isLogined()) {
                    CommonFragmentActivity.showFragment(mContext, MyCommentListFragment.class, "我的评论");
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.layout_coupon:
                // Coupons switch MainActivity to tab index 1 instead of opening a screen, so the
                // hosting activity must be a MainActivity or the cast throws ClassCastException.
                if (mPreHelper.isLogined()) {
                    ((MainActivity) getActivity()).setTabFragmentSelect(1);
                } else {
                    startActivity(LoginActivity.class);
                }

                break;
            case R.id.layout_score:
                if (mPreHelper.isLogined()) {
                    // The avatar comes from preferences, but the total score comes from the
                    // userData field, which getNumInfo may already have refreshed from the server.
                    Intent intent = new Intent(getActivity(), MyScoreListActivity.class);
                    intent.putExtra(MyScoreListActivity.EXTRA_AVATAR_URL, mPreHelper.getUserData().getPortrait());
                    intent.putExtra(MyScoreListActivity.EXTRA_TOTAL_SCORE, userData.getScore());
                    mContext.startActivity(intent);
                } else {
                    startActivity(LoginActivity.class);
                }

                break;
            case R.id.layout_collect:
                if (mPreHelper.isLogined()) {
                    CommonFragmentActivity.showFragment(mContext, MyCollectListFragment.class, "我的收藏");
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.layout_certify:
                if (mPreHelper.isLogined()) {
                    startActivity(ApplyListActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.layout_feedback:
                if (mPreHelper.isLogined()) {
                    startActivity(FeedBackActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.layout_my_store:
                // getIsKitShop is a Boolean: only an explicit false opens the application form,
                // while true or null opens the shop details; for example, a user whose flag is
                // null sees MyStoreFragment.
                if (mPreHelper.isLogined() && mPreHelper.getUserData() != null) {
                    if (mPreHelper.getUserData().getIsKitShop() != null && !mPreHelper.getUserData().getIsKitShop())
                        startActivity(ApplyStoreActivity.class);//进入申请
                    else
                        CommonFragmentActivity.showFragment(mContext, MyStoreFragment.class, "渔具店详情");//进入查看
                } else {
                    startActivity(LoginActivity.class);
                }


                break;
            case R.id.layout_my_fishery:
                // Same three-way rule as the shop entry, using getIsSiteHost: false opens the
                // application form, and true or null opens the fishery details.
                if (mPreHelper.isLogined() && mPreHelper.getUserData() != null) {
                    if (mPreHelper.getUserData().getIsSiteHost() != null && !mPreHelper.getUserData().getIsSiteHost())
                        startActivity(ApplyFisheryActivity.class);//进入申请
                    else
                        CommonFragmentActivity.showFragment(mContext, MyFisheryFragment.class, "渔场详情");//进入查看
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            // These five ids sit in the logged-in header, so they open PersonalInfoActivity with
            // no login check.
            case R.id.login_user_avatar:
            case R.id.login_tv_name:
            case R.id.login_tv_store_name:
            case R.id.login_tv_fishery_name:
            case R.id.iv_setting:
                startActivity(PersonalInfoActivity.class);
                break;
            case R.id.unlogin_tv_login:

                startActivity(LoginActivity.class);

                break;
            case R.id.unlogin_tv_register:

                // The register mode is placed in a shared static field, not an Intent extra, and
                // is assigned before the activity is started.
                RegisterFindPwdActivity.REGISTER_OR_FIND_PWD = RegisterFindPwdActivity.MODE_REGISTER;//注册
                startActivity(RegisterFindPwdActivity.class);

                break;
            case R.id.unlogin_layout_wechat_login:

                wechatLogin();

                break;
            case R.id.unlogin_layout_qq_login:

                qqLogin();

                break;
            case R.id.unlogin_layout_weibo_login:

                weiboLogin();

                break;

        }
    }

    /**
     * The three third-party helpers differ only in the KEY_THIRD_LOGIN extra (THIRD_SINA, THIRD_QQ
     * or THIRD_WX) passed to LoginActivity.
     */
    private void weiboLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra(LoginActivity.KEY_THIRD_LOGIN, LoginActivity.THIRD_SINA);
        getActivity().startActivity(intent);
    }

    private void qqLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra(LoginActivity.KEY_THIRD_LOGIN, LoginActivity.THIRD_QQ);
        getActivity().startActivity(intent);
    }

    private void wechatLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra(LoginActivity.KEY_THIRD_LOGIN, LoginActivity.THIRD_WX);
        getActivity().startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dy_fragment_mine;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Views are already bound at this point, so syncInfo on resume can touch both them and
        // mPreHelper.
        mPreHelper = getDataRepository().getPreferencesHelper();
    }

    @Override
    public void onResume() {
        // Running syncInfo on every resume means returning from a login, logout or profile edit
        // redraws the header without any callback.
        syncInfo();
        super.onResume();
    }

    private void syncInfo() {
        // Fallback in case onResume arrives before initViews has assigned the helper.
        if (mPreHelper == null) {
            mPreHelper = getDataRepository().getPreferencesHelper();
        }

        if (mPreHelper.isLogined()) {
            //已登录
            unloginTopLayout.setVisibility(View.INVISIBLE);
            loginTopLayout.setVisibility(View.VISIBLE);

            userData = mPreHelper.getUserData();

            // The nickname is applied after the login name and so wins whenever both are set; with
            // login "a" and nickname "b" the label shows "b", and if both are empty the label
            // keeps its previous text.
            if (!TextUtils.isEmpty(userData.getLogin())) {
                loginTvName.setText(userData.getLogin());
            }
            if (!TextUtils.isEmpty(userData.getNickName())) {
                loginTvName.setText(userData.getNickName());
            }
            // A level of 3 shows "Lv3"; a null level shows "Lv0".
            if (userData.getLevel() != null) {
                loginTvLevel.setText("Lv" + userData.getLevel());
            } else {
                loginTvLevel.setText("Lv0");
            }

            if (!TextUtils.isEmpty(userData.getPortrait())) {
                ImageProcessUtils.loadOSSAvatarCircleImage(mContext, userData.getPortrait(), loginUserAvatar);
            }

            // These cached counts show right away and are overwritten when the getNumInfo response
            // arrives.
            tvReleaseValue.setText("发布：" + userData.getPostNum());
            tvReplyValue.setText("评论：" + userData.getCommentCount());
            tvCouponValue.setText("优惠券：" + userData.getCouponNum());
            tvScoreValue.setText("积分：" + userData.getScore());

            // The three requests run independently, and their callbacks can complete in any order.
            getNumInfo();//获取重新的数量
            getStoreInfo();//获取渔具店名称
            getFisheryInfo();//获取渔场名称

        } else {

            //未登录
            unloginTopLayout.setVisibility(View.VISIBLE);
            loginTopLayout.setVisibility(View.INVISIBLE);

            tvReleaseValue.setText("发布");
            tvReplyValue.setText("评论");
            tvCouponValue.setText("优惠券");
            tvScoreValue.setText("积分");

            //清空数据
            getDataRepository().getPreferencesHelper().setUserData(null);
            getDataRepository().getPreferencesHelper().setStoreInfo(null);
            getDataRepository().getPreferencesHelper().setFisheryInfo(null);
        }


    }

    /**
     * 获取渔具店的数据
     * 获取保存的更新
     */
    private void getStoreInfo() {


        // Unlike the click handler, a null isKitShop here counts as not an owner and hides the
        // label.
        if (mPreHelper.getUserData() != null && mPreHelper.getUserData().getIsKitShop() != null
                && mPreHelper.getUserData().getIsKitShop()) {//用户是店主

            loginTvStoreName.setVisibility(View.VISIBLE);

            // GET request with the user id appended as the clientId query value.
            getDataRepository().loadString("http://203.0.113.10:8080/51fishing/modules/kitshop/getKitShopByClientId?clientId="
                    + mPreHelper.getUserData().getId())//根据id获取值
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            LogUtil.i("store info---->" + s);
                        }
                    })
                    .flatMap(new Func1<String, Observable<HttpResult<StoreInfo>>>() {
                        @Override
                        public Observable<HttpResult<StoreInfo>> call(String s) {

                            Gson gson = new GsonBuilder().create();
                            HttpResult<StoreInfo> infos =
                                    gson.fromJson(s, new TypeToken<HttpResult<StoreInfo>>() {
                                    }.getType());

                            return Observable.just(infos);
                        }
                    }).subscribe(new HttpSubscriber<HttpResult<StoreInfo>>() {
                @Override
                public void onNext(HttpResult<StoreInfo> infosHttpResult) {
                    // With no response body, the label and the cached shop record stay as they
                    // were.
                    if (infosHttpResult.response == null) {
                        return;
                    }
                    storeInfo = infosHttpResult.response;

                    // The record is persisted before the label is set; a shop named "X" is shown
                    // as "X店主".
                    mPreHelper.setStoreInfo(storeInfo);
                    loginTvStoreName.setText(storeInfo.getName() + "店主");

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    LogUtil.e("store info---->" + e);
                }
            });

        } else {

            // Text is cleared as well as hidden, so a previous owner's shop name does not remain.
            loginTvStoreName.setVisibility(View.GONE);
            loginTvStoreName.setText("");
        }
    }

    /**
     * 获取更新渔场信息
     * 将获取的信息保存
     */
    private void getFisheryInfo() {

        // Same flow as getStoreInfo, gated on getIsSiteHost being exactly true.
        if (mPreHelper.getUserData() != null && mPreHelper.getUserData().getIsSiteHost() != null
                && mPreHelper.getUserData().getIsSiteHost()) {//用户是渔场主

            loginTvFisheryName.setVisibility(View.VISIBLE);

            getDataRepository().loadString("http://203.0.113.10:8080/51fishing/modules/anglingsite/getAnglingSiteByClientId?clientId="
                    + mPreHelper.getUserData().getId())//根据id获取值
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            LogUtil.i("fishery info---->" + s);
                        }
                    })
                    .flatMap(new Func1<String, Observable<HttpResult<FisheryInfo>>>() {
                        @Override
                        public Observable<HttpResult<FisheryInfo>> call(String s) {

                            Gson gson = new GsonBuilder().create();
                            HttpResult<FisheryInfo> infos =
                                    gson.fromJson(s, new TypeToken<HttpResult<FisheryInfo>>() {
                                    }.getType());

                            return Observable.just(infos);
                        }
                    }).subscribe(new HttpSubscriber<HttpResult<FisheryInfo>>() {
                @Override
                public void onNext(HttpResult<FisheryInfo> infosHttpResult) {
                    // A null response leaves the fishery label and the cached record unchanged.
                    if (infosHttpResult.response == null) {
                        return;
                    }
                    fisheryInfo = infosHttpResult.response;
                    mPreHelper.setFisheryInfo(fisheryInfo);
                    // A fishery named "Y" is shown as "Y渔场主".
                    loginTvFisheryName.setText(fisheryInfo.getName() + "渔场主");

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    LogUtil.e("fishery info---->" + e);
                }
            });

        } else {

            // Hides and clears the label for users who are not fishery hosts, including a null
            // flag.
            loginTvFisheryName.setVisibility(View.GONE);
            loginTvFisheryName.setText("");
        }

    }

    /**
     * 获取发布,点赞,优惠券,积分
     */
    private void getNumInfo() {

        // POSTs the user id; this relies on UserData being present and is called only from the
        // logged-in branch of syncInfo.
        getDataRepository().postString("http://203.0.113.10:8080/51fishing/modules/news/searchClientActivity",
                mPreHelper.getUserData().getId())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("num response---->" + s);

                    }
                })
                .flatMap(new Func1<String, Observable<HttpResult<UserData>>>() {
                    @Override
                    public Observable<HttpResult<UserData>> call(String s) {
                        Gson gson = new GsonBuilder().create();

                        HttpResult<UserData> userDataHttpResult =
                                gson.fromJson(s, new TypeToken<HttpResult<UserData>>() {
                                }.getType());

                        return Observable.just(userDataHttpResult);
                    }
                })
                .subscribe(new HttpSubscriber<HttpResult<UserData>>() {
                    @Override
                    public void onNext(HttpResult<UserData> userDataHttpResult) {
                        // A null response keeps the cached counts already shown by syncInfo.
                        if (userDataHttpResult.response == null) {
                            return;
                        }
                        // The refreshed UserData replaces only the field; unlike the shop and
                        // fishery results, it is not written back to preferences.
                        userData = userDataHttpResult.response;

                        tvReleaseValue.setText("发布：" + userData.getPostNum());
                        tvReplyValue.setText("评论：" + userData.getCommentCount());
                        tvCouponValue.setText("优惠券：" + userData.getCouponNum());
                        tvScoreValue.setText("积分：" + userData.getScore());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base HttpSubscriber handles the error first, and then the failure is
                        // logged.
                        super.onError(e);

                        LogUtil.i("num response---->" + e);
                    }
                });
    }


}
