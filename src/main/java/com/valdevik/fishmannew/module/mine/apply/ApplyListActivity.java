/*
 * Shows the menu for applying as a fishery owner or as a store owner, and for viewing past
 * applications. When the views are set up, initViewsAndEvents reads two role flags from the stored
 * user data. The click handler then checks those flags, so a user who already holds a role gets a
 * toast instead of the application screen. The record row opens ApplyRecordFragment inside a
 * shared host activity.
 */
package com.valdevik.fishmannew.module.mine.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.module.CommonFragmentActivity;
import com.valdevik.library.data.PreferencesHelper;

public class ApplyListActivity extends DaggerActivity {
    @BindView(R.id.layout_apply_fish_place)
    RelativeLayout layoutApplyFishPlace;
    @BindView(R.id.layout_apply_kitshop)
    RelativeLayout layoutApplyKitshop;
    @BindView(R.id.layout_apply_record)
    RelativeLayout layoutApplyRecord;

    private PreferencesHelper mPreferenceHelper;

    private Boolean isStoreKeeper;
    private Boolean isFisheryKeeper;

    @Override
    protected int getContentViewID() {
        return R.layout.dy_activity_apply_list;
    }

    @Override
    protected void injectDagger(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    /**
     * One handler serves all four rows; the role checks rely on initViewsAndEvents having filled
     * isFisheryKeeper and isStoreKeeper first.
     */
    @OnClick({R.id.layout_back, R.id.layout_apply_fish_place, R.id.layout_apply_kitshop, R.id.layout_apply_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_apply_fish_place:
                if (isFisheryKeeper){
                    showToast("你已经是渔场主啦");
                }else {
                    startActivity(ApplyFisheryActivity.class);
                }
                break;
            case R.id.layout_apply_kitshop:
                if (isStoreKeeper){
                    showToast("你已经是渔具店主啦");
                }else {
                    startActivity(ApplyStoreActivity.class);
                }
                break;
            case R.id.layout_apply_record:
                CommonFragmentActivity.showFragment(mContext,ApplyRecordFragment.class,"申请记录");
                break;
        }
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Both flags are read only here, so a role granted while this screen is open shows only
        // after the screen is created again.
        mPreferenceHelper = getDataRepository().getPreferencesHelper();
        isStoreKeeper = mPreferenceHelper.getUserData().getIsKitShop();
        isFisheryKeeper = mPreferenceHelper.getUserData().getIsSiteHost();
    }
}
