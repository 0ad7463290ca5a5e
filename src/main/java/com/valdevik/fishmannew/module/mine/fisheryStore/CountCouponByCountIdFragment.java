/*
 * Shows one coupon's details at the top and a paged list of its usage records below, fetched by
 * the coupon's id. The coupon comes from the arguments in onCreate. initViews then sets up the
 * pull-to-refresh listener, the list adapter and the header text, and requests page 1.
 * loadCouponData parses each JSON reply with Gson and passes list data to notifyDataChanged, which
 * replaces the rows on refresh and appends them on load-more. CURRENT_PAGE_INDEX is shared by the
 * load-more listener and both reply handlers: it rises before each load-more request and drops
 * back when that page fails or comes back empty. A row click opens a detail screen through
 * linkToDetailPage.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerLazyFragment;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.data.CouponItem;
import com.valdevik.fishmannew.data.CouponItem2;
import com.valdevik.fishmannew.data.PublisherCoupon;
import com.valdevik.fishmannew.module.CommonFragmentActivity;
import com.valdevik.fishmannew.module.main.detail.DetailBaseActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishGetActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishNewActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishPutActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishSkillActivity;
import com.valdevik.fishmannew.module.main.detail.DetailSecondHandActivity;
import com.valdevik.fishmannew.module.webview.NewsDetailActivity;
import com.valdevik.library.data.bean.MainListItem;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.valdevik.pullrefreshview.PullToRefreshView;
import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CountCouponByCountIdFragment extends DaggerLazyFragment implements CommonFragmentActivity.CustomRightView {
    /**
     * Search types carried from loadCouponData into notifyDataChanged. NEW_DATA ("1") replaces the
     * list, updates the counts and resets paging, and HISTORY_DATA ("2") appends the next page to
     * the rows already shown.
     */
    private static final String SEARCH_TYPE_NEW_DATA = "1";
    private static final String SEARCH_TYPE_HISTORY_DATA = "2";
    private CouponListAdapter mRecyclerViewAdapter;
    /**
     * Argument key under which the caller stores the Serializable CouponItem that onCreate reads
     * into coupon.
     */
    public static String EXTRA_COUPON = "coupon";
    public static String EXTRA_STATUS_TYPE = "status_type";

    /**
     * Number of rows asked for in each request; it is sent with every page index, refresh or
     * load-more alike.
     */
    private static final int PAGE_SIZE = 30;
    private int DEFAULT_PAGE_INDEX = 1;
    /**
     * Page last requested. It starts at DEFAULT_PAGE_INDEX and is set back to it after each
     * refresh reply. Example: after a refresh it is 1, a load-more raises it to 2 and asks for
     * page 2, and an empty page 2 sets it back to 1, so the next load-more asks for page 2 again.
     */
    private int CURRENT_PAGE_INDEX = 1;
    private List<CouponItem2> items;
    Unbinder unbinder;
    // 视图部分
    @BindView(R.id.tv_sale_num)
    TextView tvSaleNum;  // 已销售
    @BindView(R.id.tv_unused_num)
    TextView tvUnusedNum;   // 未使用
    @BindView(R.id.tv_used_num)
    TextView tvUsedNum;   // 已兑换
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ptr)
    PullToRefreshView ptr;
    @BindView(R.id.prj_layout_reload)
    RelativeLayout prjLayoutReload;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;

    @BindView(R.id.tv_name_value)
    TextView tvNameValue;   // 抵用券名称
    @BindView(R.id.tv_validate_time_value)
    TextView tvValidateTimeValue;   // 生效时间
    @BindView(R.id.tv_deadline_value)
    TextView tvDeadlineValue;   // 失效时间
    @BindView(R.id.tv_price_value)
    TextView tvPriceValue;  // 抵用券金额
    @BindView(R.id.tv_detail_value)
    TextView tvDetailValue; // 抵用券详情
    @BindView(R.id.iv_edit_deadline_value)
    ImageView ivEditDeadlineValue;  // 修改失效时间icon

    /**
     * Coupon whose usage is listed. It is read from the arguments in onCreate and dereferenced in
     * initViews and loadCouponData, so the fragment must be created with EXTRA_COUPON set.
     */
    private CouponItem coupon;
    private Integer clientId;
    private String stk;
    private int statusType;
    /**
     * Deadline chosen in the time picker, stored as epoch milliseconds from Date.getTime().
     */
    private long mDeadlineTime;

    public CountCouponByCountIdFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            coupon = (CouponItem) getArguments().getSerializable(EXTRA_COUPON);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.prj_fragment_count_coupon2;
    }

    @Override
    protected void loadLazyData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 通过判断searchType判断是否需要刷新
     */
    private void loadCouponData(final int index, final String searchType) {
        // Returns without a request and without touching the list unless a user is logged in, user
        // data is stored and its id is nonzero.
        if (!getDataRepository().getPreferencesHelper().isLogined()
                || getDataRepository().getPreferencesHelper().getUserData() == null
                || getDataRepository().getPreferencesHelper().getUserData().getId() == 0) {
            return;
        }
        // Asks for one page of usage records for this coupon's id, with index as the page number
        // and PAGE_SIZE rows. The reply arrives as a raw JSON string.
        Observable<String> coupons = getDataRepository().countCouponUseByCouponId(String.valueOf(coupon.getId()),index, PAGE_SIZE);
        // The subscription is handed to saveForUnSubscribe. The doOnNext step only logs the raw
        // body before it is parsed.
        saveForUnSubscribe(coupons.doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                LogUtil.i("---->count coupon by id" + s);
            }
        }).flatMap(new Func1<String, Observable<HttpResult<PublisherCoupon>>>() {
            @Override
            public Observable<HttpResult<PublisherCoupon>> call(String s) {
                // The anonymous TypeToken keeps the generic argument, so Gson builds
                // result.response as a PublisherCoupon instead of a plain map.
                Gson gson = new GsonBuilder().create();
                HttpResult<PublisherCoupon> result = gson.fromJson(s, new TypeToken<HttpResult<PublisherCoupon>>() {
                }.getType());
                return Observable.just(result);
            }
        }).subscribe(new HttpSubscriber<HttpResult<PublisherCoupon>>() {
            @Override
            public void onNext(HttpResult<PublisherCoupon> result) {
                // Code "0" shows the server message; only "1" carries list data; any other code is
                // dropped. Every reply ends the spinner, and a load-more not answered with "1"
                // steps the page counter back.
                if (ptr != null) ptr.onFinishLoading();
                // Example: a load-more for page 3 answered with code "0" shows the server message
                // and sets the counter back to 2.
                if (!result.code.equals("1") && searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                    CURRENT_PAGE_INDEX--;
                }
                if (result.code.equals("0")) {
                    showToast(result.message);
                } else if (result.code.equals("1")) {
                    // With code "1" the counter is left to notifyDataChanged, so an empty
                    // load-more page lowers it exactly once.
                    notifyDataChanged(result.response, searchType);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed call keeps the rows already shown, stops the spinner and, for
                // load-more, undoes the increment that onLoadMore made before the request.
                super.onError(e);
                if (ptr != null) ptr.onFinishLoading();
                if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                    CURRENT_PAGE_INDEX--;
                }
                LogUtil.e("---->get coupon" + e);
            }
        }));
    }


    /**
     * 通过判断searchType判断是否需要刷新
     */
    private void notifyDataChanged(PublisherCoupon item, String searchType) {
        ptr.onFinishLoading();
        // Replies that arrive before initViews has built the adapter change nothing but the
        // spinner.
        if (mRecyclerViewAdapter != null) {
            if (searchType.equals(SEARCH_TYPE_NEW_DATA)) {
                // The three counts are updated only when the first page has rows. An empty first
                // page clears the list and shows the empty view but leaves the earlier counts on
                // screen.
                if (item != null && item.getList() != null && item.getList().size() != 0) {
                    emptyLayout.setVisibility(View.INVISIBLE);
                    tvSaleNum.setText("已销售：" + item.getSaleNum());
                    tvUnusedNum.setText("未使用：" + item.getUnUseNum());
                    tvUsedNum.setText("已兑换：" + item.getUseNum());
                    mRecyclerViewAdapter.clearData();
                    mRecyclerViewAdapter.addDataAll(item.getList());
                    mRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    mRecyclerViewAdapter.clearData();
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
                // Paging restarts after every refresh reply, with rows or without, so the next
                // load-more asks for page 2.
                CURRENT_PAGE_INDEX = DEFAULT_PAGE_INDEX;
            } else if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                if (item != null && item.getList() != null && item.getList().size() != 0) {
                    // Load-more rows are appended after those already shown, and the counts keep
                    // the values set by the last refresh.
                    mRecyclerViewAdapter.addDataAll(item.getList());
                    mRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    // An empty page on load-more keeps the rows already shown, tells the user
                    // there is nothing more and steps the counter back to the last page shown.
                    showToast("没有更多数据了");
                    CURRENT_PAGE_INDEX--;
                }
            } else {
                // An unknown search type only logs and leaves the list and counter as they are.
                LogUtil.i("no such element of searchType " + searchType);
            }
        }
    }

    /**
     * 把MainListItem里面的smallImg转成List里面String对象，并按图片数设置类型
     *
     * @param items
     */
    private List<MainListItem> processSmallImgs(List<MainListItem> items) {
        // String-->List
        List<MainListItem> newItems = new ArrayList<>();
        // Each item is changed in place and the same objects go into the returned list, so the
        // caller's items also carry the new imgs and type.
        for (int i = 0; i < items.size(); i++) {
            MainListItem item = items.get(i);
            ArrayList<String> pics = FishManUtils.convertStrToList(item.getSmallImg());
            item.setImgs(pics);
            // Type follows the picture count: three or more gives "3", none gives "0", and one or
            // two give "1". Example: a smallImg that converts to two pictures yields type "1".
            if (pics.size() >= 3) {
                item.setType("3");
            } else if (pics.size() == 0) {
                item.setType("0");
            } else {
                // 1<= size < 3
                item.setType("1");
            }
            newItems.add(item);
        }
        return newItems;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        /**
         * 刷新处理
         */
        ptr.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always asks for page 1 as NEW_DATA, which replaces the whole list.
                loadCouponData(DEFAULT_PAGE_INDEX, SEARCH_TYPE_NEW_DATA);
            }

            @Override
            public void onLoadMore() {
                // The counter is incremented before the request and stepped back when a page
                // comes back empty or the call fails, so a later load-more asks for that page
                // again.
                loadCouponData(++CURRENT_PAGE_INDEX, SEARCH_TYPE_HISTORY_DATA);
            }
        });

        // The adapter must exist before the first load at the end of this method, because
        // notifyDataChanged does nothing with a reply while it is null.
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        mRecyclerViewAdapter = new CouponListAdapter(mActivity);
        recycleView.setAdapter(mRecyclerViewAdapter);

        // The adapter starts with an empty list, so nothing is shown until the first reply
        // arrives.
        items = new ArrayList<>();
        mRecyclerViewAdapter.addDataAll(items);
        mRecyclerViewAdapter.notifyDataSetChanged();
        // Row clicks are handled by getItemListener.
        mRecyclerViewAdapter.setOnItemClickListener(getItemListener());

        // Header fields come from the argument coupon, not from the server reply. Both times go
        // through convertTimeStampToStr, and the price text gets a yuan suffix.
        tvNameValue.setText(coupon.getTitle());
        tvValidateTimeValue.setText(FishManUtils.convertTimeStampToStr(coupon.getEffectiveTime()));
        tvDeadlineValue.setText(FishManUtils.convertTimeStampToStr(coupon.getExpireTime()));
        tvPriceValue.setText(coupon.getTypeDesc() + "元");
        tvDetailValue.setText(coupon.getDes());


        // The first load runs here, after the pull listener and the adapter are in place.
        loadCouponData(DEFAULT_PAGE_INDEX, SEARCH_TYPE_NEW_DATA);

        ivEditDeadlineValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker lets the user pick year, month, day, hour and minute, and opens at
                // the current time. A selection only stores the chosen instant in mDeadlineTime.
                TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        mDeadlineTime = date.getTime();
                    }
                }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                        .build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
            }
        });
    }


    private MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        // Every row click opens the row's news item with nav id "3", so linkToDetailPage picks
        // DetailFishPutActivity for these rows. Long clicks return false, so they are not
        // consumed.
        return new MultiItemTypeAdapter.OnItemClickListener<CouponItem2>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, CouponItem2 item, int position) {
                linkToDetailPage(item.getNewsId(),"3");

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, CouponItem2 item, int position) {
                return false;
            }
        };
    }



    /**
     * Maps a nav id to a detail activity and starts it with the news id and nav id as extras. Ids
     * "1" and "2" only show a toast, and any other unknown id does nothing, because in those cases
     * clazz stays null and no activity is started.
     */
    private void linkToDetailPage(String newsId,String navId) {
        // 根据不同navId跳转不同的页面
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
            default:

                break;
        }

        if (clazz != null) {
            Intent intent = new Intent(getActivity(), clazz);
            intent.putExtra(DetailBaseActivity.EXTRA_NEWS_ID, newsId);
            intent.putExtra(DetailBaseActivity.EXTRA_NAV_ID, navId);
            mContext.startActivity(intent);
        }
    }


    @Override
    protected void initDagger2(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    /**
     * Tapping the reload area hides it and asks the pull view to refresh.
     */
    @OnClick(R.id.prj_layout_reload)
    public void onClick() {
        prjLayoutReload.setVisibility(View.INVISIBLE);
        ptr.onAutoRefresh();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from the base class. ButterKnife binds the annotated fields to it,
        // and the returned Unbinder is kept so onDestroyView can clear them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bindings nulls every view field; the coupon request is unsubscribed when
        // the fragment is destroyed.
        unbinder.unbind();
    }

    @Override
    public View getRightView(Context context, ViewGroup parentView) {
        // Provides the right-hand view that the host activity asks for through CustomRightView. It
        // is a text button that opens the rules page in NewsDetailActivity, with the page address
        // passed in the key_url extra.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_textview, parentView, false);
        textView.setText("发布规则");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("key_url", "http://203.0.113.10:8080/app/resources/instruction/2/1.html");
                mContext.startActivity(intent);
            }
        });
        return textView;
    }

    /**
     * Binds each CouponItem2 usage record to one dy_coupon_list_item2 row: avatar, nickname,
     * price, title, time and a status icon.
     */
    public class CouponListAdapter extends CommonAdapter<CouponItem2> {

        public CouponListAdapter(Context context) {
            super(context, R.layout.dy_coupon_list_item2);
        }

        @Override
        protected void convert(ViewHolder holder, CouponItem2 item, int position) {

            // 赋值
            ImageProcessUtils.loadOSSAvatarCircleImage(mContext, item.getPortrait(), (ImageView) holder.getView(R.id.iv_portrait));
            // Each text field is set only when its value is non-null. The price is shown with a
            // yuan sign in front.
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

            // Status "0", "1" and "2" select the unused, dated and used icon, and any other value
            // leaves the icon as it was.
            if (item.getStatus() != null) {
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
