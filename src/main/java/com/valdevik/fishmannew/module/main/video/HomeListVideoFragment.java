/*
 * Shows a pull-to-refresh list of video items that are fetched page by page, and plays them with
 * one shared VideoPlayView. That player moves between three places: a holder inside a list row, a
 * floating window, and a full-screen holder. loadVideoData parses each reply with Gson and hands
 * the page to notifyDataChanged, which either replaces or extends the adapter, while
 * CURRENT_PAGE_INDEX tracks the last page asked for. Row clicks reach the player through an RxBus
 * VideoListClickEvent, and scrolling or VideoOrientationChangeEvent handlers move it between its
 * places. mPlayMode and current_play_position are the state all these paths share, and onPause and
 * onDestroy stop and release the player.
 */
package com.valdevik.fishmannew.module.main.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerLazyFragment;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.module.main.NewsListAdapter;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.data.bean.MainListItem;
import com.valdevik.library.data.dao.MainListItemDao;
import com.valdevik.library.data.event.VideoOrientationChangeEvent;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.valdevik.pullrefreshview.PullToRefreshView;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.trs.videolist.VideoPlayView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class HomeListVideoFragment extends DaggerLazyFragment {

    /**
     * Number of items asked for in each page; it is sent as a string together with the page index.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Passed through loadVideoData: type "1" replaces the list and resets the page counter, and
     * type "2" appends a further page.
     */
    private static final String SEARCH_TYPE_NEW_DATA = "1";
    private static final String SEARCH_TYPE_HISTORY_DATA = "2";

    /**
     * Where the shared player currently sits. The display and dismiss helpers, the completion
     * listener and the orientation handler set it, and the click, tap and reset paths read it.
     */
    private static final int PLAY_MODE_IN_LIST = 0;
    private static final int PLAY_MODE_WINDOW  = 1;
    private static final int PLAY_MODE_FULL_SCREEN  = 2;

    private LinearLayoutManager mLayoutManager;

    @BindView(R.id.recycleView)
    RecyclerView recycleView ;

    @BindView(R.id.ptr)
    PullToRefreshView ptr ;
    @BindView(R.id.layout_play_window)
    RelativeLayout mVideoPlayWindowLayout;
    @BindView(R.id.layout_play_window_holder)
    FrameLayout mVideoPlayWindowHolder;
    @BindView(R.id.layout_play_full_holder)
    FrameLayout mVideoPlayFullHolder;
    @BindView(R.id.btn_close)
    ImageView mClosePlayWindowBtn;

    private NewsListAdapter mRecyclerViewAdapter ;

    @Inject
    MainListItemDao mainListItemDao;

    private VideoPlayView mVideoPlayView;
    /**
     * Adapter position of the row that owns the player, or -1 when no row does. It is cleared on
     * completion, on close and in reset.
     */
    private int current_play_position = -1;
    private int mPlayMode = PLAY_MODE_IN_LIST;

    // 默认加载第一页.
    private int DEFAULT_PAGE_INDEX = 1;
    /**
     * Last page requested. Load-more increments it before asking, a successful refresh sets it
     * back to DEFAULT_PAGE_INDEX, and a failed load-more or a code "0" reply steps it back.
     */
    private int CURRENT_PAGE_INDEX = DEFAULT_PAGE_INDEX;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.prj_fragment_pull_list_video;
    }

    @Override
    protected void loadLazyData() {
        // The first lazy load asks for page 1 as new data, so the adapter is replaced rather than
        // extended.
        loadVideoData(DEFAULT_PAGE_INDEX, SEARCH_TYPE_NEW_DATA);
    }

    /**
     * Asks the repository for one page, logs the raw reply, parses it into an HttpResult holding a
     * MainListItem list and dispatches on its code. searchType is final because the anonymous
     * subscriber reads it after the call returns.
     */
    private void loadVideoData(int pageIndex, final String searchType) {

        getDataRepository()
                .getVideo(String.valueOf(pageIndex), String.valueOf(PAGE_SIZE))
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("----> main  new video " + s);
                    }
                })
                .flatMap(new Func1<String, Observable<HttpResult<List<MainListItem>>>>() {
                    @Override
                    public Observable<HttpResult<List<MainListItem>>> call(String s) {
                        // The TypeToken keeps the generic List<MainListItem> type, which a class
                        // literal would lose to erasure, so Gson builds MainListItem objects
                        // rather than maps.
                        Gson gson = new GsonBuilder().create();
                        HttpResult<List<MainListItem>> obj = gson.fromJson(s, new TypeToken<HttpResult<List<MainListItem>>>() {
                        }.getType());
                        return Observable.just(obj);
                    }
                })
                .subscribe(new HttpSubscriber<HttpResult<List<MainListItem>>>() {
                    @Override
                    public void onNext(HttpResult<List<MainListItem>> result) {

                        // Code "0" stops the spinner and shows the server's message, and for a
                        // load-more it undoes the page increment so the same page is asked again.
                        // Code "1" carries the page, and any other code is not handled here.
                        if (result.code.equals("0")) {
                            ptr.onFinishLoading();
                            if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                                CURRENT_PAGE_INDEX--;
                            }
                            showToast(result.message);
                        } else if (result.code.equals("1")) {
                            // Also adds the page to the items field (a first page replaces it),
                            // which initViews copies into the adapter if the views are created again.
                            if (searchType.equals(SEARCH_TYPE_NEW_DATA)) {
                                items.clear();
                            }
                            items.addAll(result.response);
                            notifyDataChanged(result.response, searchType);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ptr.onFinishLoading();
                        // A failed load-more steps the page counter back, so the page is asked again.
                        if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                            CURRENT_PAGE_INDEX--;
                        }
                        showToast("加载出错，请稍后再试");
                    }
                });
    }
    /**
     * Stops the refresh indicator, sets each item's type to "4" and hands the items to
     * NewsListAdapter. setType changes the objects themselves, so the same objects already added
     * to the items field carry that type too, and initViews restores them with it. A refresh with
     * 10 items clears the adapter and adds 10, while a load-more with 0 items only shows a toast
     * and keeps the adapter as it is.
     */
    private void notifyDataChanged(List<MainListItem> items, String searchType) {

        ptr.onFinishLoading();

        List<MainListItem> newItems = new ArrayList<>();
        for (MainListItem item : items) {
            item.setType("4");
            newItems.add(item);
        }

        if (searchType.equals(SEARCH_TYPE_NEW_DATA)) { //加载新数据
            if (items.size() == 0) {
                showToast("暂无数据，请稍后再试");
                mRecyclerViewAdapter.clearData();
                mRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                mRecyclerViewAdapter.clearData();
                mRecyclerViewAdapter.addDataAll(newItems);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
            // For example, after three load-mores the counter is 4; a refresh returns it to 1, so
            // the next load-more asks for page 2.
            CURRENT_PAGE_INDEX = DEFAULT_PAGE_INDEX;
        } else if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) { //加载历史数据
            if (items.size() == 0) {
                showToast("没有更多数据了");
            } else {
                mRecyclerViewAdapter.addDataAll(newItems);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        } else {
            LogUtil.i("no such element of searchType " + searchType);
        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {

        ptr.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideoData(DEFAULT_PAGE_INDEX, SEARCH_TYPE_NEW_DATA);
            }

            @Override
            public void onLoadMore() {
                // Increments the page before the request. If the page comes back empty the counter
                // stays advanced, so the next load-more asks for the page after it; a failed request
                // steps it back.
                loadVideoData(++CURRENT_PAGE_INDEX, SEARCH_TYPE_HISTORY_DATA);
            }
        });

        // Kept in a field because the orientation handler uses its first and last visible
        // positions.
        mLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(mLayoutManager);
        recycleView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL));

        mRecyclerViewAdapter = new NewsListAdapter(mContext);
        recycleView.setAdapter(mRecyclerViewAdapter);
        // Refills the new adapter from items, so re-created views keep the pages already loaded.
        mRecyclerViewAdapter.addDataAll(items);
        mRecyclerViewAdapter.notifyDataSetChanged();
        // set listener.
        mRecyclerViewAdapter.setOnItemClickListener(newsClickListener);

        // Tapping the window's empty area takes a playing player out of the window with
        // full-screen mode, then asks for landscape. A landscape VideoOrientationChangeEvent then
        // makes its handler move the player into the full-screen holder.
        mVideoPlayWindowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击空白处，全屏观看
                dismissVideoPlayLayoutInWindow(PLAY_MODE_FULL_SCREEN);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });

        // Acts only while the player is playing. It hides the window with in-list mode, stops and
        // releases the player and clears the owning position, so the next row click starts fresh.
        mClosePlayWindowBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(mVideoPlayView.isPlay()){
                    dismissVideoPlayLayoutInWindow(PLAY_MODE_IN_LIST);
                    mVideoPlayView.stop();
                    mVideoPlayView.release();
                    current_play_position = -1;
                }
            }
        });

        // One player instance serves every row. onResume makes a new one only when onDestroy has
        // set this field to null.
        mVideoPlayView = new VideoPlayView(getActivity());
        // A tap on the player acts only in window mode, where it does the same as tapping the
        // window's empty area.
        mVideoPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPlayMode == PLAY_MODE_WINDOW) {
                    dismissVideoPlayLayoutInWindow(PLAY_MODE_FULL_SCREEN);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        mVideoPlayView.setCompletionListener(new VideoPlayView.CompletionListener()
                {
                    @Override
                    public void completion(IMediaPlayer mp) {
                        // Clearing the owner means no row is treated as playing when it scrolls
                        // back into view.
                        current_play_position = -1;
                        // The parent may be a row holder or the window holder.
                        // dismissVideoPlayLayout tolerates null and only affects a thumbnail that
                        // sits beside the holder. The floating window is hidden as well.
                        FrameLayout frameLayout = (FrameLayout) mVideoPlayView.getParent();
                        dismissVideoPlayLayout(frameLayout);
                        mVideoPlayWindowLayout.setVisibility(View.GONE);
                        mVideoPlayView.release();
                        // Mode returns to in-list wherever the player was, so the window check in
                        // the click handler does not fire for a finished video.
                        mPlayMode = PLAY_MODE_IN_LIST;
                    }
                }
        );

        // Rows are recycled while scrolling, so this listener re-homes the player. When the owning
        // row attaches again while VideoStatus() equals
        // IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, the player leaves the window for that
        // row's holder and its thumbnail is hidden. Every other attached row has its thumbnail
        // shown, since a recycled view may still have it hidden from an earlier play.
        recycleView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener(){

            @Override
            public void onChildViewAttachedToWindow(View view) {

                int index = recycleView.getChildAdapterPosition(view);
                if(index == current_play_position && mVideoPlayView.VideoStatus() == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                    //回到列表位置播放
                    dismissVideoPlayLayoutInWindow(PLAY_MODE_IN_LIST);
                    //回到正常模式
                    FrameLayout frameLayout = view.findViewById(R.id.layout_video_holder);
                    displayVideoPlayLayout(frameLayout);
                } else {
                    View layout_thumbnail = view.findViewById(R.id.layout_thumbnail);
                    if(layout_thumbnail != null){
                        layout_thumbnail.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When the owning row scrolls out, its holder is emptied and its thumbnail shown.
                // displayVideoPlayLayoutInWindow then moves the player into the floating window,
                // but only if it is still playing.
                int index = recycleView.getChildAdapterPosition(view);
                if(index == current_play_position){
                    FrameLayout frameLayout = view.findViewById(R.id.layout_video_holder);
                    dismissVideoPlayLayout(frameLayout);
                    displayVideoPlayLayoutInWindow();
                }
            }
        });

        // Handles a click posted by NewsClickListener. It stops a player whose VideoStatus() is 4
        // and leaves the window if the player is in it. It empties the previous row's holder when
        // another row owned the player, then starts the clicked item's media in the clicked row's
        // holder.
        mSubscription = RxBus.getDefault()
                .toObserverable(VideoListClickEvent.class)
                .subscribe(new rx.functions.Action1<VideoListClickEvent>() {
                               @Override
                               public void call(VideoListClickEvent clickEvent) {

                                   if(mVideoPlayView.VideoStatus() == 4){
                                       mVideoPlayView.stop();
                                       mVideoPlayView.release();
                                   }

                                   if(mPlayMode == PLAY_MODE_WINDOW) {
                                       dismissVideoPlayLayoutInWindow(PLAY_MODE_IN_LIST);
                                   }

                                   if (current_play_position != clickEvent.position && current_play_position != -1) {
                                       ViewGroup frameLayout = (ViewGroup) mVideoPlayView.getParent();
                                       dismissVideoPlayLayout(frameLayout);
                                   }

                                   // On a repeat click of the same row the player is still this
                                   // holder's child. Clearing the holder first detaches it,
                                   // because addView refuses a child that already has a parent.
                                   FrameLayout frameLayout = recycleView.findViewHolderForAdapterPosition(clickEvent.position).itemView.findViewById(R.id.layout_video_holder);
                                   frameLayout.removeAllViews();
                                   frameLayout.addView(mVideoPlayView);
                                   mVideoPlayView.start(clickEvent.item.getMedia());

                                   current_play_position = clickEvent.position;
                               }
                           },
                        new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                );

        // Saved before mSubscription is reused for the orientation subscription, so both get
        // unsubscribed.
        saveForUnSubscribe(mSubscription);

        // Portrait hides the full-screen holder, shows the list and puts the player back, into its
        // row if that row is visible or else into the floating window. Landscape detaches the
        // player from wherever it is and places it in the full-screen holder over the hidden list.
        mSubscription = RxBus.getDefault()
                .toObserverable(VideoOrientationChangeEvent.class)
                .subscribe(new rx.functions.Action1<VideoOrientationChangeEvent>() {
                               @Override
                               public void call(VideoOrientationChangeEvent orientationChangeEvent) {

                                   Configuration configuration = orientationChangeEvent.newConfig;
                                   Log.i("zzz", "VideoOrientationChangeEvent=" + configuration.orientation);

                                   if(mVideoPlayView != null) {

                                       mVideoPlayView.onChanged(configuration);

                                       if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                           mVideoPlayFullHolder.setVisibility(View.GONE);
                                           recycleView.setVisibility(View.VISIBLE);
                                           //清除全屏界面的播放器
                                           mVideoPlayFullHolder.removeAllViews();

                                           if(current_play_position == -1){
                                               recycleView.getAdapter().notifyDataSetChanged();
                                           }

                                           // With rows 3 to 7 visible, an owning position of 5
                                           // goes back into row 5's holder, while 12 goes to the
                                           // window. With an empty list both bounds are -1, and
                                           // the inner >= 0 check keeps -1 from being looked up.
                                           if (current_play_position <= mLayoutManager.findLastVisibleItemPosition()
                                                   && current_play_position >= mLayoutManager.findFirstVisibleItemPosition()) {
                                               if (current_play_position >= 0) {
                                                   FrameLayout frameLayout = recycleView.findViewHolderForAdapterPosition(current_play_position).itemView.findViewById(R.id.layout_video_holder);
                                                   displayVideoPlayLayout(frameLayout);
                                                   mVideoPlayView.setShowContoller(true);
                                                   mPlayMode = PLAY_MODE_IN_LIST;
                                               }
                                           } else {
                                               displayVideoPlayLayoutInWindow();
                                               // The window takes the player only while it is
                                               // playing, so the mode is read back from where the
                                               // player ended up.
                                               mPlayMode = mVideoPlayView.getParent() == mVideoPlayWindowHolder ? PLAY_MODE_WINDOW : PLAY_MODE_IN_LIST;
                                           }
                                       } else {
                                           //清除列表界面中的播放器
                                           ViewGroup parent = (ViewGroup) mVideoPlayView.getParent();
                                           // Each holder the player is put in holds only the
                                           // player, so clearing the whole parent detaches just
                                           // it.
                                           if (parent != null) {
                                               parent.removeAllViews();
                                           }
                                           // An emptied floating window is hidden, so that portrait can put the player back in it.
                                           mVideoPlayWindowLayout.setVisibility(View.GONE);

                                           // The player is added only after leaving its old
                                           // parent, as a View can have one parent at a time.
                                           mVideoPlayFullHolder.addView(mVideoPlayView);
                                           recycleView.setVisibility(View.GONE);
                                           mVideoPlayFullHolder.setVisibility(View.VISIBLE);
                                       }
                                   } else {
                                       // With no player (after onDestroy), an orientation change
                                       // just rebinds and shows the list.
                                       recycleView.getAdapter().notifyDataSetChanged();
                                       recycleView.setVisibility(View.VISIBLE);
                                       mVideoPlayFullHolder.setVisibility(View.GONE);
                                   }
                               }
                            },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                );

        saveForUnSubscribe(mSubscription);

    }

    /**
     * NewsClickListener is static and only posts events, so it holds no fragment reference; the
     * fragment reacts through its RxBus subscription.
     */
    NewsClickListener newsClickListener = new NewsClickListener();

    /**
     * Called from onPause. It detaches the player from whichever holder it is in, stops playback
     * and resets current_play_position, so no row owns the player any more.
     */
    private void reset(){
        if (mVideoPlayView != null) {
            // In list mode the player's parent is a row holder, and dismissVideoPlayLayout shows
            // that row's thumbnail again.
            if( mPlayMode == PLAY_MODE_IN_LIST){
                FrameLayout frameLayout = (FrameLayout) mVideoPlayView.getParent();
                dismissVideoPlayLayout(frameLayout);
            } else if(mPlayMode == PLAY_MODE_WINDOW){
                dismissVideoPlayLayoutInWindow(PLAY_MODE_IN_LIST);
            }
            mVideoPlayView.stop();
            mVideoPlayView.release();
            current_play_position = -1;
        }
    }

    /**
     * Takes the player out of the floating window, shows its controller again and sets the mode to
     * toMode. It does this only when the window is visible and the player is playing, and
     * otherwise changes nothing, not even the mode.
     */
    private void dismissVideoPlayLayoutInWindow(int toMode){
        if(mVideoPlayWindowLayout.getVisibility() == View.VISIBLE && mVideoPlayView != null && mVideoPlayView.isPlay()) {
            mVideoPlayWindowLayout.setVisibility(View.GONE);
            mVideoPlayWindowHolder.removeAllViews();
            mVideoPlayView.setShowContoller(true);
            mPlayMode = toMode;
        }
    }

    /**
     * Moves a playing player into the floating window without its controller and sets window mode.
     * It does nothing if the window is already visible or nothing is playing, so repeated detach
     * events do not add the player again.
     */
    private void displayVideoPlayLayoutInWindow(){
        if(mVideoPlayWindowLayout.getVisibility() == View.GONE && mVideoPlayView != null && mVideoPlayView.isPlay()) {
            //切换到小窗口播放
            mVideoPlayWindowLayout.setVisibility(View.VISIBLE);
            mVideoPlayWindowHolder.removeAllViews();
            mVideoPlayView.setShowContoller(false);
            mVideoPlayWindowHolder.addView(mVideoPlayView);
            mPlayMode = PLAY_MODE_WINDOW;
        }
    }

    /**
     * Empties a row's video holder and shows the thumbnail found in the holder's parent; a null
     * holder or a missing thumbnail is skipped.
     */
    private void dismissVideoPlayLayout(ViewGroup videoPlayHolder){
        if (videoPlayHolder != null) {
            videoPlayHolder.removeAllViews();
            View itemView = (View) videoPlayHolder.getParent();
            if (itemView != null) {
                View view = itemView.findViewById(R.id.layout_thumbnail);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Puts the player into a row holder and hides that row's thumbnail. The player must already be
     * out of any other parent before this call.
     */
    private void displayVideoPlayLayout(ViewGroup videoPlayHolder){
        if (videoPlayHolder != null) {
            videoPlayHolder.removeAllViews();
            videoPlayHolder.addView(mVideoPlayView);
            View itemView = (View) videoPlayHolder.getParent();
            if (itemView != null) {
                View view = itemView.findViewById(R.id.layout_thumbnail);
                view.setVisibility(View.GONE);
            }
        }
    }

    String url;

    /**
     * Every item loaded since the last refresh, kept outside the adapter so initViews can refill a
     * new adapter.
     */
    private List<MainListItem> items = new ArrayList<>();


    @Override
    protected void initDagger2(ActivityComponent activityComponent) {
        // Sets mainListItemDao through the activity's component.
        activityComponent.inject(this);
    }


    /**
     * True when the DAO returns at least one row whose newsId column equals the item's news id.
     */
    private boolean isExistInDb(MainListItem e) {
        List<MainListItem> list = mainListItemDao.queryByColumn("newsId", e.getNewsId());
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static class NewsClickListener implements MultiItemTypeAdapter.OnItemClickListener<MainListItem> {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, MainListItem item, int position) {
            // Carries the adapter position so the subscriber can find the clicked row's holder.
            RxBus.getDefault().post(new VideoListClickEvent(position, item));
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, MainListItem item, int position) {
            // Returning false leaves long clicks unconsumed.
            return false;
        }

        public void onNewsItemClick(Context context, MainListItem item) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces only a player that onDestroy has set to null.
        if (mVideoPlayView == null) {
            mVideoPlayView = new VideoPlayView(getActivity());
        }
    }

    /**
     * Empties the player's parent if a row owns it, then stops, releases and destroys the player.
     * The field is nulled, which onResume and the orientation handler check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        //清除列表界面中的播放器
        if(current_play_position != -1) {
            ViewGroup view = (ViewGroup)mVideoPlayView.getParent();
            if(view != null){
                view.removeAllViews();
            }
        }

        mVideoPlayView.stop();
        mVideoPlayView.release();
        mVideoPlayView.onDestroy();
        mVideoPlayView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause stops playback, so returning to the fragment starts with no row owning the
        // player.
        reset();
    }

}
