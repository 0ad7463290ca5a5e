/*
 * Detail screen for a fishing catch post. It supplies the base activity with a top layout of five
 * label rows, a fixed title and an address. onDataReceived fills those rows from the server JSON,
 * hiding each row whose value is empty. It uses fields set by getTopLayoutView, so that method
 * must run first. getDetailLocation reads the parsed item, so it needs onDataReceived to have run.
 */
package com.valdevik.fishmannew.module.main.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.NewsContentFishingGet;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DetailFishGetActivity extends DetailBaseActivity {


    private NewsContentFishingGet contentFishingGet;
    TextView detailDateValue;
    TextView detailPlaceValue;
    TextView detailBaitValue;
    TextView detailEquipValue;
    TextView detailFishTypeValue;
    LinearLayout detailDateValueLayout;
    LinearLayout detailPlaceValueLayout;
    LinearLayout detailBaitValueLayout;
    LinearLayout detailEquipValueLayout;
    LinearLayout detailFishTypeValueLayout;

    @Override
    protected void onDataReceived(String response) {
        // The TypeToken keeps the generic HttpResult<List<...>> type, so Gson builds typed items
        // instead of maps.
        Gson gson = new GsonBuilder().create();
        HttpResult<List<NewsContentFishingGet>> result = gson.fromJson(response, new
                TypeToken<HttpResult<List<NewsContentFishingGet>>>() {
                }.getType());
        // Only the first element of the response list is used, so the list must contain at least
        // one item.
        contentFishingGet = result.response.get(0);
        // An empty bait hides the whole row, label included; otherwise the value is shown. The
        // four checks below follow the same pattern.
        if (StringUtils.isEmpty(contentFishingGet.getBait())) {
            detailBaitValueLayout.setVisibility(View.GONE);
        } else {
            detailBaitValue.setText(contentFishingGet.getBait());
        }

        if (StringUtils.isEmpty(contentFishingGet.getFishTime())) {
            detailDateValueLayout.setVisibility(View.GONE);
        } else {
            // The fish time arrives as a timestamp string and is formatted for display.
            detailDateValue.setText(FishManUtils.convertTimeStampToStr(contentFishingGet.getFishTime()));
        }

        if (StringUtils.isEmpty(contentFishingGet.getEquip())) {
            detailEquipValueLayout.setVisibility(View.GONE);
        } else {
            detailEquipValue.setText(contentFishingGet.getEquip());
        }

        if (StringUtils.isEmpty(contentFishingGet.getLocation())) {
            detailPlaceValueLayout.setVisibility(View.GONE);
        } else {
            detailPlaceValue.setText(contentFishingGet.getLocation());
        }

        if (StringUtils.isEmpty(contentFishingGet.getFishType())) {
            detailFishTypeValueLayout.setVisibility(View.GONE);
        } else {
            detailFishTypeValue.setText(contentFishingGet.getFishType());
        }

        // detailLocation belongs to the base layout and shows the city name; getDetailLocation
        // returns the full address instead.
        detailLocation.setText(contentFishingGet.getCityName());
    }

    @Override
    protected View getTopLayoutView() {
        // Inflated with no parent; the base activity decides where it is attached.
        View topLayout = LayoutInflater.from(this).inflate(R.layout.prj_content_fish_get_top_layout, null);
        detailDateValue  = topLayout.findViewById(R.id.detail_date_value);
        detailDateValueLayout = topLayout.findViewById(R.id.detail_date_layout);
        detailPlaceValue = topLayout.findViewById(R.id.detail_place_value);
        detailPlaceValueLayout = topLayout.findViewById(R.id.detail_place_layout);
        detailBaitValue = topLayout.findViewById(R.id.detail_bait_value);
        detailBaitValueLayout = topLayout.findViewById(R.id.detail_bait_layout);
        detailEquipValue = topLayout.findViewById(R.id.detail_equip_value);
        detailEquipValueLayout = topLayout.findViewById(R.id.detail_equip_layout);
        detailFishTypeValue = topLayout.findViewById(R.id.detail_fish_type_value);
        detailFishTypeValueLayout = topLayout.findViewById(R.id.detail_fish_type_layout);
        return topLayout;
    }

    @Override
    protected String getDetailLocation() {
        // Returns the address of the item parsed in onDataReceived.
        return contentFishingGet.getAddress();
    }

    @Override
    protected String getDetailTitle() {
        // Fixed title for this screen type, meaning "catch details".
        return "鱼获详情";
    }


}
