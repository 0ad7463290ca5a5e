/*
 * Hosts three tab fragments (home, coupons, mine) in one container and changes which one is
 * visible when a tab label is tapped. initViewsAndEvents builds the fragments and opens the first
 * tab. Each later tap goes through onClick to setTabFragmentSelect, which adds a fragment the
 * first time it is shown. After that it only shows or hides the fragment, so each one keeps its
 * state while hidden.
 */
package com.valdevik.fishmannew.module.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.module.coupon.CouponFragment;
import com.valdevik.fishmannew.module.mine.MineFragment;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 主页：首页、优惠券、我的 三个标签
 */
public class MainActivity extends DaggerActivity {
    /**
     * Filled by MainActivity_ViewBinding; setTabFragmentSelect uses these to mark the active tab's
     * label.
     */
    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;
    @BindView(R.id.tv_tab_coupon)
    TextView tvTabCoupon;
    @BindView(R.id.tv_tab_mine)
    TextView tvTabMine;

    /**
     * Array position is the tab index used by onClick and setTabFragmentSelect: 0 home, 1 coupons,
     * 2 mine.
     */
    private Fragment[] mFragments;

    @Override
    protected int getContentViewID() {
        // The layout must hold the three tab ids and layout_main_content, because both the binding
        // and setTabFragmentSelect look them up.
        return R.layout.activity_main;
    }

    @Override
    protected void injectDagger(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mFragments = new Fragment[]{new HomeFragment(), new CouponFragment(), new MineFragment()};
        setTabFragmentSelect(0);
    }

    /**
     * Any id other than the three tabs falls through the switch and changes nothing.
     */
    @OnClick({R.id.tv_tab_home, R.id.tv_tab_coupon, R.id.tv_tab_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_home:
                setTabFragmentSelect(0);
                break;
            case R.id.tv_tab_coupon:
                setTabFragmentSelect(1);
                break;
            case R.id.tv_tab_mine:
                setTabFragmentSelect(2);
                break;
        }
    }

    /**
     * Shows the tab at index (0 home, 1 coupons, 2 mine), adding its fragment the first time.
     */
    public void setTabFragmentSelect(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments that were never added are skipped rather than hidden. Example: going from home
        // (only index 0 added) to index 2 adds and shows mine and hides home, while coupons stays
        // unadded.
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (i == index) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.layout_main_content, fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // Commits even if the activity state is already saved, where a plain commit would throw;
        // in that case the switch can be lost on restore.
        transaction.commitAllowingStateLoss();
        // An index outside 0 to 2 shows no fragment, hides every added one and leaves no tab
        // selected.
        tvTabHome.setSelected(index == 0);
        tvTabCoupon.setSelected(index == 1);
        tvTabMine.setSelected(index == 2);
    }
}
