/*
 * Builds the fish-stocking release screen on top of ReleaseBaseActivity. getTopLayoutView inflates
 * the form and preloads the fishery name from preferences. It also wires two date-time pickers, a
 * fish-type chooser whose answer comes back over RxBus, and a coupon dialog. encapsulateContent
 * turns the form into a FishingPut, writing prices as amount-per-hours and rebates as per-jin
 * strings, and processPostData undoes that formatting to refill the form from a template. The
 * coupon dialog only stores its values in fields; onReleaseSuccess sends them as a separate coupon
 * tied to the news id the release returns.
 */
package com.valdevik.fishmannew.module.release;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.ToastUtil;
import com.valdevik.fishmannew.data.ContentList;
import com.valdevik.fishmannew.data.CouponRelease;
import com.valdevik.fishmannew.data.FishingDataList;
import com.valdevik.fishmannew.data.FishingPut;
import com.valdevik.fishmannew.data.NewsContentFishPut;
import com.valdevik.fishmannew.data.ReleaseResponse;
import com.valdevik.fishmannew.module.CommonFragmentActivity;
import com.valdevik.fishmannew.module.template.UseTemplateFragment;
import com.valdevik.fishmannew.module.webview.NewsDetailActivity;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.data.bean.FisheryInfo;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.valdevik.library.utils.StringUtils;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.view.WheelTime;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 发布放鱼
 */
public class ReleaseFishPutActivity extends ReleaseBaseActivity {

    /**
     * Direct-fishing price, with the amount in this field and the hours in the next.
     * encapsulateContent sends a price only when both fields are filled.
     */
    EditText etDirectPriceValue1;//直钓
    EditText etDirectPriceValue2;
    TextView tvFishAddressValue;
    TextView tvFishPutTimeValue;
    TextView tvFishStartTimeValue;
    TextView tvFishTypeValue;
    EditText etAverageSizeValue;
    EditText etTotalNumValue;
    /**
     * Indirect-fishing price, split into amount and hours the same way as the direct price.
     */
    EditText etIndirectPriceValue1;//间钓
    EditText etIndirectPriceValue2;
    EditText etBackCashValue;
    EditText etBackTicketValue;
    Button btnAddCoupon;

    /**
     * Read from preferences when the form is inflated. It supplies the address label, the
     * coordinates in encapsulateContent and the publisher id in onReleaseSuccess.
     */
    private FisheryInfo fisheryInfo;

    /**
     * Read by setTime to seed the coupon wheel. When it is null, setTime uses the current moment
     * instead.
     */
    private Calendar date;
    private WheelTime wheelTime;
    private MaterialDialog mCouponDialog;
    private TextView tvDeadlineValue;
    private EditText etDiscountValue;
    private EditText etCouponDetail;
    /**
     * Coupon values are kept between dialog openings, so a reopened dialog shows them again.
     * Confirm sets them and cancel clears them.
     */
    private String mCouponDiscount;
    /**
     * Expiry timestamp of the chosen day, from FishManUtils.convertTimeToTimeStamp2. Cancel resets
     * it to 0.
     */
    private Long mCouponDeadLine;
    private String mCouponDesc;

    /**
     * Millis from the picker. The posted value is derived again from the label text in
     * encapsulateContent.
     */
    private long mFishPutTime;//放鱼时间
    private long mFishStartTime;//拉杆时间
    /**
     * Tells onReleaseSuccess whether to publish a coupon after the release. It becomes true only
     * when the coupon dialog is confirmed.
     */
    private boolean mCouponExists;//是否添加优惠券

    @Override
    protected String getLayoutTitle() {
        return "发布放鱼";
    }

    @Override
    protected String getNavId() {
        return "3";
    }

