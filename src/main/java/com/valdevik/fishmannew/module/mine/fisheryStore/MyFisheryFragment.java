/*
 * Shows the signed-in user's fishery profile with links to its common tasks. Each resume calls
 * syncInfo, which shows the loading state and fetches the fishery by user id as JSON; Gson parses
 * that JSON into HttpResult<FisheryInfo>. The result is kept in fisheryInfo, and updateViews
 * either fills the labels and action links or shows the retry view. The toolbar's right button
 * opens UpdatFisheryActivity with the stored fisheryInfo. retry runs the same sync again.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerFragment;
import com.valdevik.fishmannew.module.CommonFragmentActivity;
import com.valdevik.fishmannew.module.release.ReleaseFishPutActivity;
import com.valdevik.library.data.PreferencesHelper;
import com.valdevik.library.data.bean.FisheryInfo;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 我的钓场
 */

public class MyFisheryFragment extends DaggerFragment implements CommonFragmentActivity.CustomRightView {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;
    @BindView(R.id.tv_title5)
    TextView tvTitle5;
    @BindView(R.id.tv_title1_value)
    TextView tvTitle1Value;
    @BindView(R.id.tv_title2_value)
    TextView tvTitle2Value;
    @BindView(R.id.tv_title3_value)
    TextView tvTitle3Value;
    @BindView(R.id.tv_title4_value)
    TextView tvTitle4Value;
    @BindView(R.id.tv_title5_value1)
    TextView tvTitle5Value1;
    @BindView(R.id.tv_title5_value2)
    TextView tvTitle5Value2;
    @BindView(R.id.tv_title5_value3)
    TextView tvTitle5Value3;
    /**
     * Assigned in initViews; getFisheryInfo reads the user id from it when building the request.
     */
    private PreferencesHelper mPreHelper;
    /**
     * Last fetched profile, null until a response arrives; the right button does nothing while it
     * is null.
     */
    private FisheryInfo fisheryInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fishery_and_store_layout;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        mPreHelper = getDataRepository().getPreferencesHelper();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so changes show when the user comes back from another
        // screen.
        syncInfo();
    }

    private void syncInfo() {
        showLoading();
        getFisheryInfo();
    }

    private void getFisheryInfo() {
        // The user's id is appended as the clientId query parameter of the request URL.
        getDataRepository().loadString("http://203.0.113.10:8080/51fishing/modules/anglingsite/getAnglingSiteByClientId?clientId=" + mPreHelper.getUserData().getId())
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
                        // The TypeToken keeps the generic type, so response is parsed as a
                        // FisheryInfo.
                        HttpResult<FisheryInfo> obj = gson.fromJson(s, new TypeToken<HttpResult<FisheryInfo>>() {
                        }.getType());
                        return Observable.just(obj);
                    }
                })
                .subscribe(new HttpSubscriber<HttpResult<FisheryInfo>>() {

                    @Override
                    public void onNext(HttpResult<FisheryInfo> result) {
                        // A response with no body stores null here, and updateViews then shows the
                        // retry view.
                        fisheryInfo = result.response;
                        updateViews(fisheryInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request switches to the retry view, whose retry calls syncInfo
                        // again.
                        showRetry();
                        LogUtil.e("fishery info---->" + e);
                    }
                });
    }

    /**
     * Null shows the retry view. Otherwise every label and value is filled and the links are
     * wired, and only then is showContent called, so the content never appears half-filled.
     */
    private void updateViews(FisheryInfo item) {
        if (item == null) {
            showRetry();
        } else {
            // Loads the fishery portrait into the icon view through ImageProcessUtils.
            ImageProcessUtils.loadOSSNormalImage(mContext, item.getPortrait(), ivIcon);
            tvTitle.setText(item.getName());
            tvTitle1.setText("地址：");
            tvTitle1Value.setText(item.getAddress());

            tvTitle2.setText("微信号：");
            tvTitle2Value.setText(item.getWeChat());

            tvTitle3.setText("手机号：");
            tvTitle3Value.setText(item.getPhone());

            tvTitle4Value.setText(item.getDes());
            tvTitle4.setText("简介");

            // Three action links: publish fish-release info, manage the coupons published
            // (CountPublisherCouponListFragment), and view who has claimed coupons
            // (CheckCouponListFragment).
            tvTitle5Value1.setText("发布放鱼信息");
            tvTitle5.setText("常规操作");
            tvTitle5Value1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ReleaseFishPutActivity.class);
                }
            });
            tvTitle5Value2.setText("管理优惠券");
            tvTitle5Value2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonFragmentActivity.showFragment(mContext, CountPublisherCouponListFragment.class, "管理发布的优惠券");
                }
            });
            tvTitle5Value3.setText("查看优惠券领取情况");
            tvTitle5Value3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonFragmentActivity.showFragment(mContext, CheckCouponListFragment.class, "领取情况");
                }
            });
            showContent();
        }
    }


    @Override
    public View getRightView(Context context, ViewGroup parentView) {
        // Inflating with attachToRoot false returns the TextView itself, so the cast works and the
        // caller decides where to add the view.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_textview, parentView, false);
        textView.setText("更新简介");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新钓场页面
                if (fisheryInfo != null) {
                    // The current profile goes to UpdatFisheryActivity as a Serializable extra
                    // under that activity's EXTRA_FISHERY key.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(UpdatFisheryActivity.EXTRA_FISHERY, fisheryInfo);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(),UpdatFisheryActivity.class);
                    startActivity(intent);
                }
            }
        });
        return textView;
    }

    @Override
    protected void retry() {
        // Shows loading again and repeats the fetch.
        syncInfo();
    }
}
