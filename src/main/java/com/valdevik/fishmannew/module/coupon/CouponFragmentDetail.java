/*
 * Shows the details of one coupon passed in as a Serializable argument, then the contact details
 * of the site that published it. initViews fills the coupon fields straight from that object and
 * then calls getFisheryInfo with the publisher id. That request fetches a JSON string, parses it
 * with Gson into HttpResult<FisheryInfo> and hands the response to onFisheryInfoRec, which reveals
 * the contact, phone and WeChat rows that have text. As a CommonFragmentActivity.CustomRightView
 * it also supplies a title-bar button that opens an instructions page.
 */
package com.valdevik.fishmannew.module.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerLazyFragment;
import com.valdevik.fishmannew.data.CouponItem;
import com.valdevik.fishmannew.module.CommonFragmentActivity;
import com.valdevik.fishmannew.module.webview.NewsDetailActivity;
import com.valdevik.library.data.bean.FisheryInfo;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.valdevik.library.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CouponFragmentDetail extends DaggerLazyFragment implements CommonFragmentActivity.CustomRightView {
    public static String EXTRA_COUPON = "coupon";
    @BindView(R.id.tv_contact_value)
    TextView tvContactValue;
    @BindView(R.id.contactLayout)
    LinearLayout contactLayout;
    @BindView(R.id.tv_phone_value)
    TextView tvPhoneValue;
    @BindView(R.id.phoneLayout)
    LinearLayout phoneLayout;
    @BindView(R.id.tv_wechat_value)
    TextView tvWechatValue;
    @BindView(R.id.wechatLayout)
    LinearLayout wechatLayout;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_coupon_detail_user1)
    TextView tvCouponDetailUser1;
    @BindView(R.id.tv_coupon_detail_user2)
    TextView tvCouponDetailUser2;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_coupon_detail_price)
    TextView tvCouponDetailPrice;
    @BindView(R.id.tv_coupon_detail_code)
    TextView tvCouponDetailCode;
    @BindView(R.id.tv_coupon_detail_deadline)
    TextView tvCouponDetailDeadline;
    @BindView(R.id.tv_coupon_detail_desc)
    TextView tvCouponDetailDesc;



    /**
     * Read once in onCreate; initViews dereferences it without a check, so the fragment has to be
     * given a coupon under EXTRA_COUPON.
     */
    private CouponItem coupon;

    private FisheryInfo fisheryInfo;
    // 渔场id
    private Integer publisherId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            coupon = (CouponItem) getArguments().getSerializable(EXTRA_COUPON);
        }

    }

    @Override
    protected void loadLazyData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dy_coupon_item_detail;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {

        tvCouponDetailUser1.setText(coupon.getKitShopName());
        ImageProcessUtils.loadOSSAvatarCircleImage(mContext, coupon.getKitShopPortrait(), ivUserAvatar);
        tvCouponDetailUser2.setText(coupon.getTitle());
        tvCouponDetailPrice.setText("优惠额：" + coupon.getTypeDesc()+"元");
        ImageProcessUtils.loadNormalImage(mContext, coupon.getQrCode(), ivQrcode);
        tvCouponDetailCode.setText("优惠码："+coupon.getCode());
        tvCouponDetailDeadline.setText("有效期至："+FishManUtils.convertTimeStampToStr(coupon.getExpireTime()));
        tvCouponDetailDesc.setText("优惠简介："+coupon.getDes());

        // The site request starts only after all coupon fields are shown, so the contact rows fill
        // in later, whenever the response arrives.
        publisherId = coupon.getPublisher();
        getFisheryInfo(publisherId);

    }

    /**
     * 请求渔场的信息
     *
     * @param publisherId
     */
    private void getFisheryInfo(int publisherId) {
        getDataRepository()
                .loadString("http://203.0.113.10:8080/51fishing/modules/anglingsite/getAnglingSiteById?id=" + publisherId)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("fishery info---->" + s);
                    }
                })
                .flatMap(new Func1<String, Observable<HttpResult<FisheryInfo>>>() {
                    @Override
                    public Observable<HttpResult<FisheryInfo>> call(String s) {
                        // The TypeToken keeps the generic type, so Gson builds an HttpResult whose
                        // response is a FisheryInfo rather than a plain map. A parse exception
                        // thrown here reaches onError through the Rx chain instead of escaping.
                        Gson gson = new GsonBuilder().create();
                        HttpResult<FisheryInfo> httpResult = gson.fromJson(s, new TypeToken<HttpResult<FisheryInfo>>() {
                        }.getType());

                        return Observable.just(httpResult);
                    }
                })
                .subscribe(new HttpSubscriber<HttpResult<FisheryInfo>>() {
                    @Override
                    public void onNext(HttpResult<FisheryInfo> fisheryInfoHttpResult) {
                        // The response can be null; onFisheryInfoRec then does nothing.
                        fisheryInfo = fisheryInfoHttpResult.response;
                        onFisheryInfoRec(fisheryInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged after the base handling, and the contact rows
                        // stay as the layout left them.
                        super.onError(e);
                        LogUtil.e("fishery info---->" + e);

                    }
                });
    }

    /**
     * 渔场主的信息
     *
     * @param subscriberInfo
     */
    private void onFisheryInfoRec(FisheryInfo subscriberInfo) {
        // Rows are only ever made visible here, never hidden, and each field is checked on its
        // own, so a site with just a phone number shows only the phone row.
        if (subscriberInfo != null) {
            if (!StringUtils.isEmpty(subscriberInfo.getContractor())) {
                contactLayout.setVisibility(View.VISIBLE);
                tvContactValue.setText(subscriberInfo.getContractor());
            }
            if (!StringUtils.isEmpty(subscriberInfo.getPhone())) {
                phoneLayout.setVisibility(View.VISIBLE);
                tvPhoneValue.setText(subscriberInfo.getPhone());
            }
            if (!StringUtils.isEmpty(subscriberInfo.getWeChat())) {
                wechatLayout.setVisibility(View.VISIBLE);
                tvWechatValue.setText(subscriberInfo.getWeChat());
            }
        }
    }


    @Override
    public View getRightView(Context context, ViewGroup parent) {

        // Inflated with attachToRoot false because CommonFragmentActivity adds the returned view
        // to the parent itself; attaching here as well would give the view a parent before that
        // addView call.
        TextView tvTitleRight = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_textview, parent, false);
        tvTitleRight.setText("使用说明");
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开优惠券的使用说明页面
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                // The page address travels under the key_url extra for NewsDetailActivity to load.
                intent.putExtra("key_url", "http://203.0.113.10:8080/51fishing/resources/instruction/2/1.html");
                mContext.startActivity(intent);
            }
        });
        return tvTitleRight;
    }
}
