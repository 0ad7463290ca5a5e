/*
 * Provides the second-hand version of the release form. getTopLayoutView inflates inputs for
 * contact name, phone, WeChat, deal type and deal address, wires a wheel dialog for the deal type,
 * and opens LocateActivity when the address is tapped. The location that LocateActivity posts on
 * RxBus comes back through a subscription set up in the same method and fills the address text and
 * the inherited latitude and longitude. encapsulateContent copies the widget texts into a
 * FishingSecondHand, and processPostData prefills them from a published entry, so both depend on
 * getTopLayoutView having assigned the widgets.
 */
package com.valdevik.fishmannew.module.release;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valdevik.fishmannew.LocateActivity;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.ContentList;
import com.valdevik.fishmannew.data.FishingDataList;
import com.valdevik.fishmannew.data.FishingSecondHand;
import com.valdevik.fishmannew.data.NewsContentSecondHand;
import com.valdevik.fishmannew.module.WheelView;
import com.valdevik.fishmannew.module.template.UseTemplateFragment;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

public class ReleaseSecondHandActivity extends ReleaseBaseActivity {

    /**
     * Options in the deal-type wheel; the confirmed one becomes tvDealTypeValue's text.
     */
    private static final String[] DEAL_TYPES = new String[]{"线上交易", "线下交易"};
    private MaterialDialog mWheelDialog;

    @Override
    protected String getLayoutTitle() {
        return "二手";
    }
    @Override
    protected String getNavId() {
        // Same id "7" that SearchViewActivity routes to DetailSecondHandActivity.
        return "7";
    }

    @Override
    protected FishingDataList encapsulateContent(FishingDataList fishingDataList, ContentList contentData) {
        FishingSecondHand secondHand = new FishingSecondHand();
        secondHand.content = contentData;
        secondHand.dealType = tvDealTypeValue.getText().toString();
        secondHand.linkman = etContactValue.getText().toString();
        // The address is the displayed text only, whether it came from the location screen, a
        // prefill or the layout's initial text; no coordinates are set on this object here.
        secondHand.dealAdress = tvDealAddressValue.getText().toString();
        secondHand.wechat = etWechatValue.getText().toString();
        secondHand.phoneNumber = etPhoneValue.getText().toString();
        fishingDataList.secondHand = secondHand;
        return fishingDataList;
    }

    /**
     * Null until getTopLayoutView assigns them.
     */
    EditText etContactValue;
    EditText etPhoneValue;
    EditText etWechatValue;
    TextView tvDealTypeValue;
    TextView tvDealAddressValue;
    @Override
    protected View getTopLayoutView() {
        View view = LayoutInflater.from(this).inflate(R.layout.prj_release_second_hand_input_layout, null);
        etContactValue = view.findViewById(R.id.et_contact_value);
        etPhoneValue = view.findViewById(R.id.et_phone_value);
        etWechatValue = view.findViewById(R.id.et_wechat_value);
        tvDealTypeValue = view.findViewById(R.id.tv_deal_type_value);
        View wheelLayout = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        final WheelView wv = wheelLayout.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(Arrays.asList(DEAL_TYPES));
        wv.setSeletion(3);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
            }
        });

        // One dialog instance is reused for every tap, so the wheel remembers its last position;
        // only the positive button writes the chosen deal type.
        mWheelDialog = new MaterialDialog.Builder(this)
                .customView(wheelLayout, false)
                .canceledOnTouchOutside(false)
                .positiveText("确定")
                .negativeText("取消")
                .title("类别选择")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        tvDealTypeValue.setText(wv.getSeletedItem());
                    }
                })
                .build();

        tvDealTypeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWheelDialog.show();
            }
        });
        tvDealAddressValue = view.findViewById(R.id.tv_deal_address_value);
        tvDealAddressValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen place is not returned here; it arrives through the RxBus subscription
                // below.
                startActivity(LocateActivity.class);
            }
        });
        // Receives the result posted by LocateActivity; the subscription ends when this screen is
        // destroyed.
        mSubscriptions.add(RxBus.getDefault().toObserverable(LocateActivity.LocationFromBaidu.class).subscribe(new Action1<LocateActivity.LocationFromBaidu>() {
            @Override
            public void call(LocateActivity.LocationFromBaidu data) {
                // Address and coordinates are applied independently: a non-empty address updates
                // the text even when the coordinates are zero.
                if(data!=null){
                    if(!StringUtils.isEmpty(data.getAddress())){
                        tvDealAddressValue.setText(data.getAddress());
                    }
                    // Both must be non-zero, so a result such as latitude 0 with longitude 120.5
                    // is ignored and the previous latitude and longitude stay. Accepted values are
                    // kept as decimal strings, e.g. 30.25 becomes "30.25".
                    if(data.getLatitude()!=0d&&data.getLongitude()!=0d){
                        latitude=String.valueOf(data.getLatitude());
                        longitude=String.valueOf(data.getLongitude());
                    }
                }
            }
        }));
        return view;
    }

    @Override
    protected void processPostData(UseTemplateFragment.JumpToRelease data) {
        final String dataStr = data.getJson();
        final int position = data.getPosition();
        Gson gson = new GsonBuilder().create();

        HttpResult<List<NewsContentSecondHand>> result = gson.fromJson(dataStr, new TypeToken<HttpResult<List<NewsContentSecondHand>>>() {
        }.getType());

        // Takes the entry at position from the parsed list; position must be a valid index into
        // result.response.
        NewsContentSecondHand newsContentSecondHand = result.response.get(position);
        // Only non-empty values replace widget text, and only these five text fields are restored;
        // latitude and longitude keep whatever they held.
        if (!StringUtils.isEmpty(newsContentSecondHand.getLinkMan())) {
            etContactValue.setText(newsContentSecondHand.getLinkMan());
        }
        if (!StringUtils.isEmpty(newsContentSecondHand.getPhoneNumber())) {
            etPhoneValue.setText(newsContentSecondHand.getPhoneNumber());
        }
        if (!StringUtils.isEmpty(newsContentSecondHand.getWechat())) {
            etWechatValue.setText(newsContentSecondHand.getWechat());
        }
        if (!StringUtils.isEmpty(newsContentSecondHand.getDealType())) {
            tvDealTypeValue.setText(newsContentSecondHand.getDealType());
        }
        if (!StringUtils.isEmpty(newsContentSecondHand.getDealAdress())) {
            tvDealAddressValue.setText(newsContentSecondHand.getDealAdress());
        }
    }

}
