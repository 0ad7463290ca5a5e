/*
 * Shows a second-hand listing. onDataReceived parses the JSON reply as a list of
 * NewsContentSecondHand and keeps the first item in secondHand. It fills the contact person,
 * WeChat, phone, deal type and deal place rows from getTopLayoutView, hiding each row whose value
 * is empty. The location line shows the city name, whereas getDetailLocation returns the listing's
 * address. Tapping the phone row passes its shown text to callNumNow, and tapping the WeChat row
 * copies it, so both act on values onDataReceived has written.
 */
package com.valdevik.fishmannew.module.main.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.NewsContentSecondHand;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 二手详情页
 */
public class DetailSecondHandActivity extends DetailBaseActivity {
    /**
     * Set in onDataReceived; getDetailLocation reads it without a check, so it needs a parsed
     * reply first.
     */
    private NewsContentSecondHand secondHand;

    /**
     * Paired fields: each LinearLayout is a whole row that gets hidden, and its TextView holds the
     * value.
     */
    LinearLayout detailLinkmanLayout;
    TextView detailLinkmanValue;
    LinearLayout detailWechatLayout;
    TextView detailWechatValue;
    LinearLayout detailPhoneLayout;
    TextView detailPhoneValue;
    LinearLayout detailDealTypeLayout;
    TextView detailDealTypeValue;
    LinearLayout detailDealPlaceLayout;
    TextView detailDealPlaceValue;


    @Override
    protected String getDetailTitle() {
        return "二手详情";
    }

    @Override
    protected String getDetailLocation() {
        return secondHand.getAddress();
    }

    @Override
    protected void onDataReceived(final String contentData) {
        Gson gson = new GsonBuilder().create();
        HttpResult<List<NewsContentSecondHand>> response = gson.fromJson(
                contentData, new TypeToken<HttpResult<List<NewsContentSecondHand>>>() {
                }.getType());
        // Only the first entry is shown; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        secondHand = response.response.get(0);
        // Every row follows the same rule: an empty value sets the row to GONE, and otherwise the
        // raw string is shown.
        if (StringUtils.isEmpty(secondHand.getLinkMan())) {
            detailLinkmanLayout.setVisibility(View.GONE);
        } else {
            detailLinkmanValue.setText(secondHand.getLinkMan());
        }
        if (StringUtils.isEmpty(secondHand.getWechat())) {
            detailWechatLayout.setVisibility(View.GONE);
        } else {
            detailWechatValue.setText(secondHand.getWechat());
        }
        if (StringUtils.isEmpty(secondHand.getPhoneNumber())) {
            detailPhoneLayout.setVisibility(View.GONE);
        } else {
            detailPhoneValue.setText(secondHand.getPhoneNumber());
        }
        // A deal type of "0" is treated like an empty value and hides the row.
        if (StringUtils.isEmpty(secondHand.getDealType()) || secondHand.getDealType().equals("0")) {
            detailDealTypeLayout.setVisibility(View.GONE);
        } else {
            // Any other deal type, e.g. "1", is shown as the raw string without being mapped to a
            // label.
            detailDealTypeValue.setText(secondHand.getDealType());
        }
        if (StringUtils.isEmpty(secondHand.getDealAdress())) {
            detailDealPlaceLayout.setVisibility(View.GONE);
        } else {
            detailDealPlaceValue.setText(secondHand.getDealAdress());
        }

        // City name here, while getDetailLocation supplies the address.
        detailLocation.setText(secondHand.getCityName());

    }

    @Override
    protected View getTopLayoutView() {
        // Must run before onDataReceived, which writes to every view field looked up here; the
        // null parent leaves the XML root's layout_* attributes unapplied.
        View topLayout = LayoutInflater.from(DetailSecondHandActivity.this).inflate(R.layout.prj_content_second_hand_top_layout, null);
        detailLinkmanValue = topLayout.findViewById(R.id.detail_linkman_value);
        detailLinkmanLayout = topLayout.findViewById(R.id.detail_linkman_layout);
        detailWechatValue = topLayout.findViewById(R.id.detail_wechat_value);
        detailWechatLayout = topLayout.findViewById(R.id.detail_wechat_layout);
        detailWechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copy(detailWechatValue.getText().toString(), mContext);
            }
        });
        detailPhoneValue = topLayout.findViewById(R.id.detail_phone_value);
        detailPhoneLayout = topLayout.findViewById(R.id.detail_phone_layout);
        // Reads the phone text at click time, so it passes the number onDataReceived displayed.
        detailPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callNumNow(detailPhoneValue.getText().toString());
            }
        });
        detailDealTypeValue = topLayout.findViewById(R.id.detail_deal_type_value);
        detailDealTypeLayout = topLayout.findViewById(R.id.detail_deal_type_layout);
        detailDealPlaceValue = topLayout.findViewById(R.id.detail_deal_place_value);
        detailDealPlaceLayout = topLayout.findViewById(R.id.detail_deal_place_layout);
        return topLayout;
    }

}
