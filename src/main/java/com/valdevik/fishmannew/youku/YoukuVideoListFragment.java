/*
 * Lazily loads a paged list of Youku videos into a pull-to-refresh RecyclerView. Each request
 * sends a page index and a page size of 10 to getDataRepository().getYoukuVideo. The raw JSON
 * string is parsed with Gson into HttpResult<List<VideoInfo>>, and the subscriber routes the
 * result to notifyDataChanged or to the retry view and a toast. Search type "1" replaces the list
 * from the first page; the first load, pull-to-refresh and retry use it. Search type "2" appends
 * the next page on load-more. CURRENT_PAGE_INDEX is shared by the listener and the callbacks:
 * load-more increments it, a failed load-more decrements it, and a first-page result resets it.
 */
package com.valdevik.fishmannew.youku;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerLazyFragment;
import com.valdevik.fishmannew.data.VideoInfo;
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

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class YoukuVideoListFragment extends DaggerLazyFragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.ptr)
    PullToRefreshView ptr;


    private YoukuVideoListAdapter mRecyclerViewAdapter;


    /**
     * Replace mode: the adapter is cleared and the page counter is reset.
     */
    private static final String SEARCH_TYPE_NEW_DATA = "1";
    /**
     * Append mode: results are added to the end of the list.
     */
    private static final String SEARCH_TYPE_HISTORY_DATA = "2";


    /**
     * Both callbacks do nothing, so row taps have no effect beyond the adapter's own row click
     * handler.
     */
    NewsClickListener newsClickListener = new NewsClickListener();



    private static final int PAGE_SIZE = 10;
    /**
     * CURRENT_PAGE_INDEX tracks the last requested page; a refresh resets it to
     * DEFAULT_PAGE_INDEX.
     */
    private int DEFAULT_PAGE_INDEX =1;
    private int CURRENT_PAGE_INDEX =1;
    private List<VideoInfo> items = new ArrayList<>();

    @Override
    protected void loadLazyData() {
        // The loading state is shown only for the first lazy load; refresh and load-more rely on
        // the pull view's own indicator.
        showLoading();
        loadVideoData(DEFAULT_PAGE_INDEX,SEARCH_TYPE_NEW_DATA);
    }


    /**
     * The page index and size go to the server as strings. The response is logged, parsed, and
     * handled on the subscriber in the order given by searchType.
     */
    private void loadVideoData(int pageIndex, final String searchType) {
        getDataRepository()
                .getYoukuVideo(String.valueOf(pageIndex),String.valueOf(PAGE_SIZE))
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("---->  youku video "+s);
                    }
                }).flatMap(new Func1<String, Observable<HttpResult<List<VideoInfo>>>>() {
                    @Override
                    public Observable<HttpResult<List<VideoInfo>>> call(String json) {
                        // If the body is malformed, fromJson throws inside flatMap, and RxJava
                        // routes that exception to onError below.
                        Gson gson = new GsonBuilder().create();
                        // The anonymous TypeToken subclass keeps the generic type
                        // HttpResult<List<VideoInfo>>, which plain List.class would lose to
                        // erasure.
                        HttpResult<List<VideoInfo>> obj =  gson.fromJson(json, new TypeToken<HttpResult<List<VideoInfo>>>() {
                        }.getType());
                        return Observable.just(obj);

                    }
                }).subscribe(new HttpSubscriber<HttpResult<List<VideoInfo>>>() {
            @Override
            public void onNext(HttpResult<List<VideoInfo>> result) {
                // Code "0" is a server-side failure shown with its message; code "1" is success;
                // any other code is ignored.
                // A failure finishes the loading indicator, and a failed load-more steps the page
                // counter back so that the next load-more asks for the same page again.
                if (result.code.equals("0")) {
                    // ptr can be null if the response arrives after the view binding has been
                    // cleared.
                    if (ptr != null) {
                        ptr.onFinishLoading();
                    }
                    if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                        CURRENT_PAGE_INDEX--;
                    }
                    showToast(result.message);
                    showRetry();
                } else if (result.code.equals("1")) {
                    // items keeps every row shown, so that rebuilt views get all pages back.
                    if (searchType.equals(SEARCH_TYPE_NEW_DATA)) {
                        items.clear();
                    }
                    if (result.response != null) {
                        items.addAll(result.response);
                    }
                    notifyDataChanged(result.response,searchType);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (ptr != null) {
                    ptr.onFinishLoading();
                }
                if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                    CURRENT_PAGE_INDEX--;
                }
                showRetry();
                // Shows a fixed error message instead of a server one, because a network or parse
                // failure carries no result.message.
                showToast("加载出错，请稍后再试");
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.prj_fragment_pull_list;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Both callbacks go through loadVideoData, so each one ends in ptr.onFinishLoading on
        // success or failure.
        ptr.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //refresh
                loadVideoData(DEFAULT_PAGE_INDEX,SEARCH_TYPE_NEW_DATA);
            }
            @Override
            public void onLoadMore() {
                //load more
                loadVideoData(++CURRENT_PAGE_INDEX,SEARCH_TYPE_HISTORY_DATA);
            }
        });
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addItemDecoration(new RecycleViewDivider(mContext
                , LinearLayoutManager.VERTICAL));
        // The Activity is passed so that each row's player can be attached to it.
        mRecyclerViewAdapter = new YoukuVideoListAdapter(getActivity(),mContext);
        recycleView.setAdapter(mRecyclerViewAdapter);
        // Fills the adapter with whatever items already holds (every row loaded so far), which is
        // empty before the first load.
        mRecyclerViewAdapter.addDataAll(items);
        mRecyclerViewAdapter.notifyDataSetChanged();
        mRecyclerViewAdapter.setOnItemClickListener(newsClickListener);

    }

    @Override
    protected void retry() {
        // Retry always starts again from the first page in replace mode.
        loadVideoData(DEFAULT_PAGE_INDEX,SEARCH_TYPE_NEW_DATA);
    }





    /**
     * The parameter items shadows the field and holds only the page just received, not the
     * accumulated list.
     */
    private void notifyDataChanged(List<VideoInfo> items, String searchType) {
        if (ptr != null) {
            ptr.onFinishLoading();
        }
        if (mRecyclerViewAdapter != null) {
            if (searchType.equals(SEARCH_TYPE_NEW_DATA)) {
                // An empty or missing first page shows the empty state and clears any rows from an
                // earlier load.
                if(items==null||items.size()==0){
                    showEmpty();
                    mRecyclerViewAdapter.clearData();
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }else{
                    showContent();
                    mRecyclerViewAdapter.clearData();
                    mRecyclerViewAdapter.addDataAll(items);
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
                // The counter is reset after every first-page result, empty or not. The next
                // load-more then asks for page 2.
                CURRENT_PAGE_INDEX = DEFAULT_PAGE_INDEX;
            } else if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                // An empty load-more page shows a toast and leaves the counter as it is. After
                // page 3 comes back empty, the next load-more asks for page 4.
                if (items==null||items.size()==0) { // no more data
                    showToast("没有更多数据了");
                } else {
                    mRecyclerViewAdapter.addDataAll(items);
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
            } else {
                // An unknown searchType changes nothing on screen, apart from the indicator
                // already finished above.
                LogUtil.i("no such element of searchType "+ searchType);
            }
        }
    }


    /**
     * Static, so it holds no reference to the fragment. onItemLongClick returns false, so long
     * presses are not consumed.
     */
    public static class NewsClickListener implements MultiItemTypeAdapter.OnItemClickListener<VideoInfo> {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, VideoInfo videoInfo, int position) {
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, VideoInfo videoInfo, int position) {
            return false;
        }
    }

}
