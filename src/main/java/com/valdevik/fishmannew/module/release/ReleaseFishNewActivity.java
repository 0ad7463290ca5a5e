/*
 * Supplies the new-product release screen on top of ReleaseBaseActivity. getTopLayoutView inflates
 * a single introduction field. nullValidation requires that field to be non-blank before it defers
 * to the base checks. encapsulateContent wraps the introduction and the shared content into a
 * FishingNew and hangs it on the outgoing FishingDataList as product. processPostData refills the
 * field from a template by parsing the template's JSON list and taking the entry at the given
 * position.
 */
package com.valdevik.fishmannew.module.release;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.ContentList;
import com.valdevik.fishmannew.data.FishingDataList;
import com.valdevik.fishmannew.data.FishingNew;
import com.valdevik.fishmannew.data.NewsContentFishNew;
import com.valdevik.fishmannew.module.template.UseTemplateFragment;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 发布新产品
 */

public class ReleaseFishNewActivity extends ReleaseBaseActivity {

    /**
     * Assigned only in getTopLayoutView. Every other method here reads it, so the top layout must
     * be inflated before validation, encapsulation or template filling runs.
     */
    EditText etNewValue;

    @Override
    protected String getLayoutTitle() {
        return "新品详情";
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        super.initViewsAndEvents(savedInstanceState);
    }

    @Override
    protected String getNavId() {
        return "9";
    }

    @Override
    protected FishingDataList encapsulateContent(FishingDataList fishingDataList, ContentList contentData) {

        FishingNew fishingNew = new FishingNew();
        fishingNew.productIntroduce = etNewValue.getText().toString();
        fishingNew.content = contentData;
        fishingDataList.product = fishingNew;

        return fishingDataList;
    }

    @Override
    protected boolean nullValidation() {
        boolean result;

        // Trimming makes an introduction of only spaces count as empty. In that case the toast is
        // shown and the base checks are not run at all.
        if(StringUtils.isEmpty(etNewValue.getText().toString().trim())){
            showToast("请填写新品介绍信息");
            result = false;
        }else{
            result = super.nullValidation();
        }

        return result;
    }

    @Override
    protected View getTopLayoutView() {

        View view = LayoutInflater.from(this).inflate(R.layout.prj_release_fishing_new_layout,null);
        etNewValue = view.findViewById(R.id.et_new_value);

        return view;
    }

    @Override
    protected void processPostData(UseTemplateFragment.JumpToRelease postData) {
        String data = postData.getJson();
        int position = postData.getPosition();

        Gson gson = new GsonBuilder().create();
        HttpResult<List<NewsContentFishNew>> httpResult = gson.fromJson(data,
                new TypeToken<HttpResult<List<NewsContentFishNew>>>(){}.getType());

        // position indexes the parsed list as the template screen sent it. An empty introduction
        // leaves whatever text the field already holds.
        NewsContentFishNew newsContentFishNew = httpResult.response.get(position);

        if(!StringUtils.isEmpty(newsContentFishNew.getProductIntroduce())){
            etNewValue.setText(newsContentFishNew.getProductIntroduce());
        }
    }
}
