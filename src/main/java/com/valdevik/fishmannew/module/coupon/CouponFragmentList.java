/*
 * Shows one status tab of the signed-in user's coupons in a pull-to-refresh list that pages by
 * coupon id. Each resume, retry or pull-down calls loadData with cursor -1 and the new-data type.
 * Pull-up passes the id of the last loaded coupon instead. loadData fetches a JSON string, parses
 * it with Gson into an HttpResult, and hands successful lists to notifyDataChanged, which replaces
 * or appends adapter rows and moves the cursor. Tapping an unused coupon opens its detail screen,
 * while expired or used ones only show a toast.
 */
package com.valdevik.fishmannew.module.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerLazyFragment;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.data.CouponItem;
import com.valdevik.fishmannew.module.CommonFragmentActivity;
import com.valdevik.fishmannew.module.mine.LoginActivity;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.data.bean.MainListItem;
import com.valdevik.library.data.event.NormalEvent;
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

public class CouponFragmentList extends DaggerLazyFragment {
    /**
     * Bundle key read in onCreate for the status type this list shows, supplied by the caller
     * through the fragment arguments.
     */
    public static String EXTRA_STATUS_TYPE = "status_type";

    @BindView(R.id.recycleView)  RecyclerView recycleView;
    @BindView(R.id.ptr)  PullToRefreshView ptr;

    private CouponListAdapter mRecyclerViewAdapter;
    private List<CouponItem> items;
    /**
     * Paging cursor: -1 asks for the first page, otherwise it holds the id of the last coupon
     * shown, e.g. 57 after a page ending with coupon 57, which load-more then sends as currentId.
     */
    private int lastCouponId = -1;

    //0,未使用，1，已过期，2，已使用
    private int statusType;

    private Integer clientId;
    private String stk;

    /**
     * Number of coupons requested per page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Both values are compared against searchType in notifyDataChanged, and any other value is
     * only logged there.
     */
    private static final String SEARCH_TYPE_NEW_DATA = "1";       //加载新的数据
    private static final String SEARCH_TYPE_HISTORY_DATA = "2";   //加载历史数据

    @BindView(R.id.prj_layout_reload)   RelativeLayout prjLayoutReload;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments statusType stays 0, the unused tab.
            statusType = getArguments().getInt(EXTRA_STATUS_TYPE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.prj_fragment_pull_list;
    }

    @Override
    protected void loadLazyData() {

    }
    @Override
    public void onResume() {
        super.onResume();
        // The list is refetched from the first page each time the fragment returns to the
        // foreground, e.g. after coming back from the detail screen.
        showLoading();
        lastCouponId=-1;
        loadData(lastCouponId, SEARCH_TYPE_NEW_DATA);
    }

    @Override
    protected void retry() {
        // Retry also restarts from the first page and replaces the whole list.
        lastCouponId=-1;
        loadData(lastCouponId, SEARCH_TYPE_NEW_DATA);
    }