    @Override
    protected FishingDataList encapsulateContent(FishingDataList fishingDataList, ContentList contentData) {

        FishingPut fishingPut = new FishingPut();

        fishingPut.content = contentData;
        fishingPut.putFishAdress = tvFishAddressValue.getText().toString();
        fishingPut.detailAddress = tvFishAddressValue.getText().toString();
        // Both times are posted as timestamps parsed back from the label text, so the labels must
        // keep the picker's yyyy-MM-dd HH:mm:ss form.
        fishingPut.putFishTime = String.valueOf(FishManUtils.convertTimeToTimeStamp(tvFishPutTimeValue.getText().toString()));
        fishingPut.startFishTime = String.valueOf(FishManUtils.convertTimeToTimeStamp(tvFishStartTimeValue.getText().toString()));
        fishingPut.fishType = tvFishTypeValue.getText().toString();
        fishingPut.avgSize = etAverageSizeValue.getText().toString();
        fishingPut.putFishWeight = etTotalNumValue.getText().toString();
        // Both parts are required. For example, 50 and 4 become 50元/4小时, which processPostData
        // later splits on 元/ and 小时. If either part is empty, an empty string is sent.
        if (StringUtils.isEmpty(etDirectPriceValue1.getText().toString()) || StringUtils.isEmpty(etDirectPriceValue2.getText().toString())){
            fishingPut.directPrice = "";
        }else {
            fishingPut.directPrice = etDirectPriceValue1.getText().toString()+"元/"+etDirectPriceValue2.getText().toString()+"小时";
        }

        if (StringUtils.isEmpty(etIndirectPriceValue1.getText().toString()) || StringUtils.isEmpty(etIndirectPriceValue2.getText().toString())){
            fishingPut.inDirectPrice = "";
        }else {
            fishingPut.inDirectPrice = etIndirectPriceValue1.getText().toString()+"元/"+etIndirectPriceValue2.getText().toString()+"小时";
        }

        // Rebates get a per-jin unit suffix; for example, 3 becomes 3元/斤. processPostData strips
        // the suffix again, and an empty field sends an empty string.
        if (StringUtils.isEmpty(etBackCashValue.getText().toString())){
            fishingPut.backCash = "";
        }else {
            fishingPut.backCash = etBackCashValue.getText().toString()+"元/斤";
        }

        if (StringUtils.isEmpty(etBackTicketValue.getText().toString())){
            fishingPut.backTicket="";
        }else {
            fishingPut.backTicket=etBackTicketValue.getText().toString()+"元/斤";
        }

        fishingPut.latitude = Double.valueOf(fisheryInfo.getLatitude());
        fishingPut.longitude = Double.valueOf(fisheryInfo.getLongtitude());

        fishingDataList.putFish = fishingPut;
        return fishingDataList;
    }

