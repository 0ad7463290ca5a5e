/*
 * Shows the coupons published by the signed-in user's fishery as a pull-to-refresh list. Each time
 * the fragment resumes, loadCouponData reads the fishery id and token from preferences and fetches
 * the raw JSON. Gson parses it into HttpResult<List<CouponItem>>, and the result code decides
 * whether the adapter is emptied or refilled. The adapter and the items field are shared by
 * initViews, the response callback and notifyDataChanged. Tapping a row opens
 * CountCouponByCountIdFragment with that coupon in a Bundle.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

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

/**
 * 管理发布者发布的优惠券界面
 */
public class CountPublisherCouponListFragment extends DaggerLazyFragment {


    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * The refresh and load-more listeners set in initViews only stop the loading indicator, so the
     * data itself is fetched again only through onResume.
     */
    @BindView(R.id.ptr)
    PullToRefreshView ptr;

    /**
     * Reload area for the empty page; its click handler hides it and starts an automatic refresh.
     */
    @BindView(R.id.prj_layout_reload)
    RelativeLayout prjLayoutReload;
    /**
     * Created in initViews and used directly by the network callback, which does not check it for
     * null.
     */
    private CouponListAdapter mRecyclerViewAdapter;
    /**
     * Holds the list from the last successful response; it starts as an empty list so the adapter
     * has no rows before the first load.
     */
    private List<CouponItem> items;

    /**
     * Session token and fishery id, read again from preferences on every load rather than kept
     * from an earlier one.
     */
    private String stk;
    private Integer clientId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.prj_fragment_pull_list;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {

        // Both callbacks end the indicator at once, so pulling the list does not issue a request.
        ptr.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ptr.onFinishLoading();

            }

            @Override
            public void onLoadMore() {
                ptr.onFinishLoading();
            }
        });

        // Vertical linear list with a divider between coupon rows.
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.VERTICAL));
        //adapter
        mRecyclerViewAdapter = new CouponListAdapter(mActivity);
        recycleView.setAdapter(mRecyclerViewAdapter);

        items = new ArrayList<>();
        // Filling the adapter from the empty list leaves the screen blank until loadCouponData
        // delivers data.
        mRecyclerViewAdapter.addDataAll(items);
        mRecyclerViewAdapter.notifyDataSetChanged();
        mRecyclerViewAdapter.setOnItemClickListener(getItemListener());


    }

    /**
     * Lazy loading is left empty; the fetch happens in onResume, so the list is requested again
     * every time the fragment returns to the front.
     */
    @Override
    protected void loadLazyData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        loadCouponData();
    }

    /**
     * Always stops the loading indicator first. A null or empty list shows the empty view and a
     * toast, then clears the rows. Otherwise the old rows are cleared before the new ones are
     * added, so a 3-item response leaves exactly 3 rows and never appends to an earlier result.
     */
    private void notifyDataChanged(List<CouponItem> items) {
        ptr.onFinishLoading();
        if (mRecyclerViewAdapter != null) {
            if (items == null || items.size() == 0) {
                showEmpty();
                showToast("暂无数据");
                mRecyclerViewAdapter.clearData();
                mRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                mRecyclerViewAdapter.clearData();
                mRecyclerViewAdapter.addDataAll(items);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }

        }

    }


    private void loadCouponData() {
        // Returns silently when the user is not logged in, has no user data, or has id 0; no
        // request is made and the list keeps whatever it showed.
        if (!getDataRepository().getPreferencesHelper().isLogined() || getDataRepository().getPreferencesHelper().getUserData() == null || getDataRepository().getPreferencesHelper().getUserData().getId() == 0) {
            return;
        }
        // The request is keyed by the fishery's id from getFisheryInfo, not by the user id checked
        // above.
        clientId = getDataRepository().getPreferencesHelper().getFisheryInfo().getId();
        stk = getDataRepository().getPreferencesHelper().getUserData().getToken().getStk();
        getDataRepository().getPublisherCoupon(String.valueOf(clientId),stk)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("---->get publisher coupon" + s);
                    }
                }).flatMap(new Func1<String, Observable<HttpResult<List<CouponItem>>>>() {
            @Override
            public Observable<HttpResult<List<CouponItem>>> call(String s) {
                // The TypeToken carries the full generic type, so Gson builds CouponItem objects
                // inside the list instead of plain maps.
                Gson gson = new GsonBuilder().create();
                HttpResult<List<CouponItem>> obj = gson.fromJson(s, new TypeToken<HttpResult<List<CouponItem>>>() {
                }.getType());
                return Observable.just(obj);
            }
        }).subscribe(new HttpSubscriber<HttpResult<List<CouponItem>>>() {
            @Override
            public void onNext(HttpResult<List<CouponItem>> listResponse) {
                // Code "0" means no coupons and shows the server's message with the empty view.
                // Code "1" hands the list to notifyDataChanged. Any other code leaves the current
                // rows unchanged.
                if (listResponse.code.equals("0")) {
                    //无优惠券
                    showToast(listResponse.message);
                    showEmpty();
                    mRecyclerViewAdapter.clearData();
                    mRecyclerViewAdapter.notifyDataSetChanged();
                } else if (listResponse.code.equals("1")) {
                    items = listResponse.response;
                    notifyDataChanged(items);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Apart from the base handling, the error is only logged, and the list keeps its
                // previous contents.
                super.onError(e);
                LogUtil.e("---->get publisher coupon" + e);
            }
        });
    }


    /**
     * Binds each CouponItem into one dy_coupon_list_item row.
     */
    public class CouponListAdapter extends CommonAdapter<CouponItem> {


        public CouponListAdapter(Context context) {
            super(context, R.layout.dy_coupon_list_item);
        }

        @Override
        protected void convert(ViewHolder holder, CouponItem couponItem, int position) {
            // The price field is the coupon's type description followed by the yuan sign.
            holder.setText(R.id.tv_coupon_item_price, couponItem.getTypeDesc() + "元");
            holder.setText(R.id.tv_coupon_item_title, couponItem.getTitle());
            // Validity period: the effective and expiry timestamps, each formatted by FishManUtils
            // and joined with "---".
            holder.setText(R.id.tv_coupon_item_subtitle,
                    FishManUtils.convertTimeStampToStr(couponItem.getEffectiveTime())
                            + "---" + FishManUtils.convertTimeStampToStr(couponItem.getExpireTime())
            );
            holder.setText(R.id.tv_coupon_item_subtitle2, couponItem.getDes());
        }
    }

    private MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        return new MultiItemTypeAdapter.OnItemClickListener<CouponItem>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, CouponItem item, int position) {
                Bundle bundle = new Bundle();
                // putSerializable requires CouponItem to be Serializable; the detail fragment
                // reads it back under the same EXTRA_COUPON key.
                bundle.putSerializable(CountCouponByCountIdFragment.EXTRA_COUPON, item);
                CommonFragmentActivity.showFragment(mContext, CountCouponByCountIdFragment.class, "优惠券详情", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, CouponItem item, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        };
    }

    @Override
    protected void initDagger2(ActivityComponent activityComponent) {
        // Injection must run so that getDataRepository has its dependencies before loadCouponData
        // uses it.
        activityComponent.inject(this);
    }

    //空页面刷新操作
    @OnClick(R.id.prj_layout_reload)
    public void onClick() {
        // The area is hidden before the refresh starts, and the refresh listener only ends the
        // indicator.
        prjLayoutReload.setVisibility(View.INVISIBLE);
        ptr.onAutoRefresh();
    }
}
