/*
 * Shows a new-product entry. onDataReceived parses the JSON reply into a list of
 * NewsContentFishNew, takes the first item and fills the rows built by getTopLayoutView, hiding
 * each row whose value is empty. Shop contact data comes from the item's kit shop model. That
 * model is kept in fishStore so getDetailLocation can read its address. getTopLayoutView must run
 * before onDataReceived, because onDataReceived writes to the views it looks up. The phone and
 * WeChat rows act on whatever text they show when tapped.
 */
package com.valdevik.fishmannew.module.main.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.FishStore;
import com.valdevik.fishmannew.data.NewsContentFishNew;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 新品详情页
 */
public class DetailFishNewActivity extends DetailBaseActivity {

    LinearLayout detailPhoneLayout;
    TextView detailPhoneValue;
    LinearLayout detailWechatLayout;
    TextView detailWechatValue;
    LinearLayout detailDescLayout;
    TextView detailDescValue;

    /**
     * Set only in onDataReceived, and only when the item carries a shop model; getDetailLocation
     * reads it without a check, so it needs that to have happened.
     */
    private FishStore fishStore;


    @Override
    protected String getDetailTitle() {
        return "新品详情";
    }

    @Override
    protected String getDetailLocation() {
        return fishStore.getAddress();
    }

    @Override
    protected void onDataReceived(final String contentData) {
        // The anonymous TypeToken subclass keeps the full generic type, so the list items come out
        // as NewsContentFishNew objects rather than generic maps.
        Gson gson = new GsonBuilder().create();
        HttpResult<List<NewsContentFishNew>> response = gson.fromJson(
                contentData, new TypeToken<HttpResult<List<NewsContentFishNew>>>() {
                }.getType());
        // Only the first list entry is used; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        final NewsContentFishNew fishNew = response.response.get(0);
        // An empty value hides the whole row, label included, rather than showing a blank value.
        if (StringUtils.isEmpty(fishNew.getProductIntroduce())) {
            detailDescLayout.setVisibility(View.GONE);
        } else {
            detailDescValue.setText(fishNew.getProductIntroduce());
        }
        // Without a shop model, the phone, WeChat, avatar and location parts keep whatever the
        // inflated layout gave them.
        if (fishNew.getKitShopModel() != null) {
            fishStore = fishNew.getKitShopModel();

            if (StringUtils.isEmpty(fishStore.getPhone())) {
                detailPhoneLayout.setVisibility(View.GONE);
            } else {
                detailPhoneValue.setText(fishStore.getPhone());
            }
            if (StringUtils.isEmpty(fishStore.getWeChat())) {
                detailWechatLayout.setVisibility(View.GONE);
            } else {
                detailWechatValue.setText(fishStore.getWeChat());
            }
            updateUserAvatarName(fishNew.getKitShopModel().getPortrait(), fishNew.getKitShopModel().getName());
            detailLocation.setText(fishNew.getKitShopModel().getAddress());
            // The coordinates are read and passed through Double.valueOf only when the location is
            // tapped, so any conversion error surfaces at tap time.
            detailLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChooseMapDialog mapDialog =
                            new ChooseMapDialog(DetailFishNewActivity.this, Double.valueOf(fishNew.getKitShopModel().getLatitude()), Double.valueOf(fishNew.getKitShopModel().getLongtitude()),
                                    fishNew.getKitShopModel().getName(), fishNew.getKitShopModel().getAddress());
                    mapDialog.show();
                }
            });
        }

    }

    @Override
    protected View getTopLayoutView() {
        // Inflating with a null parent means the layout_* attributes on the XML root are not
        // applied to the returned view.
        View topLayout = LayoutInflater.from(DetailFishNewActivity.this).inflate(R.layout.prj_content_fish_new_top_layout, null);
        detailPhoneValue = topLayout.findViewById(R.id.detail_phone_value);
        detailPhoneLayout = topLayout.findViewById(R.id.detail_phone_layout);
        // The listener reads the TextView when clicked, so it passes whatever onDataReceived put
        // there to callNumNow.
        detailPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callNumNow(detailPhoneValue.getText().toString());
            }
        });
        detailWechatValue = topLayout.findViewById(R.id.detail_wechat_value);
        detailWechatLayout = topLayout.findViewById(R.id.detail_wechat_layout);
        detailWechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copy(detailWechatValue.getText().toString(), mContext);
            }
        });
        detailDescValue = topLayout.findViewById(R.id.detail_desc_value);
        detailDescLayout = topLayout.findViewById(R.id.detail_desc_layout);
        return topLayout;
    }
}