    @Override
    protected View getTopLayoutView() {

        View view = LayoutInflater.from(this).inflate(R.layout.prj_release_fishing_put_input_layout, null);

        tvFishAddressValue=view.findViewById(R.id.tv_fish_address_value);
        fisheryInfo = getDataRepository().getPreferencesHelper().getFisheryInfo();
        tvFishAddressValue.setText(fisheryInfo.getName());

        //放鱼时间
        tvFishPutTimeValue=view.findViewById(R.id.tv_fish_put_time_value);
        // Each tap builds a new picker that starts at the current time. A selection updates both
        // the stored millis and the label.
        tvFishPutTimeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerView.Builder(ReleaseFishPutActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //选中事件回调
                        SimpleDateFormat formatter   =   new SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");
                        mFishPutTime = date.getTime();
                        String putTime = formatter.format(mFishPutTime);
                        tvFishPutTimeValue.setText(putTime);
                    }
                })
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                        .build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
            }
        });

        //拉杆时间
        tvFishStartTimeValue=view.findViewById(R.id.tv_fish_start_time_value);
        // Works the same way as the put-time picker, but fills the start time.
        tvFishStartTimeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerView.Builder(ReleaseFishPutActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //选中事件回调
                        SimpleDateFormat formatter   =   new SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");
                        mFishStartTime = date.getTime();
                        String startTime = formatter.format(mFishStartTime);
                        tvFishStartTimeValue.setText(startTime);
                    }
                })
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                        .build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
            }
        });

        //鱼种选择
        tvFishTypeValue=view.findViewById(R.id.tv_fish_type_value);
        tvFishTypeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser sends its choice back by posting a FishTypeList on RxBus, which the
                // subscription below handles.
                CommonFragmentActivity.showFragment(ReleaseFishPutActivity.this,FishTypeChooseFragment.class,"鱼种选择");
            }
        });

        // Kept in mSubscriptions together with the coupon request. Each FishTypeList posted on the
        // bus replaces the label text.
        mSubscriptions.add(RxBus.getDefault().toObserverable(FishTypeChooseFragment.FishTypeList.class)
                .subscribe(new Action1<FishTypeChooseFragment.FishTypeList>() {
                    @Override
                    public void call(FishTypeChooseFragment.FishTypeList fishTypeList) {
                        StringBuffer stringBuffer = new StringBuffer();
                        // Joins the names with commas and adds none after the last one; for
                        // example, [A, B, C] gives A,B,C.
                        for(int i=0;i<fishTypeList.getFishTypeList().size();i++){
                            stringBuffer.append(fishTypeList.getFishTypeList().get(i));
                            if (i != fishTypeList.getFishTypeList().size()-1) {
                                stringBuffer.append(",");
                            }
                        }
                        stringBuffer.substring(0,stringBuffer.length()-1);
                        tvFishTypeValue.setText(stringBuffer);
                    }
                }));

        etAverageSizeValue=view.findViewById(R.id.et_average_size_value);
        etTotalNumValue=view.findViewById(R.id.et_total_num_value);
        etDirectPriceValue1=view.findViewById(R.id.et_direct_price_value1);
        etDirectPriceValue2=view.findViewById(R.id.et_direct_price_value2);
        etIndirectPriceValue1=view.findViewById(R.id.et_indirect_price_value1);
        etIndirectPriceValue2=view.findViewById(R.id.et_indirect_price_value2);
        etBackCashValue=view.findViewById(R.id.et_back_cash_value);
        etBackTicketValue=view.findViewById(R.id.et_back_ticket_value);

        btnAddCoupon=view.findViewById(R.id.btn_add_coupon);
        // Each tap builds a new dialog, prefilled from any coupon values already saved.
        btnAddCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               couponDialog();
            }
        });

        return view;
    }


    /**
     * Confirm requires a discount, then saves the discount, a day-precision expiry and the
     * description, and relabels the add-coupon button. Cancel clears those values and restores the
     * button's original label.
     */
    private void couponDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.coupon_dialog_input, null);

        etDiscountValue = view.findViewById(R.id.et_discount_value);
        if (!StringUtils.isEmpty(mCouponDiscount)) {
            etDiscountValue.setText(mCouponDiscount);
        }

        //时间选择器
        LinearLayout timePickerLayout = view.findViewById(R.id.timepickerLayout);
        TextView tvCouponCancel = view.findViewById(R.id.tv_coupon_cancel);
        TextView tvCouponSure = view.findViewById(R.id.tv_coupon_sure);
        // 只显示年月日
        wheelTime = new WheelTime(timePickerLayout, TimePickerView.Type.YEAR_MONTH_DAY, 17, 18);
        //初始化选择器时间
        setTime();

        //详情介绍
        view.findViewById(R.id.tv_coupon_inst_value).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the coupon instructions page in NewsDetailActivity, passing the page
                // through the key_url extra.
                Intent intent = new Intent(ReleaseFishPutActivity.this.mContext, NewsDetailActivity.class);
                intent.putExtra("key_url", "http://203.0.113.10:8080/fishing/resources/instruction/2/1.html");
                mContext.startActivity(intent);
            }
        });

        etCouponDetail = view.findViewById(R.id.et_coupon_detail);
        if (!StringUtils.isEmpty(mCouponDesc)) {
            etCouponDetail.setText(mCouponDesc);
        }

        mCouponDialog = new MaterialDialog.Builder(this).customView(view, false)
                .canceledOnTouchOutside(true)
                .build();

        // Clearing the values also sets mCouponExists to false, so onReleaseSuccess goes back to
        // the plain release path.
        tvCouponCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCouponDialog.dismiss();

                //清空数据
                ReleaseFishPutActivity.this.mCouponDiscount = "";
                ReleaseFishPutActivity.this.mCouponDeadLine = 0l;
                ReleaseFishPutActivity.this.mCouponDesc = "";
                ReleaseFishPutActivity.this.mCouponExists = false;

                ReleaseFishPutActivity.this.btnAddCoupon.setText("添加优惠券");
                mCouponDialog.dismiss();
            }
        });

        tvCouponSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty discount only shows a toast and keeps the dialog open; nothing is
                // saved.
                if (StringUtils.isEmpty(etDiscountValue.getText().toString())) {
                    ToastUtil.getInstance().showToast("折扣额不能为空");
                } else {
                    mCouponDialog.dismiss();

                    try {
                        // The wheel's text is parsed with WheelTime.dateFormat and reformatted as
                        // yyyy-MM-dd. The deadline is therefore the chosen day's timestamp, and a
                        // discount of 10 labels the button 抵扣10元有效期至 followed by that day.
                        Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                        SimpleDateFormat formatter   =   new SimpleDateFormat   ("yyyy-MM-dd");
                        String time = formatter.format(date);

                        ReleaseFishPutActivity.this.mCouponDiscount = etDiscountValue.getText().toString();
                        ReleaseFishPutActivity.this.mCouponDeadLine = FishManUtils.convertTimeToTimeStamp2(time);
                        ReleaseFishPutActivity.this.mCouponDesc = ReleaseFishPutActivity.this.etCouponDetail.getText().toString();
                        ReleaseFishPutActivity.this.mCouponExists = true;
                        ReleaseFishPutActivity.this.btnAddCoupon.setText("抵扣" + mCouponDiscount + "元有效期至" + time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mCouponDialog.show();
    }

    /**
     * Refills the form from the template entry at position by undoing encapsulateContent's
     * formatting. A null or empty response list leaves the form unchanged.
     */
    @Override
    protected void processPostData(UseTemplateFragment.JumpToRelease
                                           postData) {

        String data = postData.getJson();
        int position = postData.getPosition();

        Gson gson = new GsonBuilder().create();
        HttpResult<List<NewsContentFishPut>> httpResult = gson.fromJson(data,
                new TypeToken<HttpResult<List<NewsContentFishPut>>>(){}.getType());

        if (httpResult.response!=null && httpResult.response.size()!=0) {
            NewsContentFishPut newsContentFishPut = httpResult.response.get(position);

            if (newsContentFishPut != null) {
                tvFishAddressValue.setText(newsContentFishPut.getPutFishAdress());
                // The template keeps the times as timestamps; they are shown as the time pickers
                // show them, the form encapsulateContent parses back.
                tvFishPutTimeValue.setText(formatTime(newsContentFishPut.getPutFishTime()));
                tvFishStartTimeValue.setText(formatTime(newsContentFishPut.getStartFishTime()));
                tvFishTypeValue.setText(newsContentFishPut.getFishType());
                etAverageSizeValue.setText(newsContentFishPut.getAvgSize());
                etTotalNumValue.setText(newsContentFishPut.getPutFishWeight());

                String directPrice = newsContentFishPut.getDirectPrice();
                if(!StringUtils.isEmpty(directPrice)){
                    // Splits, for example, 50元/4小时 into 50, the text before the first 元, and 4,
                    // the text between 元/ and 小时.
                    etDirectPriceValue1.setText(directPrice.substring(0, directPrice.indexOf("元")));
                    etDirectPriceValue2.setText(directPrice.substring(directPrice.indexOf("元/")+2,directPrice.indexOf("小时")));
                }

                String inDirectPrice = newsContentFishPut.getInDirectPrice();
                if(!StringUtils.isEmpty(inDirectPrice)){
                    etIndirectPriceValue1.setText(inDirectPrice.substring(0, inDirectPrice.indexOf("元")));
                    etIndirectPriceValue2.setText(inDirectPrice.substring(inDirectPrice.indexOf("元/")+2,inDirectPrice.indexOf("小时")));
                }

                String backCash = newsContentFishPut.getBackCash();
                if(!StringUtils.isEmpty(backCash)){
                    // Removes the 元/斤 suffix that encapsulateContent added, so 3元/斤 becomes 3
                    // again.
                    etBackCashValue.setText(newsContentFishPut.getBackCash().replace("元/斤",""));
                }

                String backTicket = newsContentFishPut.getBackTicket();
                if(!StringUtils.isEmpty(backTicket)){
                    etBackTicketValue.setText(newsContentFishPut.getBackTicket().replace("元/斤",""));
                }
            }
        }

    }

    /**
     * A stored timestamp in the time pickers' "yyyy-MM-dd HH:mm:ss" form; "" when none was picked
     * (stored as "0").
     */
    private static String formatTime(String timeStamp) {
        if (StringUtils.isEmpty(timeStamp) || "0".equals(timeStamp)) {
            return "";
        }
        // Long.parseLong expects a millisecond count, which DateFormat.format accepts as a Number.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.parseLong(timeStamp));
    }

    /**
     * Seeds the coupon wheel from date when it is set, or from the current moment otherwise. All
     * six fields are passed, although the wheel is built to show only year, month and day.
     */
    private void setTime() {
        int year, month, day, hours, minute, seconds;
        Calendar calendar = Calendar.getInstance();
        if (date == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            year = calendar.get(Calendar.YEAR);
            // Calendar months are zero-based and are passed to the wheel unchanged.
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hours = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            seconds = calendar.get(Calendar.SECOND);
        } else {
            year = date.get(Calendar.YEAR);
            month = date.get(Calendar.MONTH);
            day = date.get(Calendar.DATE);
            hours = date.get(Calendar.HOUR_OF_DAY);
            minute = date.get(Calendar.MINUTE);
            seconds = date.get(Calendar.SECOND);
        }
        wheelTime.setPicker(year, month, day, hours, minute, seconds);
    }


    /**
     * Without a coupon, the base success handling runs. With a coupon, the base handler is
     * skipped, and this method publishes a coupon linked to the released item's news id.
     */
    @Override
    protected void onReleaseSuccess(HttpResult<ReleaseResponse> result) {
        if (!mCouponExists) {
            super.onReleaseSuccess(result);
        } else {
            //带优惠券发布
            ReleaseResponse response = result.response;

            CouponRelease couponRelease = new CouponRelease();

            // Without stored user data, no coupon is sent and a failure toast is shown. By this
            // point the release itself has already been accepted.
            if (getDataRepository().getPreferencesHelper() != null && getDataRepository().getPreferencesHelper().getUserData()!=null) {
                couponRelease.setStk(getDataRepository().getPreferencesHelper().getUserData().getToken().getStk());

                CouponRelease.Coupon coupon = new CouponRelease.Coupon();
                // The news id and discount are parsed as integers; the discount field takes whole
                // numbers only.
                coupon.setContent(Integer.valueOf(response.getNewsId()));
                coupon.setDes(mCouponDesc);
                // The coupon is valid from the moment it is published until the chosen day's
                // timestamp.
                coupon.setEffectiveTime(System.currentTimeMillis());
                coupon.setExpireTime(mCouponDeadLine);
                coupon.setPublisher(Integer.valueOf(getClientId()));
                coupon.setPublisher(getDataRepository().getPreferencesHelper().getFisheryInfo().getId());
                coupon.setTitle(getDataTitle());
                coupon.setType(2);
                coupon.setTypeDesc(Integer.valueOf(mCouponDiscount));
                couponRelease.setCoupon(coupon);

                // The raw reply is logged before the subscriber parses it.
                Subscription subscription = getDataRepository().publishCoupon(couponRelease)
                        .doOnNext(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                LogUtil.i("---->publish coupon " + s);
                            }
                        })
                        .subscribe(new HttpSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                Gson gson = new GsonBuilder().create();

                                HttpResult<Object>   httpResult = gson.fromJson(s,
                                        new TypeToken<HttpResult<Object>>() {
                                        }.getType());
                                // The reply is parsed as a generic HttpResult. Code 1 closes the
                                // screen and shows the server's message; any other code only shows
                                // the message and keeps the form open.
                                if (httpResult.code.equals("1")) {
                                    finish();

                                    showToast(httpResult.message);
                                } else{
                                    showToast(httpResult.message);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The super call runs first, then the generic failure toast is
                                // shown.
                                super.onError(e);

                                showToast("发布失败");
                            }
                        });

                mSubscriptions.add(subscription);
            } else {
                showToast("发布失败");
            }
        }

    }

    /**
     * Replaces the base checks completely without calling super. It checks title, average size and
     * total amount in that order and shows a toast only for the first one that is empty; no other
     * field is checked here.
     */
    @Override
    protected boolean nullValidation() {

        boolean result = false;
        if(StringUtils.isEmpty(etTitle.getText().toString())){
            showToast("请填写标题内容");
        }else if(StringUtils.isEmpty(etAverageSizeValue.getText().toString())){
            showToast("请填写平均个体");
        }else if(StringUtils.isEmpty(etTotalNumValue.getText().toString())){
            showToast("请填写放鱼总量");
        }else{
            result = true;
        }

        return result;
    }

}
