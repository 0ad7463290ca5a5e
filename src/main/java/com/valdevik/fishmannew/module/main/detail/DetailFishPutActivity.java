/*
 * Shows a fish-stocking entry. onDataReceived parses the JSON reply as a list of
 * NewsContentFishPut, stores the first item in contentFishPut and fills eleven rows built by
 * getTopLayoutView. Each row is a LinearLayout holding a value TextView, and an empty value hides
 * the layout. Times go through FishManUtils.convertTimeStampToStr, and weights get the jin unit
 * appended. Contact, avatar and location come from the angling site model, which may be null.
 * getDetailLocation reads the site address from the stored item, so it relies on a reply having
 * been parsed.
 */
package com.valdevik.fishmannew.module.main.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.NewsContentFishPut;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 放鱼详情页
 */
public class DetailFishPutActivity extends DetailBaseActivity {

    /**
     * Fields come in value/layout pairs: the TextView receives the text, and the LinearLayout is
     * the whole row and is what gets hidden.
     */
    TextView detailPutFishTimeValue;
    private LinearLayout detailPutFishTimeLayout;
    TextView detailStartFishTimeValue;
    private LinearLayout detailStartFishTimeLayout;
    TextView detailDirectPriceValue;
    private LinearLayout detailDirectPriceLayout;
    TextView detailIndirectPriceValue;
    private LinearLayout detailIndirectPriceLayout;
    TextView detailBackTicketValue;
    private LinearLayout detailBackTicketLayout;
    TextView detailBackCashValue;
    private LinearLayout detailBackCashLayout;
    TextView detailFishTypeValue;
    private LinearLayout detailFishTypeLayout;
    TextView detailPutFishWeightValue;
    private LinearLayout detailPutFishWeightLayout;
    TextView detailAvgSizeValue;
    private LinearLayout detailAvgSizeLayout;
    TextView detailPhoneValue;
    private LinearLayout detailPhoneLayout;
    TextView detailWechatValue;
    private LinearLayout detailWechatLayout;
    /**
     * Kept after parsing so getDetailLocation and the map click listener can read the angling site
     * later.
     */
    private NewsContentFishPut contentFishPut;


    @Override
    protected String getDetailTitle() {
        return "放鱼详情";
    }

