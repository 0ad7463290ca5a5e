/*
 * Provides the fishing-skill version of the release form. getTopLayoutView inflates inputs for a
 * skill category, a WeChat id and a yes/no create flag, and wires a wheel dialog that fills in the
 * category. encapsulateContent later reads those widgets into a FishingSkill attached to the
 * outgoing FishingDataList. processPostData fills the same widgets from a previously published
 * entry's JSON. Both read fields that only getTopLayoutView assigns, so they rely on it having run
 * first.
 */
package com.valdevik.fishmannew.module.release;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.ContentList;
import com.valdevik.fishmannew.data.FishingDataList;
import com.valdevik.fishmannew.data.FishingSkill;
import com.valdevik.fishmannew.data.NewsContentFishSkill;
import com.valdevik.fishmannew.module.WheelView;
import com.valdevik.fishmannew.module.template.UseTemplateFragment;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.utils.LogUtil;
import com.valdevik.library.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

public class ReleaseFishSkillActivity extends ReleaseBaseActivity {

    /**
     * Choices shown in the category wheel; the confirmed one is copied as text into tvTypeValue.
     */
    private static final String[] SKILL_TYPES = new String[]{"钓技", "渔具", "饵料制作"};
    private MaterialDialog mWheelDialog;

    @Override
    protected String getLayoutTitle() {
        return "钓技";
    }
    @Override
    protected String getNavId() {
        // Same id "8" that SearchViewActivity routes to DetailFishSkillActivity.
        return "8";
    }
    @Override
    protected FishingDataList encapsulateContent(FishingDataList fishingDataList, ContentList contentData) {
        FishingSkill fishingSkill = new FishingSkill();
        fishingSkill.content = contentData;
        // Sends whatever text tvTypeValue shows, so if the dialog was never confirmed and nothing
        // was prefilled, the layout's own initial text is what goes out.
        fishingSkill.skillType = tvTypeValue.getText().toString();
        // Encoded as "1" for the create option and "0" otherwise; processPostData decodes "1" back
        // to rbCreateFlag and any other non-empty value to rbCreateFlagNo.
        fishingSkill.createFlag = rbCreateFlag.isChecked() ? "1":"0";
        LogUtil.i("----->flag" + fishingSkill.createFlag);
        fishingSkill.wechat = etWechatValue.getText().toString();

        fishingDataList.fishingSkill = fishingSkill;
        return fishingDataList;
    }

    /**
     * These widgets stay null until getTopLayoutView runs.
     */
    TextView tvTypeValue;
    EditText etWechatValue;
    RadioButton rbCreateFlag;
    RadioButton rbCreateFlagNo;
    private RadioGroup rbGroup;
    @Override
    protected View getTopLayoutView() {
        View view = LayoutInflater.from(this).inflate(R.layout.prj_release_fishing_skill_input_layout, null);
        tvTypeValue = view.findViewById(R.id.tv_type_value);
        View wheelLayout = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        final WheelView wv = wheelLayout.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(Arrays.asList(SKILL_TYPES));
        wv.setSeletion(3);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
            }
        });

        // Built once and reused on every tap, so the wheel keeps its last position between
        // openings. Touching outside doesn't close it, and only the positive button changes the
        // category text.
        mWheelDialog = new MaterialDialog.Builder(this)
                .customView(wheelLayout, false)
                .canceledOnTouchOutside(false)
                .positiveText("确定")
                .negativeText("取消")
                .title("类别选择")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        tvTypeValue.setText(wv.getSeletedItem());
                    }
                })
                .build();

        tvTypeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWheelDialog.show();
            }
        });
        etWechatValue = view.findViewById(R.id.et_wechat_value);
        rbCreateFlag = view.findViewById(R.id.rb_create_flag);
        rbCreateFlagNo = view.findViewById(R.id.rb_create_flag_no);
        rbGroup = view.findViewById(R.id.rb_group);
        // Preselects the create option, so the flag is "1" unless the user switches it or
        // processPostData loads a different value.
        rbGroup.check(rbCreateFlag.getId());
        return view;
    }


    @Override
    protected void processPostData(UseTemplateFragment.JumpToRelease data) {
        final String dataStr = data.getJson();
        final int position = data.getPosition();
        Gson gson = new GsonBuilder().create();

        // Parses the whole list the template screen carried and takes the entry at position, which
        // must be a valid index into result.response.
        HttpResult<List<NewsContentFishSkill>> result = gson.fromJson(dataStr, new TypeToken<HttpResult<List<NewsContentFishSkill>>>() {
        }.getType());

        NewsContentFishSkill newsContentFishSkill = result.response.get(position);
        // Each value overwrites its widget only when non-empty, so blank fields keep the defaults
        // set up in getTopLayoutView.
        if (!StringUtils.isEmpty(newsContentFishSkill.getSkillType())) {
            tvTypeValue.setText(newsContentFishSkill.getSkillType());
        }
        if (!StringUtils.isEmpty(newsContentFishSkill.getWechat())) {
            etWechatValue.setText(newsContentFishSkill.getWechat());
        }
        if (!StringUtils.isEmpty(newsContentFishSkill.getCreateFlag())) {
            if (newsContentFishSkill.getCreateFlag().equals("1")) {
                rbGroup.check(rbCreateFlag.getId());
            } else {
                rbGroup.check(rbCreateFlagNo.getId());
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
