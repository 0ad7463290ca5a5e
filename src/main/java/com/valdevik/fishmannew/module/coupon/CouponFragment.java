/*
 * Shows the user's coupons in three swipeable tabs and offers a scan entry for redeeming them.
 * initTabPagers connects an adapter to the pager and tab strip first. loadChannelData then fills
 * the list that adapter shares, so one notifyDataSetChanged brings in all three tabs. Each page is
 * a CouponFragmentList told by its position which coupon status to list. The scan button opens
 * CaptureActivity only for a logged-in user whose data marks them as a site host.
 */
package com.valdevik.fishmannew.module.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.ToastUtil;
import com.valdevik.fishmannew.dagger.DaggerFragment;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.module.mine.LoginActivity;
import com.valdevik.fishmannew.module.scan.activity.CaptureActivity;
import com.valdevik.library.data.bean.Channel;
import com.valdevik.library.widgets.CustomViewPager;
import com.gxz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends DaggerFragment {

    @BindView(R.id.tab_strip)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.tab_content)
    RelativeLayout tabContent;


    private PagerTabAdapter mPagerTabAdapter;
    private String[] channelInfo;

    private ArrayList<Channel> mChannels = new ArrayList<Channel>();

    @Override
    protected int getLayoutId() {
        return R.layout.dy_fragment_coupon;
    }

    @Override
    protected void initDagger2(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        initTabPagers();

        loadChannelData();


        // 核销优惠券
        rootView.findViewById(R.id.layout_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every level is null-checked: a missing preferences helper counts as not logged
                // in, and a missing user record or a null isSiteHost counts as not a host, so the
                // Boolean is never unboxed while null.
                if(getDataRepository().getPreferencesHelper()!=null&&getDataRepository().getPreferencesHelper().isLogined()){
                    if(getDataRepository().getPreferencesHelper().getUserData()!=null&&getDataRepository().getPreferencesHelper().getUserData().isSiteHost!=null&&getDataRepository().getPreferencesHelper().getUserData().isSiteHost){
                        startActivity(new Intent(getActivity(), CaptureActivity.class));
                    }else{
                        showToast("您不是渔场主，无法使用核销功能");
                    }
                }else{
                    // When not logged in, the login screen is opened after the toast instead of
                    // the scanner.
                    ToastUtil.getInstance().showToast("请登录后再试");
                    startActivity(LoginActivity.class);
                }



            }
        });
    }

    private void notifyDataSetChanged() {
        mPagerTabAdapter.notifyDataSetChanged();
        tabStrip.setShouldExpand(true);
    }

    private void loadChannelData() {
        // The order of this array is the tab order, and getItem maps positions 0, 1, 2 to status
        // types 0, 1, 2, so reordering titles without changing getItem would mislabel the lists.
        // Each call appends three channels to mChannels without clearing it.
        channelInfo = new String[]{"已领取", "已过期", "已使用"};
        for (int i = 0; i < channelInfo.length; i++) {
            Channel channel = new Channel();
            channel.setTitle(channelInfo[i]);
            channel.setUrl("");
            mChannels.add(channel);
        }

        notifyDataSetChanged();
    }

    /**
     * 初始化标签栏和ViewPager
     */
    private void initTabPagers() {
        mPagerTabAdapter = new PagerTabAdapter(getChildFragmentManager(), mChannels);
        viewPager.setAdapter(mPagerTabAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabStrip.setSmoothScrollWhenClickTab(true);
        tabStrip.setFadeEnabled(true);
        // The strip is attached last, after the pager already has its adapter, and takes its tab
        // titles from getPageTitle.
        tabStrip.setViewPager(viewPager);
    }

    public class PagerTabAdapter extends FragmentPagerAdapter {
        private List<Channel> channels;

        public PagerTabAdapter(FragmentManager fm, List<Channel> channels) {
            super(fm);
            this.channels = channels;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getTitle();
        }

        /**
         * FragmentPagerAdapter calls this only when the child fragment manager holds no fragment
         * for the position, so each page's status is fixed when it is first created. A fresh
         * fragment has no arguments, so a new Bundle is made; any position past 1 falls into the
         * last branch, e.g. position 2 gets status 2.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new CouponFragmentList();

            Bundle arguments = fragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }


            if (position == 0) {
                arguments.putInt(CouponFragmentList.EXTRA_STATUS_TYPE, 0);
            } else if (position == 1) {
                arguments.putInt(CouponFragmentList.EXTRA_STATUS_TYPE, 1);
            } else {
                arguments.putInt(CouponFragmentList.EXTRA_STATUS_TYPE, 2);
            }
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return channels == null ? 0 : channels.size();
        }
    }

}