    @Override
    protected String getDetailLocation() {
        // Needs onDataReceived to have stored an item whose site model is set; if either is
        // missing, this throws NullPointerException.
        return contentFishPut.getAnglingSiteModel().getAddress();
    }
    @Override
    protected void onDataReceived(final String contentData) {
        // The TypeToken subclass carries the generic type, so each list element is built as a
        // NewsContentFishPut.
        Gson gson = new GsonBuilder().create();
        HttpResult<List<NewsContentFishPut>> response = gson.fromJson(
                contentData, new TypeToken<HttpResult<List<NewsContentFishPut>>>() {
                }.getType());
        // Only the first entry is used; an empty list makes get(0) throw.
        contentFishPut = response.response.get(0);
        // Time fields reach FishManUtils.convertTimeStampToStr only when non-empty, so the
        // formatter never gets an empty or null string from here.
        if (StringUtils.isEmpty(contentFishPut.getPutFishTime())) {
            detailPutFishTimeLayout.setVisibility(View.GONE);
        } else {
            detailPutFishTimeValue.setText(FishManUtils.convertTimeStampToStr(contentFishPut.getPutFishTime()));
        }
        if (StringUtils.isEmpty(contentFishPut.getStartFishTime())) {
            detailStartFishTimeLayout.setVisibility(View.GONE);
        } else {
            detailStartFishTimeValue.setText(FishManUtils.convertTimeStampToStr(contentFishPut.getStartFishTime()));
        }
        // The price, back ticket, back cash and fish type values are shown verbatim, with no unit
        // or formatting added.
        if (StringUtils.isEmpty(contentFishPut.getDirectPrice())) {
            detailDirectPriceLayout.setVisibility(View.GONE);
        } else {
            detailDirectPriceValue.setText(contentFishPut.getDirectPrice());
        }
        if (StringUtils.isEmpty(contentFishPut.getInDirectPrice())) {
            detailIndirectPriceLayout.setVisibility(View.GONE);
        } else {
            detailIndirectPriceValue.setText(contentFishPut.getInDirectPrice());
        }
        if (StringUtils.isEmpty(contentFishPut.getBackTicket())) {
            detailBackTicketLayout.setVisibility(View.GONE);
        } else {
            detailBackTicketValue.setText(contentFishPut.getBackTicket());
        }
        if (StringUtils.isEmpty(contentFishPut.getBackCash())) {
            detailBackCashLayout.setVisibility(View.GONE);
        } else {
            detailBackCashValue.setText(contentFishPut.getBackCash());
        }
        if (StringUtils.isEmpty(contentFishPut.getFishType())) {
            detailFishTypeLayout.setVisibility(View.GONE);
        } else {
            detailFishTypeValue.setText(contentFishPut.getFishType());
        }
        if (StringUtils.isEmpty(contentFishPut.getPutFishWeight())) {
            detailPutFishWeightLayout.setVisibility(View.GONE);
        } else {
            // The unit is appended to the raw string, e.g. a weight of "500" shows as "500斤"; no
            // number parsing takes place, so any text passes through.
            detailPutFishWeightValue.setText(contentFishPut.getPutFishWeight() + "斤");
        }
        if (StringUtils.isEmpty(contentFishPut.getAvgSize())) {
            detailAvgSizeLayout.setVisibility(View.GONE);
        } else {
            detailAvgSizeValue.setText(contentFishPut.getAvgSize() + "斤");
        }
        // A null site model hides both contact rows; the || short-circuits, so getWeChat is never
        // called on null.
        if (contentFishPut.getAnglingSiteModel() == null || StringUtils.isEmpty(contentFishPut.getAnglingSiteModel().getWeChat())) {
            detailWechatLayout.setVisibility(View.GONE);
        } else {
            detailWechatValue.setText(contentFishPut.getAnglingSiteModel().getWeChat());
        }
        if (contentFishPut.getAnglingSiteModel() == null || StringUtils.isEmpty(contentFishPut.getAnglingSiteModel().getPhone())) {
            detailPhoneLayout.setVisibility(View.GONE);
        } else {
            detailPhoneValue.setText(contentFishPut.getAnglingSiteModel().getPhone());
        }
        // Avatar and name come from the site model, with its imgs value passed as the picture for
        // updateUserAvatarName.
        if (contentFishPut.getAnglingSiteModel() != null) {
            updateUserAvatarName(contentFishPut.getAnglingSiteModel().getImgs(), contentFishPut.getAnglingSiteModel().getName());
            detailLocation.setText(contentFishPut.getAnglingSiteModel().getAddress());
            // The listener reads contentFishPut when tapped, so it sees the field as it is then;
            // the coordinates go through Double.valueOf at that moment.
            detailLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChooseMapDialog mapDialog =
                            new ChooseMapDialog(DetailFishPutActivity.this, Double.valueOf(contentFishPut.getAnglingSiteModel().getLatitude()), Double.valueOf(contentFishPut.getAnglingSiteModel().getLongtitude()),
                                    contentFishPut.getAnglingSiteModel().getName(), contentFishPut.getAnglingSiteModel().getAddress());
                    mapDialog.show();
                }
            });
        }
    }


    @Override
    protected View getTopLayoutView() {
        // Must run before onDataReceived, which writes to every field looked up here; with a null
        // parent, the XML root's layout_* attributes are ignored.
        View topLayout = LayoutInflater.from(DetailFishPutActivity.this).inflate(R.layout.prj_content_fish_put_top_layout, null);
        detailPutFishTimeValue = topLayout.findViewById(R.id.detail_put_fish_time_value);
        detailPutFishTimeLayout = topLayout.findViewById(R.id.detail_put_fish_time_layout);
        detailStartFishTimeValue = topLayout.findViewById(R.id.detail_start_fish_time_value);
        detailStartFishTimeLayout = topLayout.findViewById(R.id.detail_start_fish_time_layout);
        detailDirectPriceValue = topLayout.findViewById(R.id.detail_direct_price_value);
        detailDirectPriceLayout = topLayout.findViewById(R.id.detail_direct_price_layout);
        detailIndirectPriceValue = topLayout.findViewById(R.id.detail_indirect_price_value);
        detailIndirectPriceLayout = topLayout.findViewById(R.id.detail_indirect_price_layout);
        detailBackTicketValue = topLayout.findViewById(R.id.detail_back_ticket_value);
        detailBackTicketLayout = topLayout.findViewById(R.id.detail_back_ticket_layout);
        detailBackCashValue = topLayout.findViewById(R.id.detail_back_cash_value);
        detailBackCashLayout = topLayout.findViewById(R.id.detail_back_cash_layout);
        detailFishTypeValue = topLayout.findViewById(R.id.detail_fish_type_value);
        detailFishTypeLayout = topLayout.findViewById(R.id.detail_fish_type_layout);
        detailPutFishWeightValue = topLayout.findViewById(R.id.detail_put_fish_weight_value);
        detailPutFishWeightLayout = topLayout.findViewById(R.id.detail_put_fish_weight_layout);
        detailAvgSizeValue = topLayout.findViewById(R.id.detail_avg_size_value);
        detailAvgSizeLayout = topLayout.findViewById(R.id.detail_avg_size_layout);
        detailPhoneValue = topLayout.findViewById(R.id.detail_phone_value);
        detailPhoneLayout = topLayout.findViewById(R.id.detail_phone_layout);
        // Tapping passes the currently displayed phone text to callNumNow, i.e. the value
        // onDataReceived set.
        detailPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callNumNow(detailPhoneValue.getText().toString());
            }
        });
        detailWechatValue = topLayout.findViewById(R.id.detail_wechat_value);
        detailWechatLayout = topLayout.findViewById(R.id.detail_wechat_layout);
        // Copies the displayed WeChat text with the inherited copy helper when the row is tapped.
        detailWechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copy(detailWechatValue.getText().toString(), mContext);
            }
        });
        return topLayout;
    }
}
