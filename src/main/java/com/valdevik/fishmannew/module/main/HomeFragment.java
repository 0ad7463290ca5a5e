/*
 * Home screen with a tabbed pager of content channels, a search entry, a scan entry limited to
 * logged-in fishery owners, a city picker and the posting menu. initViews builds the pager over
 * the shared mChannels list. loadChannelData then fills that list, syncs it into the channel table
 * and refreshes the tabs. The table also feeds mMyChannels and mOtherChannels, which back a
 * subscribe popup whose grid supports touch dragging. Closing that popup rewrites their subscribe
 * flags and sort values and re-sorts the subscribed list. The chosen city's name and code go to
 * shared preferences.
 */
package com.valdevik.fishmannew.module.main;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.ToastUtil;
import com.valdevik.fishmannew.dagger.DaggerFragment;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.module.mine.LoginActivity;
import com.valdevik.fishmannew.module.scan.activity.CaptureActivity;
import com.valdevik.fishmannew.module.search.SearchViewActivity;
import com.valdevik.fishmannew.youku.YoukuVideoListFragment;
import com.valdevik.library.base.AbsBaseFragment;
import com.valdevik.library.data.bean.Channel;
import com.valdevik.library.data.dao.ChannelDao;
import com.valdevik.library.widgets.CustomViewPager;
import com.valdevik.library.widgets.subscribeview.ChannelAdapter;
import com.valdevik.library.widgets.subscribeview.ItemDragHelperCallback;
import com.desmond.citypicker.bean.BaseCity;
import com.desmond.citypicker.bin.CityPicker;
import com.desmond.citypicker.callback.IOnCityPickerCheckedCallBack;
import com.gxz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class HomeFragment extends DaggerFragment {

    @Inject
    ChannelDao         channelDao;
    @Inject
    EditNowDialog mEditNowDialog;

    @BindView(R.id.home_edit_now)
    ImageView homeEditNow;

    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.tab_content)
    RelativeLayout tabContent;
    @BindView(R.id.tab_strip)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    /**
     * Holds a reference to mChannels itself, so refilling that list and then calling
     * notifyDataSetChanged changes the tabs.
     */
    private PagerTabAdapter mPagerTabAdapter;

    private ChannelAdapter mSubscribeAdapter;
    private RecyclerView mSubscribeRecyclerView;
    private FrameLayout layoutTop;

    /**
     * Created lazily by showPopupWindow and reset to null when dismissed, so each opening builds a
     * new popup and a new ChannelAdapter.
     */
    private PopupWindow mSubscribeWindow;


    private String[] channelInfo;
    /**
     * Tabs shown in the pager. It is cleared and refilled but never replaced, because the pager
     * adapter shares this instance.
     */
    private ArrayList<Channel> mChannels = new ArrayList<Channel>();
    /**
     * Subscribed and unsubscribed channels read from the table for the popup. updateSubscribeInfo
     * later swaps both references for the adapter's lists.
     */
    private List<Channel> mMyChannels = new ArrayList<Channel>();
    private List<Channel> mOtherChannels = new ArrayList<Channel>();


    @Override
    protected int getLayoutId() {
        return R.layout.dy_fragment_home;
    }

    @Override
    protected void initDagger2(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The pager must exist before loadChannelData, because that method ends with
        // notifyDataSetChanged on mPagerTabAdapter.
        initTabPagers();
        loadChannelData();
        // Default city until the picker reports a choice. The name and code are always written to
        // preferences as a pair.
        tvLocation.setText("深圳市");
        getDataRepository().getPreferencesHelper().setCityName("深圳市");
        getDataRepository().getPreferencesHelper().setCityCode("340");
    }

    private void loadChannelData(){
        // Every title except the video tab must be one that getFragmentNavId knows, or building
        // that page throws.
        channelInfo = new String[]{"推荐","热点","放鱼","渔获","新品","二手","钓技","视频"};
        mChannels.clear();
        for (int i = 0; i < channelInfo.length; i++) {
            Channel channel = new Channel();
            channel.setTitle(channelInfo[i]);
            channel.setUrl("");
            channel.setIsSubscribe(1);
            mChannels.add(channel);
        }
        // The table is synced before assignChannels reads it back, so the popup lists match this
        // fixed set of titles.
        updateDB(mChannels);
        assignChannels();
        notifyDataSetChanged();
    }

	@OnClick({R.id.layout_search_input, R.id.layout_scan, R.id.layout_location,R.id.home_edit_now})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.home_edit_now:
				mEditNowDialog.show();
				break;
			case R.id.layout_search_input:
				startActivity(SearchViewActivity.class);
				break;
			case R.id.layout_scan:
				// A null user record or a null isSiteHost is treated as not an owner. Only an
				// explicit true opens the scanner.
				if (getDataRepository().getPreferencesHelper()!=null && getDataRepository().getPreferencesHelper().isLogined()) {
                    if (getDataRepository().getPreferencesHelper().getUserData() == null || getDataRepository().getPreferencesHelper().getUserData().isSiteHost == null || !getDataRepository().getPreferencesHelper().getUserData().isSiteHost) {
						showToast("您不是渔场主，无法使用核销功能");
					}else {
						startActivity(new Intent(getActivity(), CaptureActivity.class));
					}
				}else {
					ToastUtil.getInstance().showToast("请登录后再试");
					startActivity(LoginActivity.class);
				}
				break;
			case R.id.layout_location:
				goCityPicker();
				break;
		}
	}


	private void goCityPicker(){
		CityPicker.with(getContext()).setGpsCityByBaidu("深圳市","340")
				.setMaxHistory(6) //设置城市缓冲记录
				.setTitleBarDrawable(R.color.colorPrimary) //设置头部背景
				.setUseImmerseBar(true)//设置使用状态栏沉浸
				.setOnCityPickerCallBack(new IOnCityPickerCheckedCallBack() {
					@Override
					public void onCityPickerChecked(BaseCity checkedCity) {
						tvLocation.setText(checkedCity.getCityName());
						getDataRepository().getPreferencesHelper().setCityName(checkedCity.getCityName());
						getDataRepository().getPreferencesHelper().setCityCode(checkedCity.getCodeByAMap());
					}
				})
				.open();
	}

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
        // The adapter is set before the strip is linked, so the strip can read page titles from
        // it.
        tabStrip.setViewPager(viewPager);
    }
    /**
     * Makes the channel table match the given list. Rows absent from the list are deleted, using
     * Channel.equals. Rows whose title matches get id, images, fix flag, type and URL copied over
     * and are updated. New titles are added. The stored sort and subscribe flag of existing rows
     * are not touched here.
     */
    private void updateDB(List<Channel> channels){
        Timber.i("update channels in db ,size is " + channels.size());
        List<Channel> channels_in_db = channelDao.all();
        for (Channel channel : channels_in_db) {
            if (!channels.contains(channel)){
                channelDao.delete(channel);
            }
        }
        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            List<Channel> list_channel = channelDao.getChannelByTitle(channel.getTitle());
            if (null != list_channel && list_channel.size() != 0) {
                Channel channel_in_db = list_channel.get(0);
                channel_in_db.setId(channel.getId());
                channel_in_db.setImgs(channel.getImgs());
                channel_in_db.setIsFix(channel.getIsFix());
                channel_in_db.setType(channel.getType());
                channel_in_db.setUrl(channel.getUrl());
                channelDao.update(channel_in_db);
            } else {
                // A new channel gets sort 10000, so sortList places it after channels already
                // numbered 0, 1, 2 and so on.
                channel.setSort(10000L); //默认设置一个很大的
                channelDao.add(channel);
            }
        }
    }


    /**
     * Rebuilds both popup lists from the table, in the table's all() order. A fixed channel (isFix
     * 1) is forced to sort 0 and subscribed, then written back. Other channels are placed
     * according to their stored subscribe flag.
     */
    private void assignChannels() {
        mMyChannels.clear();
        mOtherChannels.clear();
        List<Channel> channels_in_db = channelDao.all();
        for (Channel channel : channels_in_db) {
            if (1 == channel.getIsFix()) {
                channel.setSort(0L); // 设置首位
                channel.setIsSubscribe(1);
                mMyChannels.add(channel);
                channelDao.update(channel);
            } else {
                if (1 == channel.getIsSubscribe()) {
                    mMyChannels.add(channel);
                } else {
                    mOtherChannels.add(channel);
                }
            }
        }
    }

    private void showPopupWindow() {
        // The first call builds the popup. A call while it is showing closes it instead, so this
        // works as a toggle.
        if (null == mSubscribeWindow) {
            View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.prj_pop_window_subscribe, null);
            mSubscribeWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mSubscribeWindow.setBackgroundDrawable(new BitmapDrawable());
            mSubscribeWindow.setOutsideTouchable(true);
            mSubscribeWindow.setFocusable(true);
            mSubscribeWindow.setAnimationStyle(R.style.popupwindow_anim_style);
            mSubscribeRecyclerView = popupView.findViewById(R.id.subscribe_recycler_view);
            initSubscribeRecyclerView();
            mSubscribeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    updateSubscribeInfo();
                    sortList();
                    notifyDataSetChanged();
                    // Applies the edits, re-sorts and refreshes, then drops the window so the next
                    // opening starts fresh.
                    mSubscribeWindow = null;
                }
            });
        } else {
            if (mSubscribeWindow.isShowing()) {
                mSubscribeWindow.dismiss();
                return;
            }
        }
        // A negative y offset equal to the anchor's height lifts the popup over the anchor. With a
        // 150 px tall layoutTop, the popup's top lines up with layoutTop's top rather than its
        // bottom.
        mSubscribeWindow.showAsDropDown(layoutTop, 0, -layoutTop.getHeight());
    }

    private void initSubscribeRecyclerView() {
        // Four columns, so each row holds up to four channel cells.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        mSubscribeRecyclerView.setLayoutManager(manager);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mSubscribeRecyclerView);
        // The adapter receives both list instances. updateSubscribeInfo reads its results back
        // through getMyChannelItems and getOtherChannelItems.
        mSubscribeAdapter = new ChannelAdapter(getActivity(), helper, mMyChannels, mOtherChannels);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mSubscribeAdapter.getItemViewType(position);
                // channel items take one cell, other rows span the full width
                return (viewType == ChannelAdapter.TYPE_MY || viewType == ChannelAdapter.TYPE_OTHER) ? 1 : 4;
            }
        });
        mSubscribeRecyclerView.setAdapter(mSubscribeAdapter);
        mSubscribeAdapter.setOnMyChannelItemClickListener(new ChannelAdapter.OnMyChannelItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // dismiss() also fires the dismiss listener, so the subscribe changes are applied
                // before the toast appears.
                mSubscribeWindow.dismiss();
                // TODO 对应之前栏目的切换
				showToast("todo load channel");
            }
        });
        mSubscribeAdapter.setOnBackClickListener(new ChannelAdapter.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // dismiss() already triggers the listener's update, sort and refresh. The three
                // calls below repeat those steps on the same lists.
                mSubscribeWindow.dismiss();
                updateSubscribeInfo();
                sortList();
                notifyDataSetChanged();
            }
        });
    }

    private void sortList() {
        Collections.sort(mMyChannels, new Comparator<Channel>() {
            @Override
            public int compare(Channel o1, Channel o2) {
                // Sorts ascending by sort value. Collections.sort is stable, so ties keep their
                // order. For example, sorts 3, 0 and 10000 end up as 0, 3, 10000.
                return o1.getSort()-o2.getSort()<0?-1:(o1.getSort()-o2.getSort()>0?1:0);
            }
        });
    }

    /**
     * Subscribed channels get flag 1 and a sort equal to their index (0, 1, 2, ...). Others get
     * flag 0 and sort -1. These changes stay in memory; nothing here writes to channelDao.
     */
    private void updateSubscribeInfo() {
        List<Channel> myChannels = mSubscribeAdapter.getMyChannelItems();
        for (int i=0;i<myChannels.size();i++) {
            Channel channel = myChannels.get(i);
            channel.setIsSubscribe(1);
            channel.setSort(i);
        }
        mMyChannels = myChannels;

        List<Channel> otherChannels = mSubscribeAdapter.getOtherChannelItems();
        for (int i=0;i<otherChannels.size();i++) {
            Channel channel = otherChannels.get(i);
            channel.setIsSubscribe(0);
            channel.setSort(-1L);
        }
        mOtherChannels = otherChannels;
    }

    /**
     * Refreshes the pager from mChannels and makes the tab strip stretch its tabs across its
     * width.
     */
    private void notifyDataSetChanged() {
        mPagerTabAdapter.notifyDataSetChanged();
        tabStrip.setShouldExpand(true);
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the child FragmentManager, so getItem runs
     * only for a page that has no fragment yet.
     */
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

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // The video tab gets its own fragment with no arguments. Every other title must map to
            // a nav id.
            if (channels.get(position).getTitle().equals("视频")) {
                fragment = new YoukuVideoListFragment();
            } else {
                fragment = new HomeListFragment();
                // A freshly constructed fragment has no arguments, so this normally creates a new
                // Bundle.
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString(AbsBaseFragment.EXTRA_URL, channels.get(position).getUrl());
                bundle.putString(HomeListFragment.EXTRA_NAV_ID, getFragmentNavId(channels.get(position).getTitle()));
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        public String getFragmentNavId(String title) {
            // An empty or null title throws NullPointerException, and an unknown title throws
            // IllegalArgumentException. For example, "新品" gives "9" and "二手" gives "7".
            if (TextUtils.isEmpty(title)) throw new NullPointerException("no such field name");
            String navId = "";
            if (title.equals("推荐")) {
                navId = "1";
            } else if (title.equals("热点")) {
                navId = "2";
            } else if (title.equals("放鱼")) {
                navId = "3";
            } else if (title.equals("渔获")) {
                navId = "4";
            } else if (title.equals("新品")) {
                navId = "9";
            } else if (title.equals("二手")) {
                navId = "7";
            } else if (title.equals("钓技")) {
                navId = "8";
            } else {
                throw new IllegalArgumentException("no such field name");
            }
            return navId;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return channels == null ? 0 : channels.size();
        }
    }
}
