/*
 * Shows a fishery's coupon sales as a paged list with pull to refresh and load more, plus sold,
 * unused and redeemed totals. initViews sets up the list and its listeners and starts the first
 * load. loadCouponData fetches one page as a JSON string, parses it, and hands a successful result
 * to notifyDataChanged, which either replaces or appends rows depending on the search type.
 * CURRENT_PAGE_INDEX is shared by the refresh listener, the reply callbacks and notifyDataChanged:
 * load more raises it before asking, and a failed or empty reply lowers it again. Tapping a row
 * opens a detail screen for that coupon's news id.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerLazyFragment;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.data.CouponItem2;
import com.valdevik.fishmannew.data.PublisherCoupon;
import com.valdevik.fishmannew.module.main.detail.DetailBaseActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishGetActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishNewActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishPutActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishSkillActivity;
import com.valdevik.fishmannew.module.main.detail.DetailSecondHandActivity;
import com.valdevik.library.data.bean.MainListItem;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.valdevik.pullrefreshview.PullToRefreshView;
import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CheckCouponListFragment extends DaggerLazyFragment {
    /**
     * "1" marks a refresh whose reply replaces the list and the totals; "2" marks a load more
     * whose reply is appended to the rows already shown.
     */
    private static final String SEARCH_TYPE_NEW_DATA = "1";
    private static final String SEARCH_TYPE_HISTORY_DATA = "2";
    /**
     * Number of rows asked for in each request, sent with every page request.
     */
    private static final int PAGE_SIZE = 30;
    public static String EXTRA_STATUS_TYPE = "status_type";
    @BindView(R.id.tv_sale_num)
    TextView tvSaleNum;
    @BindView(R.id.tv_unused_num)
    TextView tvUnusedNum;
    @BindView(R.id.tv_used_num)
    TextView tvUsedNum;
    @BindView(R.id.prj_layout_reload)
    RelativeLayout prjLayoutReload;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ptr)
    PullToRefreshView ptr;
    //empty data
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    private CouponListAdapter mRecyclerViewAdapter;
    private List<CouponItem2> items;
    private Integer clientId;
    private String stk;
    private int statusType;
    /**
     * Pages count from 1, and CURRENT_PAGE_INDEX holds the last page shown, so after the first
     * load it is 1 and the next load more asks for page 2.
     */
    private int DEFAULT_PAGE_INDEX = 1;
    private int CURRENT_PAGE_INDEX = DEFAULT_PAGE_INDEX;

    @Override
    protected int getLayoutId() {
        return R.layout.prj_fragment_count_coupon1;
    }

    @Override
    protected void initDagger2(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void loadLazyData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Refresh always asks for page 1, while load more pre-increments the counter, so the
        // request carries the new page number before any reply is known; the callbacks undo that
        // step if the page does not arrive.
        ptr.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新加载新内容
                loadCouponData(DEFAULT_PAGE_INDEX, SEARCH_TYPE_NEW_DATA);
            }

            @Override
            public void onLoadMore() {
                //上滑到底后加载历史内容
                loadCouponData(++CURRENT_PAGE_INDEX, SEARCH_TYPE_HISTORY_DATA);

            }
        });
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        mRecyclerViewAdapter = new CouponListAdapter(mActivity);
        recycleView.setAdapter(mRecyclerViewAdapter);
        // The adapter starts with an empty list, and rows are added only through
        // notifyDataChanged.
        items = new ArrayList<>();
        mRecyclerViewAdapter.addDataAll(items);
        mRecyclerViewAdapter.notifyDataSetChanged();
        mRecyclerViewAdapter.setOnItemClickListener(getItemListener());
        // First load for the screen, run as a refresh so its reply replaces the empty list and
        // fills the totals.
        loadCouponData(DEFAULT_PAGE_INDEX, SEARCH_TYPE_NEW_DATA);
    }

    /**
     * Returns at once when no user is logged in or the stored user has no id, so no request is
     * sent and neither callback runs. Otherwise it stores the fishery id and the user's stk, sends
     * the id as a string with the page and PAGE_SIZE, logs the raw reply and parses it with Gson.
     * searchType is final because the callbacks capture it to choose between replace and append
     * and to decide whether to roll the page back.
     */
    private void loadCouponData(int pageIndex, final String searchType) {
        if (!getDataRepository().getPreferencesHelper().isLogined() ||
                getDataRepository().getPreferencesHelper().getUserData() == null
                || getDataRepository().getPreferencesHelper().getUserData().getId() == 0) {
            return;
        }
        clientId = getDataRepository().getPreferencesHelper().getFisheryInfo().getId();
        stk = getDataRepository().getPreferencesHelper().getUserData().getToken().getStk();
        getDataRepository().countPublisherCouponUse(pageIndex, String.valueOf(clientId), PAGE_SIZE)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("---->get publisher coupon" + s);
                    }
                })
                .flatMap(new Func1<String, Observable<HttpResult<PublisherCoupon>>>() {
                    @Override
                    public Observable<HttpResult<PublisherCoupon>> call(String s) {
                        Gson gson = new GsonBuilder().create();
                        // The anonymous TypeToken subclass keeps the full generic type
                        // HttpResult<PublisherCoupon>, so Gson can fill the typed payload; without
                        // it the type argument would be erased.
                        HttpResult<PublisherCoupon> obj = gson.fromJson(s, new TypeToken<HttpResult<PublisherCoupon>>() {
                        }.getType());
                        return Observable.just(obj);
                    }
                })
                .subscribe(new HttpSubscriber<HttpResult<PublisherCoupon>>() {
                    @Override
                    public void onNext(HttpResult<PublisherCoupon> result) {
                        // Code "0" shows the server message, code "1" renders the page; any other
                        // code is ignored. Every reply ends the spinner, and a load-more not
                        // answered with "1" steps the page counter back.
                        if (ptr != null) ptr.onFinishLoading();
                        if (!result.code.equals("1") && searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                            CURRENT_PAGE_INDEX--;
                        }
                        if (result.code.equals("0")) {
                            showToast(result.message);
                        } else if (result.code.equals("1")) {
                            notifyDataChanged(result.response, searchType);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling in HttpSubscriber runs first; after that the spinner ends
                        // and a failed load more returns the counter to the last page shown, so a
                        // retry asks for the same page again.
                        super.onError(e);
                        if (ptr != null) ptr.onFinishLoading();
                        if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                            CURRENT_PAGE_INDEX--;
                        }
                        LogUtil.e("---->get coupon" + e);
                    }
                });
    }

    /**
     * Called only for replies with code "1". For a refresh it replaces the rows and the three
     * totals, or shows the empty layout and clears the rows when the list is missing or empty. For
     * a load more it appends the rows. ptr is null once the binding's unbind has cleared it, so a
     * reply that arrives after the view is gone skips the spinner.
     */
    private void notifyDataChanged(PublisherCoupon item, String searchType) {
        if (ptr != null) ptr.onFinishLoading();
        if (mRecyclerViewAdapter != null) {
            if (searchType.equals(SEARCH_TYPE_NEW_DATA)) {
                //pull refresh new data
                if (item == null || (item.getList() == null) || (item.getList().size() == 0)) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    mRecyclerViewAdapter.clearData();
                    mRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    emptyLayout.setVisibility(View.INVISIBLE);
                    tvSaleNum.setText("已销售：" + item.getSaleNum());
                    tvUnusedNum.setText("未使用：" + item.getUnUseNum());
                    tvUsedNum.setText("已兑换：" + item.getUseNum());
                    mRecyclerViewAdapter.clearData();
                    mRecyclerViewAdapter.addDataAll(item.getList());
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
                // After a refresh the counter goes back to 1, whatever it was before, so paging
                // restarts from page 2.
                CURRENT_PAGE_INDEX = DEFAULT_PAGE_INDEX;
            } else if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                //pull refresh more data
                //填充数据源
                if (item == null || item.getList() == null || item.getList().size() == 0) {
                    showToast("没有更多数据了");
                    // Example: the counter went from 1 to 2 for this request; an empty page brings
                    // it back to 1, so the next load more asks for page 2 again.
                    CURRENT_PAGE_INDEX--;
                } else {
                    mRecyclerViewAdapter.addDataAll(item.getList());
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
            } else {
                LogUtil.i("no such element of searchType " + searchType);
            }
        }
    }

    /**
     * Every tap passes navId "3" to linkToDetailPage, so each row opens DetailFishPutActivity with
     * the item's news id. A long press returns false and does nothing else.
     */
    private MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        return new MultiItemTypeAdapter.OnItemClickListener<CouponItem2>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, CouponItem2
                    item, int position) {
                linkToDetailPage(item.getNewsId(), "3");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, CouponItem2
                    item, int position) {
                return false;
            }
        };
    }

    /**
     * navId "1" and "2" only show a toast, while "3", "4", "7", "8" and "9" each choose a detail
     * activity. Any other value leaves clazz null, so nothing starts. The chosen screen gets both
     * the news id and the nav id as extras.
     */
    private void linkToDetailPage(String newsId, String navId) {
        Class<?> clazz = null;
        switch (navId) {
            case "1":
                showToast("推荐");
                break;
            case "2":
                showToast("热点");
                break;
            case "3":
                clazz = DetailFishPutActivity.class;
                break;
            case "4":
                clazz = DetailFishGetActivity.class;
                break;
            case "7":
                clazz = DetailSecondHandActivity.class;
                break;
            case "8":
                clazz = DetailFishSkillActivity.class;
                break;
            case "9":
                clazz = DetailFishNewActivity.class;
                break;
        }
        if (clazz != null) {
            Intent intent = new Intent(getActivity(), clazz);
            intent.putExtra(DetailBaseActivity.EXTRA_NEWS_ID, newsId);
            intent.putExtra(DetailBaseActivity.EXTRA_NAV_ID, navId);
            mContext.startActivity(intent);
        }
    }

    /**
     * Splits each item's small image string into a list of urls, stores it on the item, and sets
     * the item type by count: 3 or more gives "3", none gives "0", and 1 or 2 gives "1". For
     * example, two urls give type "1". The items themselves are changed in place, and the returned
     * list holds those same objects.
     */
    private List<MainListItem> processSmallImgs(List<MainListItem> items) {
        List<MainListItem> newItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            MainListItem listItem = items.get(i);
            ArrayList<String> urls = FishManUtils.convertStrToList(listItem.getSmallImg());
            listItem.setImgs(urls);
            if (urls.size() >= 3) {
                listItem.setType("3");
            } else if (urls.size() == 0) {
                listItem.setType("0");
            } else {
                listItem.setType("1");
            }
            newItems.add(listItem);
        }
        return newItems;
    }

    /**
     * Hides the reload panel and asks the pull-to-refresh view to start a refresh.
     */
    @OnClick(R.id.prj_layout_reload)
    public void onClick() {
        //for load data
        prjLayoutReload.setVisibility(View.INVISIBLE);
        ptr.onAutoRefresh();
    }

    /**
     * Fills one dy_coupon_list_item2 row for each CouponItem2. The portrait is always loaded, and
     * each text is set only when its field is non-null.
     */
    public class CouponListAdapter extends CommonAdapter<CouponItem2> {
        public CouponListAdapter(Context context) {
            super(context, R.layout.dy_coupon_list_item2);
        }

        @Override
        protected void convert(ViewHolder holder, CouponItem2 item, int position) {
            ImageProcessUtils.loadOSSAvatarCircleImage(mContext, item.getPortrait(), (ImageView) holder.getView(R.id.iv_portrait));
            if (item.getNickName() != null) {
                holder.setText(R.id.tv_nickname, item.getNickName());
            }
            if (item.getPrice() != null) {
                holder.setText(R.id.tv_price, "¥" + item.getPrice());
            }
            if (item.getTitle() != null) {
                holder.setText(R.id.tv_title, item.getTitle());
            }
            if (item.getCreateTime() != null) {
                holder.setText(R.id.tv_time, item.getCreateTime());
            }
            if (item.getStatus() != null) {
                // Status "0", "1" and "2" pick the unused, dated and used icons; any other value
                // leaves the icon as it was.
                if (item.getStatus().equals("0")) {
                    holder.setImageResource(R.id.iv_status, R.mipmap.status__unuse);
                } else if (item.getStatus().equals("1")) {
                    holder.setImageResource(R.id.iv_status, R.mipmap.status_dated);
                } else if (item.getStatus().equals("2")) {
                    holder.setImageResource(R.id.iv_status, R.mipmap.status_used);
                }
            }
        }

    }
}
