/*
 * Shows a fishing-skill article. onDataReceived parses the JSON reply as a list of
 * NewsContentFishSkill, keeps the first item and fills the WeChat, category and create-flag rows
 * built by getTopLayoutView. Any row without a value is hidden. The location line shows the item's
 * city name, while getDetailLocation returns the item's address, so the two can differ.
 * getTopLayoutView must run first because onDataReceived writes to the views it looks up.
 */
package com.valdevik.fishmannew.module.main.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.NewsContentFishSkill;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 钓技详情页
 */
public class DetailFishSkillActivity extends DetailBaseActivity {
    /**
     * Set in onDataReceived; getDetailLocation dereferences it, so it needs a parsed reply first.
     */
    private NewsContentFishSkill fishSkill;

    TextView detailWechatValue;
    private LinearLayout detailWechatLayout;
    private TextView detailCategoryValue;
    private LinearLayout detailCategoryLayout;
    private TextView detailCreateFlagValue;
    private LinearLayout detailCreateFlagLayout;

    @Override
    protected String getDetailTitle() {
        return "钓技详情";
    }
    @Override
    protected String getDetailLocation() {
        return fishSkill.getAddress();
    }
    @Override
    protected void onDataReceived(final String netJson
    ) {
        Gson gson = new GsonBuilder().create();
        HttpResult<List<NewsContentFishSkill>> response = gson.fromJson(
                netJson, new TypeToken<HttpResult<List<NewsContentFishSkill>>>() {
                }.getType());
        // Only the first entry is used; an empty list makes get(0) throw.
        fishSkill = response.response.get(0);
        if (StringUtils.isEmpty(fishSkill.getWechat())) {
            detailWechatLayout.setVisibility(View.GONE);
        } else {
            detailWechatValue.setText(fishSkill.getWechat());
        }
        if (StringUtils.isEmpty(fishSkill.getSkillType())) {
            detailCategoryLayout.setVisibility(View.GONE);
        } else {
            detailCategoryValue.setText(fishSkill.getSkillType());
        }
        // The create-flag row appears only for the value "1", shown as 原创 (original). Any other
        // value, e.g. "0", hides it just like an empty one.
        if (StringUtils.isEmpty(fishSkill.getCreateFlag())) {
            detailCreateFlagLayout.setVisibility(View.GONE);
        } else {
            if (fishSkill.getCreateFlag().equals("1")) {
                detailCreateFlagValue.setText("原创");
            } else {
                detailCreateFlagLayout.setVisibility(View.GONE);
            }
        }
        // Shows the city name, not the address that getDetailLocation returns.
        detailLocation.setText(fishSkill.getCityName());

    }


    @Override
    protected View getTopLayoutView() {
        View topLayout = LayoutInflater.from(DetailFishSkillActivity.this).inflate(R.layout.prj_content_fish_skill_top_layout, null);
        detailWechatValue = topLayout.findViewById(R.id.detail_wechat_value);
        detailWechatLayout = topLayout.findViewById(R.id.detail_wechat_layout);
        // Copies the WeChat text displayed at tap time, so it acts on what onDataReceived set.
        detailWechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copy(detailWechatValue.getText().toString(), mContext);
            }
        });
        // Category and create-flag rows are not clickable; only their visibility and text change
        // in onDataReceived.
        detailCategoryValue = topLayout.findViewById(R.id.detail_category_value);
        detailCategoryLayout = topLayout.findViewById(R.id.detail_category_layout);
        detailCreateFlagValue = topLayout.findViewById(R.id.detail_create_flag_value);
        detailCreateFlagLayout = topLayout.findViewById(R.id.detail_create_flag_layout);
        return topLayout;
    }
}
