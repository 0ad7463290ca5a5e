/*
 * Shows the signed-in user's own posts as a paged list with pull-to-refresh and load-more.
 * initViews sets up the list and the refresh listener and starts the first load. loadData fetches
 * one page as a JSON string, parses it with Gson into an HttpResult and hands successful pages to
 * notifyDataChanged. notifyDataChanged tags each item by picture count, replaces the adapter rows
 * (refresh) or appends to them (load-more), and writes the items to the local database through the
 * DAO, updating rows whose newsId already exists. CURRENT_PAGE_INDEX is state shared by the
 * refresh listener and the reply handlers. Tapping an item opens a detail screen chosen by its nav
 * id.
 */
package com.valdevik.fishmannew.module.mine.release;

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
 * 我的发布列表
 * <p/>
 */
public class MyReleaseListFragment extends DaggerLazyFragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ptr)
    PullToRefreshView ptr;
    @BindView(R.id.prj_layout_reload)
    RelativeLayout prjLayoutReload;
    /**
     * Rows requested per page, passed to getMyRelease together with the page number and the client
     * id.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Search type for a refresh from the first page: the reply replaces the list, and an empty
     * reply shows the empty state.
     */
    private static final String SEARCH_TYPE_NEW_DATA = "1";
    /**
     * Search type for load-more: the reply is appended, an empty reply only shows a toast, and a
     * failed reply steps CURRENT_PAGE_INDEX back.
     */
    private static final String SEARCH_TYPE_HISTORY_DATA = "2";
    /**
     * Pull-to-refresh reloads this page and sets CURRENT_PAGE_INDEX back to it.
     */
    private int DEFAULT_PAGE_INDEX = 1;
    /**
     * Page last requested. A refresh resets it, onLoadMore increments it before sending, and a
     * load-more that fails or is not answered with "1" decrements it. For example, at 3 a
     * load-more asks for page 4, and an error brings the counter back to 3.
     */
    private int CURRENT_PAGE_INDEX = 1;
    /**
     * Holds only the last successful page's rows and is replaced on each success. It is added to
     * the adapter once, in initViews.
     */
    private List<MainListItem> items = new ArrayList<>();
    @Inject
    MainListItemDao mainListItemDao;
    /**
     * Id of the stored user, read again on every loadData call and sent to the server as a string.
     */
    private Integer clientId;
    private ReleaseNewsListAdapter mRecyclerViewAdapter;

    public MyReleaseListFragment() {
    }

    @Override
    protected int getLayoutId() {

        return R.layout.prj_fragment_pull_list;
    }

    @Override
    protected void loadLazyData() {

    }

    /**
     * Requests one page for the stored user. Nothing is sent, and no callback runs, unless stored
     * user data exists with a nonzero id. The raw reply string is logged, then parsed with a
     * TypeToken so that Gson keeps the generic List<MainListItem> type, and then delivered to the
     * subscriber below.
     */
    private void loadData(int index, String searchType) {
        if (getDataRepository().getPreferencesHelper().getUserData()!=null && getDataRepository().getPreferencesHelper().getUserData().getId()!=0) {
            clientId = getDataRepository().getPreferencesHelper().getUserData().getId();
            ((DaggerActivity) getActivity()).getDataRepository().getMyRelease(index, String.valueOf(clientId), PAGE_SIZE)
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            LogUtil.i("----> release  new" + s);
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
                    }).subscribe(new HttpSubscriber<HttpResult<List<MainListItem>>>() {
                @Override
                public void onNext(HttpResult<List<MainListItem>> result) {
                    // Code "0" means the server refused the request and its message is shown. Code
                    // "1" means success. Any other code is ignored. Every reply ends the spinner,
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
                        // The field keeps only this page; the rows built up across pages live in
                        // the adapter.
                        items = result.response;
                        notifyDataChanged(items, searchType);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // ptr is set to null when the views are unbound, so the reply handlers check
                    // it before using it.
                    if (ptr != null) {
                        ptr.onFinishLoading();
                    }
                    if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                        CURRENT_PAGE_INDEX--;
                    }
                    showRetry();
                    showToast("加载出错，请稍后再试");
                }


            });
        }
    }

    /**
     * Applies a parsed page to the list and does nothing if the adapter has not been created yet.
     * A null or empty page clears the list and shows the empty state on refresh, or shows a "no
     * more data" toast on load-more. A non-empty page is tagged by processSmallImgs, replaces or
     * extends the adapter rows, and is then saved to the database. An unknown search type is only
     * logged, and nothing is saved.
     */
    private void notifyDataChanged(List<MainListItem> items, String searchType) {
        if (mRecyclerViewAdapter != null) {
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
            } else {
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
                    updateDB(newItems, searchType); // 保存到数据库中
                }
            }

        }
    }

    /**
     * 处理smallImgs，按图片数量设置类型标识符 type : "0" 没有图片,"1" 一到两张图片，"3" 三张及以上图片
     */
    private List<MainListItem> processSmallImgs(List<MainListItem> items) {
        ArrayList<String> pics;
        List<MainListItem> newItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            MainListItem item = items.get(i);
            // Each item's smallImg string is split into a picture list that is stored on the item,
            // so the items are changed in place and the returned list holds the same objects. For
            // example, 2 pictures give type "1", 5 give type "3", and none give type "0".
            pics = FishManUtils.convertStrToList(item.getSmallImg());
            item.setImgs(pics);
            if (pics.size() >= 3) {
                item.setType("3");
            } else {
                if (pics.size() == 0) {
                    item.setType("0");
                } else {
                    item.setType("1");
                }
            }
            newItems.add(item);
        }
        return newItems;
    }

    /**
     * 保存到数据库中
     */
    private void updateDB(List<MainListItem> items, String searchType) {
        // Null or empty input returns before any database access.
        if (items == null || items.size() == 0) {
            return;
        }
        // Both search types run the same upsert: one query per item, then an update when a row
        // with the same newsId exists, otherwise an add.
        if (searchType.equals(SEARCH_TYPE_NEW_DATA)) {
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
        }
    }

    /**
     * Returns true when the DAO finds one or more rows whose newsId column equals the item's
     * newsId. A null result counts as absent.
     */
    private boolean isExistInDb(MainListItem e) {
        // 按newsId查询
        List<MainListItem> list = mainListItemDao.queryByColumn("newsId", e.getNewsId());
        if (list == null || list.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void initViews(final View rootView, Bundle savedInstanceState) {

        // ptr
        ptr.setListener(new PullToRefreshView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The counter is reset before the request, so a later load-more continues from
                // page 2.
                CURRENT_PAGE_INDEX = DEFAULT_PAGE_INDEX;
                loadData(DEFAULT_PAGE_INDEX, SEARCH_TYPE_NEW_DATA);
            }

            @Override
            public void onLoadMore() {
                // The page counter moves forward before the request is sent; loadData steps it
                // back when the load-more fails, so that page is asked for again the next time.
                loadData(++CURRENT_PAGE_INDEX, SEARCH_TYPE_HISTORY_DATA);
            }
        });

        // recycleView
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        mRecyclerViewAdapter = new ReleaseNewsListAdapter(mActivity);
        recycleView.setAdapter(mRecyclerViewAdapter);
        // Adds whatever page items already holds; on a new fragment this list is empty.
        mRecyclerViewAdapter.addDataAll(items);
        mRecyclerViewAdapter.notifyDataSetChanged();

        // item click
        mRecyclerViewAdapter.setOnItemClickListener(getItemListener());

        // The loading state shows until the first reply. A successful page switches to the content
        // or empty state, and a refused or failed one shows the retry state.
        showLoading();
        // The first load uses CURRENT_PAGE_INDEX as its page number.
        loadData(CURRENT_PAGE_INDEX, SEARCH_TYPE_NEW_DATA);

        //onEvent
        saveForUnSubscribe(RxBus.getDefault().toObserverable(String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Only this event string is handled. It switches to the empty state
                        // without clearing the adapter rows. The subscription is handed to
                        // saveForUnSubscribe.
                        if(s.equals("DELETE_ALL_RELEASE_ITEMS")){
                            showEmpty();
                        }
                    }
                }));
    }

    /**
     * A tap opens the item's detail page. A long press returns false, so it is not consumed.
     */
    private MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        return new MultiItemTypeAdapter.OnItemClickListener<MainListItem>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, MainListItem item, int position) {
                linkToDetailPage(item.getNewsId(), item.getNavId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, MainListItem item, int position) {
                return false;
            }
        };
    }

    /**
     * 根据导航id跳转到相应的详情页面
     */
    private void linkToDetailPage(final String newsId, final String navId) {
        Class<?> clazz = null;
        Intent intent;
        // Nav ids 3, 4, 7, 8 and 9 map to a detail activity; 1 and 2 only show a toast, and any
        // other id does nothing. The chosen screen receives the news id and the nav id as extras.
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
            intent = new Intent(getActivity(), clazz);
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
     * Retry follows the same path as tapping the reload layout.
     */
    @Override
    protected void retry() {
        onClick();
    }

    /**
     * Hides the reload layout and asks the pull-to-refresh view to start a refresh.
     */
    @OnClick(R.id.prj_layout_reload)
    public void onClick() {
        prjLayoutReload.setVisibility(View.INVISIBLE);
        ptr.onAutoRefresh();
    }
}
