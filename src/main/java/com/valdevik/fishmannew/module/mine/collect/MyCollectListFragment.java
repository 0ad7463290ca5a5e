/*
 * Shows the signed-in user's collected items as a pull-to-refresh list that is fetched page by
 * page from the data repository. initViews builds the adapter and starts the first load. Refresh
 * and load-more both go through loadData, which parses the JSON reply with Gson and passes the
 * items to notifyDataChanged. That method either replaces the adapter's rows (search type "1") or
 * appends to them (type "2") after processSmallImgs has set each item's images and layout type,
 * and updateDB then upserts the same items into the local table keyed by newsId. Tapping a row
 * opens a detail activity chosen by its navId.
 */
package com.valdevik.fishmannew.module.mine.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.dagger.DaggerLazyFragment;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.module.main.detail.DetailBaseActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishGetActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishNewActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishPutActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishSkillActivity;
import com.valdevik.fishmannew.module.main.detail.DetailSecondHandActivity;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.data.bean.MainListItem;
import com.valdevik.library.data.dao.MainListItemDao;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.valdevik.pullrefreshview.PullToRefreshView;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 我的收藏
 */
public class MyCollectListFragment extends DaggerLazyFragment {


    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ptr)
    PullToRefreshView ptr;
    @BindView(R.id.prj_layout_reload)
    RelativeLayout prjLayoutReload;

    @Inject
    MainListItemDao mainListItemDao;

    private int DEFAULT_PAGE_INDEX = 1;
    /**
     * Last page requested. onLoadMore advances it before the reply arrives, and loadData steps it
     * back when a load-more fails or is not answered with code "1".
     */
    private int CURRENT_PAGE_INDEX = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Search type "1" replaces the list with a first page and "2" appends a further page. They are
     * compared with equals, so any other string falls through every branch.
     */
    private static final String SEARCH_TYPE_NEW_DATA = "1";
    private static final String SEARCH_TYPE_HISTORY_DATA = "2";

    private Integer clientId;
    private CollectNewsListAdapter mRecyclerViewAdapter;
    /**
     * Holds only the most recent page received. initViews copies it into a newly built adapter, so
     * a recreated view shows that page before its own load returns.
     */
    private List<MainListItem> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.prj_fragment_pull_list;
    }

    /**
     * Left empty; the first load is started from initViews instead.
     */
    @Override
    protected void loadLazyData() {

    }

    /**
     * Fetches one page of PAGE_SIZE collected items for the signed-in user. It returns at once,
     * with no request and no reply handling, when there is no user data or the user id is 0. The
     * reply arrives as a raw JSON string. It is logged, then parsed with a TypeToken so that Gson
     * builds MainListItem objects inside the generic HttpResult list.
     */
    private void loadData(final int index, final String searchType) {

        if (getDataRepository().getPreferencesHelper().getUserData() == null || getDataRepository().getPreferencesHelper().getUserData().getId() == 0) {
            return;
        }

        clientId = getDataRepository().getPreferencesHelper().getUserData().getId();
        ((DaggerActivity) getActivity()).getDataRepository().getMyCollect(index, String.valueOf(clientId), PAGE_SIZE)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("----> collect  new" + s);
                    }
                })
                .flatMap(new Func1<String, Observable<HttpResult<List<MainListItem>>>>() {
                    @Override
                    public Observable<HttpResult<List<MainListItem>>> call(String s) {
                        Gson gson = new GsonBuilder().create();
                        HttpResult<List<MainListItem>> obj = gson.fromJson(s, new TypeToken<HttpResult<List<MainListItem>>>() {
                        }.getType());
                        return Observable.just(obj);
                    }
                })
                .subscribe(new HttpSubscriber<HttpResult<List<MainListItem>>>() {
                    @Override
                    public void onNext(HttpResult<List<MainListItem>> result) {
                        // Code "0" is a server-side failure and shows its message; code "1"
                        // carries data; any other code is ignored. Every reply ends the spinner,
                        // and a load-more not answered with "1" steps the page counter back.
                        if (ptr != null) {
                            ptr.onFinishLoading();
                        }
                        if (!result.code.equals("1") && searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                            CURRENT_PAGE_INDEX--;
                        }
                        if (result.code.equals("0")) {
                            showToast(result.message);
                            showRetry();
                        } else if (result.code.equals("1")) {
                            // Overwrites the field with this page alone, so after a load-more it
                            // holds only the appended page, not the whole list.
                            items = result.response;
                            notifyDataChanged(items, searchType);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (ptr != null) {
                            ptr.onFinishLoading();
                        }
                        // Only load-more rewinds the counter. A failed refresh leaves it at page
                        // 1, where onRefresh put it.
                        if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                            CURRENT_PAGE_INDEX--;
                        }
                        showRetry();
                        showToast("加载出错，请稍后再试");
                    }
                });
    }

    /**
     * Does nothing until initViews has created the adapter. On a refresh, an empty or null page
     * clears the rows and shows the empty state. On a load-more, an empty page only shows a "no
     * more data" toast and keeps the existing rows. A non-empty page is written to the database
     * after the adapter update, and only then.
     */
    private void notifyDataChanged(List<MainListItem> items, String searchType) {

        if (mRecyclerViewAdapter == null) {
            return;
        }

        if (ptr != null) {
            ptr.onFinishLoading();
        }

        if (items == null || items.size() == 0) {
            if (searchType.equals(SEARCH_TYPE_NEW_DATA)) {
                showEmpty();
                mRecyclerViewAdapter.clearData();
                mRecyclerViewAdapter.notifyDataSetChanged();

            } else if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                showToast("没有更多数据了");
            }
            return;
        }

        if (mRecyclerViewAdapter != null) {

            List<MainListItem> newItems = processSmallImgs(items);

            if (searchType.equals(SEARCH_TYPE_NEW_DATA)) {
                showContent();
                mRecyclerViewAdapter.clearData();
                mRecyclerViewAdapter.addDataAll(newItems);
                mRecyclerViewAdapter.notifyDataSetChanged();

            } else if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                mRecyclerViewAdapter.addDataAll(newItems);
                mRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                LogUtil.i("no such element of searchType " + searchType);
            }

            updateDB(newItems, searchType);
        }
    }

    /**
     * Splits each item's small-image string into a list through FishManUtils and picks a layout
     * type from the picture count: 3 or more gives "3", none gives "0", and 1 or 2 gives "1". For
     * example, two pictures give type "1". Items are changed in place, and the same objects are
     * returned in a new list.
     */
    private List<MainListItem> processSmallImgs(List<MainListItem> items) {
        List<MainListItem> newItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            MainListItem item = items.get(i);
            ArrayList<String> pics = FishManUtils.convertStrToList(item.getSmallImg());
            item.setImgs(pics);
            if (pics.size() >= 3) {
                item.setType("3");
            } else if (pics.size() == 0) {
                item.setType("0");
            } else {
                item.setType("1");
            }
            newItems.add(item);
        }
        return newItems;
    }

    /**
     * Upserts each item. isExistInDb looks it up by newsId, and the item is updated when a row is
     * found and added otherwise, which costs one query plus one write per item. Both search types
     * take the same path, and an unknown type writes nothing.
     */
    private void updateDB(List<MainListItem> items, String searchType) {
        if (items == null || items.size() == 0) {
            return;
        }

        if (searchType.equals(SEARCH_TYPE_NEW_DATA)) {

            // 新数据查询的时候，需要判断数据库是否与新数据id一致
            for (MainListItem e : items) {
                if (isExistInDb(e)) {
                    mainListItemDao.update(e);
                } else {
                    mainListItemDao.add(e);
                }
            }
        } else if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
            for (MainListItem e : items) {
                if (isExistInDb(e)) {
                    mainListItemDao.update(e);
                } else {
                    mainListItemDao.add(e);
                }
            }
        } else {
            LogUtil.i("no such element of searchType " + searchType);
            return;
        }

    }


    /**
     * Runs once the views are bound. It wires the refresh listener, sets up the vertical list with
     * a divider, seeds the adapter with any held items, shows the loading state and requests page
     * CURRENT_PAGE_INDEX as a new-data load. The RxBus subscription is kept through
     * saveForUnSubscribe and switches to the empty state when the string
     * "DELETE_ALL_COLLECT_ITEMS" is posted.
     */
    @Override
    protected void initViews(final View rootView, Bundle savedInstanceState) {

        ptr.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for page 1 and resets CURRENT_PAGE_INDEX to it.
                CURRENT_PAGE_INDEX = DEFAULT_PAGE_INDEX;
                loadData(DEFAULT_PAGE_INDEX, SEARCH_TYPE_NEW_DATA);
            }

            // Requests the page after the current one and only then advances the counter, so on
            // pages 1 and 2 the next load asks for 3. A failed load steps the counter back in
            // loadData, so that page is asked for again on the next pull.
            @Override
            public void onLoadMore() {
                loadData(CURRENT_PAGE_INDEX + 1, SEARCH_TYPE_HISTORY_DATA);
                CURRENT_PAGE_INDEX = CURRENT_PAGE_INDEX + 1;
            }
        });

        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        // The adapter must exist before loadData runs below, because notifyDataChanged drops any
        // reply that arrives while it is null.
        mRecyclerViewAdapter = new CollectNewsListAdapter(mActivity);
        recycleView.setAdapter(mRecyclerViewAdapter);

        mRecyclerViewAdapter.addDataAll(items);
        mRecyclerViewAdapter.notifyDataSetChanged();

        mRecyclerViewAdapter.setOnItemClickListener(getItemListener());

        showLoading();
        loadData(CURRENT_PAGE_INDEX, SEARCH_TYPE_NEW_DATA);


        saveForUnSubscribe(RxBus.getDefault().toObserverable(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (s.equals("DELETE_ALL_COLLECT_ITEMS")) {
                    showEmpty();
                }
            }
        }));


    }

    /**
     * A tap opens the detail page built from the item's newsId and navId. A long press returns
     * false, so it is not consumed.
     */
    private MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        return new MultiItemTypeAdapter.OnItemClickListener<MainListItem>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, MainListItem item, int position) {
                String newsId = item.getNewsId();
                String navId = item.getNavId();
                linkToDetailPage(newsId, navId);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, MainListItem item, int position) {
                return false;
            }
        };
    }

    /**
     * Maps navId to a detail activity: "3", "4", "7", "8" and "9" each have one, "1" and "2" only
     * show a toast, and any other id does nothing. The chosen activity receives both ids as extras
     * under DetailBaseActivity's keys. A switch on a null String throws NullPointerException.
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


    @Override
    protected void initDagger2(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }


    /**
     * Uses the same path as the reload button.
     */
    @Override
    protected void retry() {
        onClick();
    }

    /**
     * Hides the reload layout and asks the pull view to start a refresh by itself.
     */
    @OnClick(R.id.prj_layout_reload)
    public void onClick() {
        prjLayoutReload.setVisibility(View.INVISIBLE);
        ptr.onAutoRefresh();
    }

    /**
     * Returns true when the query on the newsId column gives at least one row; a null result
     * counts as absent.
     */
    private boolean isExistInDb(MainListItem e) {
        List<MainListItem> list = mainListItemDao.queryByColumn("newsId", e.getNewsId());
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

}