    /**
     * currentId is the paging cursor; searchType decides whether the result replaces the list or is
     * appended to it.
     */
    private void loadData(final int currentId, final String searchType) {
        // A logged-out user gets the empty page, and no request is made.
        if(!getDataRepository().getPreferencesHelper().isLogined()){
            showEmpty();
            return;
        }
        // Missing user data, or a user id of 0, counts as a failed load and shows the retry view
        // instead.
        if(getDataRepository().getPreferencesHelper().getUserData() == null
                || Integer.valueOf(0).equals(getDataRepository().getPreferencesHelper().getUserData().getId())){
            showRetry();
            return;
        }
        clientId = getDataRepository().getPreferencesHelper().getUserData().getId();
        stk = getDataRepository().getPreferencesHelper().getUserData().getToken().getStk();

        // statusType filters the coupons, PAGE_SIZE sets the page length and currentId is the
        // cursor; the client id is sent as a string and stk as the token.
        getDataRepository().getClientCoupon(statusType,PAGE_SIZE, String.valueOf(clientId),currentId, stk)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        LogUtil.i("---->get client coupon"+result);
                    }
                })
                .flatMap(new Func1<String, Observable<HttpResult<List<CouponItem>>>>() {
                    @Override
                    public Observable<HttpResult<List<CouponItem>>> call(String s) {
                        Gson gson;
                        // A Gson with default settings parses each response, and the TypeToken
                        // keeps the generic list type so the entries come back as CouponItem
                        // objects.
                        gson = new GsonBuilder()
                                .create();
                        HttpResult<List<CouponItem>> obj = gson.fromJson(s, new TypeToken<HttpResult<List<CouponItem>>>() {}.getType());
                        return Observable.just(obj);
                    }
                })
                .subscribe(new HttpSubscriber<HttpResult<List<CouponItem>>>() {
                    @Override
                    public void onNext(HttpResult<List<CouponItem>> listHttpResult) {
                        // Code "0" is a failure reported by the server. If its message contains
                        // the token-error text, a LOG_OUT event is posted on the RxBus and the
                        // login screen opens; in every code "0" case the spinner stops and the
                        // retry view and the server message are shown.
                        if (listHttpResult.code.equals("0")) {
                            if (listHttpResult.message.contains("token错误")) {
                                NormalEvent e = new NormalEvent("LOG_OUT");
                                RxBus.getDefault().post(e);
                                startActivity(LoginActivity.class);
                            }
                            ptr.onFinishLoading();
                            showRetry();
                            showToast(listHttpResult.message);
                        } else if (listHttpResult.code.equals("1")) {
                            // Code "1" is success: the list is stored in items and applied
                            // according to searchType.
                            items = listHttpResult.response;
                            notifyDataChanged(items,searchType);
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        // Network or parse errors end the same way as a code "0" failure, but
                        // without the logout handling.
                        super.onError(t);
                        ptr.onFinishLoading();
                        showRetry();
                        showToast("加载出错，请稍后再试");
                        LogUtil.e("---->get client coupon"+t);
                    }
                });
    }
    private void notifyDataChanged(List<CouponItem> items,String searchType) {
        // Stops the refresh or load-more spinner first, so it ends even when there is no adapter
        // to update.
        ptr.onFinishLoading();
        if (mRecyclerViewAdapter == null)
            return;

        // A new-data load replaces all rows, and a null or empty result clears the list and shows
        // the empty page.
        if(searchType.equals(SEARCH_TYPE_NEW_DATA)){
            if(items==null || items.size()==0){
                //显示为空白页
                showEmpty();
                mRecyclerViewAdapter.clearData();
                mRecyclerViewAdapter.notifyDataSetChanged();
            }else {
                showContent();
                mRecyclerViewAdapter.clearData();
                mRecyclerViewAdapter.addDataAll(items);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
            // Reset here, then overwritten below when the page has items, so an empty first page
            // leaves the cursor at -1.
            lastCouponId = -1;
        }else if(searchType.equals(SEARCH_TYPE_HISTORY_DATA)){
            // A load-more that returns nothing keeps the existing rows and cursor and only shows a
            // no-more-data toast.
            if(items==null || items.size()==0){
                showToast("没有更多数据了");
            }else {
                mRecyclerViewAdapter.addDataAll(items);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        }else {
            LogUtil.i("no such element of searchType "+ searchType);
        }
        if(items == null || items.size() <1){
            return;
        }
        // The cursor becomes the id of the page's last coupon, e.g. ids 60, 58, 57 give 57, which
        // the next onLoadMore sends.
        lastCouponId = items.get(items.size()-1).getId();
    }


    private List<MainListItem> processSmallImgs(List<MainListItem> base) {
        List<MainListItem> results = new ArrayList<>();
        for (int i = 0; i < base.size(); i++) {
            MainListItem item = base.get(i);
            String smallImg = item.getSmallImg();
            ArrayList<String> listSmallImgs = FishManUtils.convertStrToList(smallImg);
            item.setImgs(listSmallImgs);
            if (listSmallImgs.size() >= 3) {
                item.setType("3");
            } else if (listSmallImgs.size() == 0) {
                item.setType("0");
            } else {
                item.setType("1");
            }
            results.add(item);
        }
        return results;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Pull-down restarts from cursor -1 and replaces the rows, while pull-up asks for the page
        // after lastCouponId and appends to it.
        ptr.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lastCouponId = -1;
                loadData(lastCouponId, SEARCH_TYPE_NEW_DATA);
            }

            @Override
            public void onLoadMore() {
                loadData(lastCouponId, SEARCH_TYPE_HISTORY_DATA);
            }
        });
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));

        // The adapter is created here; until then notifyDataChanged drops any result it receives.
        mRecyclerViewAdapter = new CouponListAdapter(mActivity);
        recycleView.setAdapter(mRecyclerViewAdapter);
        // Starts from an empty list, so the adapter holds no rows before the first load.
        items = new ArrayList<>();
        mRecyclerViewAdapter.addDataAll(items);
        mRecyclerViewAdapter.notifyDataSetChanged();
        mRecyclerViewAdapter.setOnItemClickListener(getItemListener());
    }

    private MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        return  new MultiItemTypeAdapter.OnItemClickListener<CouponItem>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, CouponItem item, int position) {
                // Status 0 (unused) opens CouponFragmentDetail with the coupon passed as a
                // Serializable in the bundle; 1 and 2 only show a toast, and other values do
                // nothing.
                if(item.getStatus()==0){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(CouponFragmentDetail.EXTRA_COUPON, item);
                    CommonFragmentActivity.showFragment(mContext,CouponFragmentDetail.class,"优惠券详情",bundle);
                }else if(item.getStatus()==1){
                    showToast("该优惠券已过期");
                }else if(item.getStatus()==2){
                    showToast("该优惠券已使用");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, CouponItem item, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        };
    }

    /**
     * Binds each CouponItem to a dy_coupon_list_item row.
     */
    public class CouponListAdapter extends CommonAdapter<CouponItem> {
        public CouponListAdapter(Context context) {
            super(context, R.layout.dy_coupon_list_item);
        }

        @Override
        protected void convert(ViewHolder holder, CouponItem item, int position) {
            // The price label is typeDesc followed by the yuan sign, and the subtitle joins the
            // effective and expire times with "---".
            holder.setText(R.id.tv_coupon_item_price,item.getTypeDesc()+"元");
            holder.setText(R.id.tv_coupon_item_title,item.getTitle());
            holder.setText(R.id.tv_coupon_item_subtitle,FishManUtils.convertTimeStampToStr(item.getEffectiveTime())
                    +"---"+FishManUtils.convertTimeStampToStr(item.getExpireTime()));
            holder.setText(R.id.tv_coupon_item_subtitle2,item.getDes());
            // Status 2 shows the used stamp and 1 the expired stamp; any other status hides it,
            // which also clears a stamp left on a recycled row.
            if(item.getStatus()==2){
                holder.setVisible(R.id.iv_status,true);
                holder.setImageResource(R.id.iv_status,R.mipmap.ic_status_used);
            }else if(item.getStatus()==1){
                holder.setVisible(R.id.iv_status,true);
                holder.setImageResource(R.id.iv_status,R.mipmap.ic_status_dated);
            }else {
                holder.setVisible(R.id.iv_status,false);
            }
        }
    }

    @Override
    protected void initDagger2(ActivityComponent activityComponent) {
        // Injects this fragment's dependencies through the activity component.
        activityComponent.inject(this);
    }


    @OnClick(R.id.prj_layout_reload)
    public void onClick() {
        // Hides the reload layout and starts the pull-to-refresh view's automatic refresh.
        prjLayoutReload.setVisibility(View.INVISIBLE);
        ptr.onAutoRefresh();
    }
}
