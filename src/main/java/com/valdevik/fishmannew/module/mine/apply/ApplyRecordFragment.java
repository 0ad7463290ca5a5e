/*
 * Lists the signed-in user's past role applications. initViews sets up the pull-to-refresh view
 * and a vertical list with dividers, attaches ApplyListAdapter, then calls loadData. loadData
 * sends two requests for the same client id, one with type 1 and one with type 0. Each response
 * string is logged, parsed by Gson into an HttpResult wrapping a list of ApplyItem, and its list
 * is handed to the adapter. Because the requests run independently, the two groups of rows can
 * arrive in either order.
 */
package com.valdevik.fishmannew.module.mine.apply;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerFragment;
import com.valdevik.fishmannew.data.ApplyItem;
import com.valdevik.library.data.bean.MainListItem;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.valdevik.library.utils.StringUtils;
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
 * 申请记录
 */

public class ApplyRecordFragment extends DaggerFragment {
    /**
     * Starts empty, so the first addDataAll in initViews has nothing to add; each response later
     * points this field at its own list.
     */
    private List<ApplyItem> items = new ArrayList<>();
    private MultiItemTypeAdapter mRecyclerViewAdapter;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ptr)
    PullToRefreshView ptr;
    @BindView(R.id.prj_layout_reload)
    RelativeLayout prjLayoutReload;
    private int type;
    private int clientId;

    @Override
    protected int getLayoutId() {
        return R.layout.apply_record_layout;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Both gestures only end the loading indicator and neither sends a new request, so the
        // list is filled only by the loadData call below.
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
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        // The adapter is created and attached before loading begins, so the response callbacks
        // always find it in place.
        mRecyclerViewAdapter = new ApplyRecordFragment.ApplyListAdapter(mActivity);
        recycleView.setAdapter(mRecyclerViewAdapter);
        mRecyclerViewAdapter.addDataAll(items);
        mRecyclerViewAdapter.notifyDataSetChanged();
        mRecyclerViewAdapter.setOnItemClickListener(getItemListener());
        loadData();
    }

    /**
     * Both callbacks do nothing, and the long press returns false, leaving it unconsumed.
     */
    private MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        return new MultiItemTypeAdapter.OnItemClickListener<MainListItem>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, MainListItem item, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, MainListItem item, int position) {
                return false;
            }
        };
    }

    private void loadData() {
        // Going by the log labels each chain writes, type 1 asks for the fishery applications and
        // type 0, below, for the store ones; clientId comes from the user data kept in
        // preferences.
        getDataRepository().loadString("http://203.0.113.10:8080/51fishing/"
                + "modules/kitshop/getApplyHistoryByClientId?type=" + 1 + "&clientId=" + getDataRepository().getPreferencesHelper().getUserData().getId())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("---->apply record fishery" + s);
                    }
                }).flatMap(new Func1<String, Observable<HttpResult<List<ApplyItem>>>>() {
            // Gson needs the TypeToken subclass to keep the nested generic type, so the inner list
            // holds ApplyItem objects rather than plain maps.
            @Override
            public Observable<HttpResult<List<ApplyItem>>> call(String s) {
                Gson gson = new GsonBuilder().create();
                HttpResult<List<ApplyItem>> obj = gson.fromJson(s, new TypeToken<HttpResult<List<ApplyItem>>>() {
                }.getType());
                return Observable.just(obj);
            }
        }).subscribe(new HttpSubscriber<HttpResult<List<ApplyItem>>>() {
            @Override
            public void onNext(HttpResult<List<ApplyItem>> result) {
                // Each response's list goes to addDataAll and the whole list is redrawn; the items
                // field ends up pointing at whichever list arrived last.
                items = result.response;
                mRecyclerViewAdapter.addDataAll(items);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber's error handling runs first, then the failure is logged
                // under the fishery label.
                super.onError(e);
                LogUtil.e("---->apply record fishery" + e);
            }
        });


        // Same chain as above with type 0; it starts without waiting for the first request to
        // finish.
        getDataRepository().loadString("http://203.0.113.10:8080/51fishing/"
                + "modules/kitshop/getApplyHistoryByClientId?type=" + 0 + "&clientId=" + getDataRepository().getPreferencesHelper().getUserData().getId())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("---->apply record store" + s);
                    }
                }).flatMap(new Func1<String, Observable<HttpResult<List<ApplyItem>>>>() {
            @Override
            public Observable<HttpResult<List<ApplyItem>>> call(String s) {
                Gson gson = new GsonBuilder().create();
                HttpResult<List<ApplyItem>> obj = gson.fromJson(s, new TypeToken<HttpResult<List<ApplyItem>>>() {
                }.getType());
                return Observable.just(obj);
            }
        }).subscribe(new HttpSubscriber<HttpResult<List<ApplyItem>>>() {
            @Override
            public void onNext(HttpResult<List<ApplyItem>> result) {
                items = result.response;
                mRecyclerViewAdapter.addDataAll(items);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Logged under the store label, so the two failures can be told apart in the log.
                super.onError(e);
                LogUtil.e("---->apply record store" + e);
            }
        });


    }

    /**
     * Binds each ApplyItem to the four text views of one apply_record_item row.
     */
    public class ApplyListAdapter extends CommonAdapter<ApplyItem> {

        public ApplyListAdapter(Context context) {
            super(context, R.layout.apply_record_item);

        }

        @Override
        protected void convert(ViewHolder holder, ApplyItem applyItem, int position) {
            // A null item leaves the row's texts as they were.
            if (applyItem != null) {
                // Type 1 shows the fishery owner label; every other value, 0 included, shows the
                // store label.
                if (applyItem.getType() == 1) {
                    holder.setText(R.id.tv_layout1, "渔场主");
                } else {
                    holder.setText(R.id.tv_layout1, "渔具店");
                }
                // The apply time is shown through String.valueOf, with no date formatting.
                holder.setText(R.id.tv_layout2, String.valueOf(applyItem.getApplyTime()));
                // An empty name clears the text a recycled row last put there.
                if (!StringUtils.isEmpty(applyItem.getKitShopName())) {
                    holder.setText(R.id.tv_layout3, applyItem.getKitShopName());
                } else {
                    holder.setText(R.id.tv_layout3, "");
                }
                // Only the statuses "0", "1" and "2" set a label, meaning submitted, in progress
                // and approved; an empty or other status leaves tv_layout4 unchanged.
                if (!StringUtils.isEmpty(applyItem.getStatus())) {
                    if (applyItem.getStatus().equals("0")) {
                        holder.setText(R.id.tv_layout4, "已提交申请");
                    }
                    if (applyItem.getStatus().equals("1")) {
                        holder.setText(R.id.tv_layout4, "正在处理");
                    }
                    if (applyItem.getStatus().equals("2")) {
                        holder.setText(R.id.tv_layout4, "通过申请");
                    }
                }

            }
        }
    }
}
