/*
 * Shows the signed-in user's own comments in a pull-to-refresh list, fetched ten at a time, and
 * lets the user open the commented item or like a comment. initViews wires the refresh and
 * load-more listener and the adapter, then asks for the first page. loadData fetches a JSON
 * string, parses it with Gson into an HttpResult of comments, and hands successful pages to
 * notifyDataChanged, which either replaces the adapter's rows (search type "1") or appends to them
 * (type "2"). CURRENT_PAGE_INDEX is shared between the listener and the response handlers.
 * clientId is stored by loadData and reused by praiseOnComment.
 */
package com.valdevik.fishmannew.module.mine.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.dagger.DaggerLazyFragment;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.data.NewsContentComment;
import com.valdevik.fishmannew.module.main.detail.DetailBaseActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishGetActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishNewActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishPutActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishSkillActivity;
import com.valdevik.fishmannew.module.main.detail.DetailSecondHandActivity;
import com.valdevik.library.data.bean.MainListItem;
import com.valdevik.library.data.dao.MainListItemDao;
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

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MyCommentListFragment extends DaggerLazyFragment {
    /**
     * Number of comments asked for per page; it is sent with every getMyComment request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * "1" marks a refresh that replaces the list and "2" a load-more that appends to it; loadData
     * and notifyDataChanged branch on these values.
     */
    private static final String SEARCH_TYPE_NEW_DATA = "1";
    private static final String SEARCH_TYPE_HISTORY_DATA = "2";
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ptr)
    PullToRefreshView ptr;
    @BindView(R.id.prj_layout_reload)
    RelativeLayout prjLayoutReload;
    private MyCommentAdapter mRecyclerViewAdapter;
    /**
     * DEFAULT_PAGE_INDEX is the first page. CURRENT_PAGE_INDEX is the last page requested, so
     * after two successful load-mores it is 3.
     */
    private int DEFAULT_PAGE_INDEX = 1;
    private int CURRENT_PAGE_INDEX = 1;
    /**
     * User id read by the latest loadData call; praiseOnComment sends it with each like.
     */
    private Integer clientId;
    /**
     * Holds the most recent page received, not the whole list; the adapter keeps the accumulated
     * rows. initViews shows whatever it holds when the views are built, which is empty at first.
     */
    private List<NewsContentComment> items = new ArrayList<>();
    /**
     * Filled by MyCommentListFragment_MembersInjector when initDagger2 runs.
     */
    @Inject
    MainListItemDao mainListItemDao;

    @Override
    protected int getLayoutId() {
        return R.layout.prj_fragment_pull_list;
    }

    @Override
    protected void loadLazyData() {
    }

    /**
     * Requests one page and routes the reply: a success goes to notifyDataChanged with the same
     * searchType, while a failure ends the spinner and shows the retry view.
     */
    private void loadData(int page, final String searchType) {
        // With no stored user, or a user id of 0, no request is sent and the loading or refresh
        // indicator is left as it is.
        if (getDataRepository().getPreferencesHelper().getUserData() == null || getDataRepository().getPreferencesHelper().getUserData().getId() == 0) {
            return;
        }
        clientId = getDataRepository().getPreferencesHelper().getUserData().getId();

        ((DaggerActivity) getActivity()).getDataRepository().getMyComment(page, String.valueOf(clientId), PAGE_SIZE)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("----> comment  new" + s);
                    }
                }).flatMap(new Func1<String, Observable<HttpResult<List<NewsContentComment>>>>() {
            @Override
            public Observable<HttpResult<List<NewsContentComment>>> call(String s) {
                // The anonymous TypeToken keeps the generic type, so Gson builds the response
                // field as a List of NewsContentComment.
                Gson gson = new GsonBuilder().create();
                HttpResult<List<NewsContentComment>> obj = gson.fromJson(s, new TypeToken<HttpResult<List<NewsContentComment>>>() {
                }.getType());
                return Observable.just(obj);
            }
        }).subscribe(new HttpSubscriber<HttpResult<List<NewsContentComment>>>() {
            @Override
            public void onNext(HttpResult<List<NewsContentComment>> result) {
                // Code "0" is treated as a server-side failure and shows the message and the retry
                // view; code "1" is success. Any other code is ignored. Every reply ends the
                // spinner, and a load-more not answered with "1" steps the page counter back.
                if (ptr != null) ptr.onFinishLoading();
                if (!result.code.equals("1") && searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                    CURRENT_PAGE_INDEX--;
                }
                if (result.code.equals("0")) {
                    showToast(result.message);
                    showRetry();
                } else if (result.code.equals("1")) {
                    // This page alone replaces the field; notifyDataChanged decides whether it
                    // replaces or extends the rows on screen.
                    items = result.response;
                    notifyDataChanged(items, searchType);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network and parse errors both arrive here. The spinner ends, a failed load-more
                // steps the page counter back, and the retry view and an error toast are shown.
                super.onError(e);
                if (ptr != null) ptr.onFinishLoading();
                if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                    CURRENT_PAGE_INDEX--;
                }
                showRetry();
                showToast("加载出错，请稍后再试");
            }
        });
    }

    /**
     * Does nothing until initViews has created the adapter. An empty refresh shows the empty state
     * and clears the rows. An empty load-more only shows the no-more-data toast and keeps the
     * rows. A search type other than "1" or "2" is only logged.
     */
    private void notifyDataChanged(List<NewsContentComment> items, String searchType) {
        if (mRecyclerViewAdapter != null) {
            // onNext has already ended the spinner, so this second call repeats it.
            if (ptr != null) ptr.onFinishLoading();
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
                    if (searchType.equals(SEARCH_TYPE_NEW_DATA)) {
                        showContent();
                        // Clearing before adding is what makes a refresh replace the rows. With
                        // only addDataAll, page 1 would be appended after the old rows.
                        mRecyclerViewAdapter.clearData();
                        mRecyclerViewAdapter.addDataAll(items);
                        mRecyclerViewAdapter.notifyDataSetChanged();
                    } else if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                        // A load-more keeps the existing rows and adds the new page after them.
                        mRecyclerViewAdapter.addDataAll(items);
                        mRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        LogUtil.i("no such element of searchType " + searchType);
                    }
                }
            }
        }
    }

    /**
     * 处理列表中的图片，使之适合创建自定义视图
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

    private void updateDB(List<MainListItem> items, String searchType) {
        if (items == null || items.size() == 0) {
            return;
        }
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

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Both gestures go through loadData. Only the search type and the page number differ.
        ptr.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for page DEFAULT_PAGE_INDEX (1) and resets CURRENT_PAGE_INDEX to it.
                CURRENT_PAGE_INDEX = DEFAULT_PAGE_INDEX;
                loadData(DEFAULT_PAGE_INDEX, SEARCH_TYPE_NEW_DATA);
            }

            @Override
            public void onLoadMore() {
                // The page counter is incremented before the request; loadData steps it back
                // when the request fails, so a failed page is asked for again on the next pull.
                loadData(++CURRENT_PAGE_INDEX, SEARCH_TYPE_HISTORY_DATA);
            }
        });

        // 设置RecyclerView的 LayoutManager
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // 添加默认分隔线
        recycleView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        // 设置adapter
        mRecyclerViewAdapter = new MyCommentAdapter(mActivity);
        // The adapter is attached before the first request, because notifyDataChanged ignores
        // replies while mRecyclerViewAdapter is null.
        recycleView.setAdapter(mRecyclerViewAdapter);
        mRecyclerViewAdapter.addDataAll(items);  // 设置默认展示数据
        mRecyclerViewAdapter.notifyDataSetChanged();

        // A tap opens the detail page of the item the comment belongs to.
        mRecyclerViewAdapter.setOnItemClickListener(getItemListener());

        // CURRENT_PAGE_INDEX is 1 when the fragment is first created, so the first request is for
        // page 1 as a refresh.
        showLoading();
        loadData(CURRENT_PAGE_INDEX, SEARCH_TYPE_NEW_DATA);
    }

    /**
     * Only taps act. onItemLongClick returns false, so a long press is not consumed.
     */
    private MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        return new MultiItemTypeAdapter.OnItemClickListener<NewsContentComment>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, NewsContentComment item, int position) {
                linkToDetailPage(item.getNewsId(), item.getNavId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, NewsContentComment item, int position) {
                return false;
            }
        };
    }

    /**
     * Maps navId to a detail screen. "1" and "2" only show a toast. "3", "4", "7", "8" and "9"
     * each open their own activity, and any other value does nothing. For example, navId "7"
     * starts DetailSecondHandActivity with both ids as extras.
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
        // The intent is built only when a case above picked an activity.
        if (clazz != null) {
            Intent intent = new Intent(getActivity(), clazz);
            intent.putExtra(DetailBaseActivity.EXTRA_NEWS_ID, newsId);
            intent.putExtra(DetailBaseActivity.EXTRA_NAV_ID, navId);
            mContext.startActivity(intent);
        }
    }

    /**
     * Builds one row per comment from dy_comment_item_layout1. convert copies each non-empty field
     * of the item into the row's views.
     */
    public class MyCommentAdapter extends CommonAdapter<NewsContentComment> {
        public MyCommentAdapter(Context context) {
            super(context, R.layout.dy_comment_item_layout1);
        }

        @Override
        protected void convert(final ViewHolder holder, final NewsContentComment item, int position) {

            if (!StringUtils.isEmpty(item.getClientPortrait())) {
                ImageProcessUtils.loadOSSAvatarCircleImage(mContext, item.getClientPortrait(), (ImageView) holder.getView(R.id.comment_iv_avatar));
            }
            // Client
            if (!StringUtils.isEmpty(item.getCommentClient())) {
                holder.setText(R.id.comment_tv_name, item.getCommentClient());
            }
            // 楼层
            if (!StringUtils.isEmpty(item.getLayer())) {
                holder.setText(R.id.comment_tv_layer, item.getLayer() + "楼");
            }
            // 等级
            if (!StringUtils.isEmpty(item.getLevel())) {
                holder.setText(R.id.comment_tv_level, "Lv " + item.getLevel());
            }
            // 评论内容
            if (!StringUtils.isEmpty(item.getComment())) {
                holder.setText(R.id.comment_tv_content, item.getComment());
            }

            // 回复评论的人 和评论内容
            if (!TextUtils.isEmpty(item.getReply()) && !TextUtils.isEmpty(item.getReplyClient())) {
                holder.setVisible(R.id.comment_reply_layout, true);
                holder.setText(R.id.comment_tv_reply_client, item.getReplyClient() + ":");
                holder.setText(R.id.comment_tv_reply_content, item.getReply());
            } else {
                holder.setVisible(R.id.comment_reply_layout, false);
            }
            // 评论时间
            if (!StringUtils.isEmpty(item.getCreateTime())) {
                holder.setText(R.id.comment_tv_time, item.getCreateTime().substring(5, 19));
            }

            // 城市
            if (!StringUtils.isEmpty(item.getCityName())) {
                holder.setText(R.id.comment_tv_place, item.getCityName());
            }
            // 点赞数量
            if (!StringUtils.isEmpty(item.getLikeNum())) {
                // A count of "0" is shown as blank text, which praiseOnComment later treats as
                // zero.
                if (item.getLikeNum().equals("0")) {
                    holder.setText(R.id.comment_tv_praise_num, "");
                } else {
                    holder.setText(R.id.comment_tv_praise_num, item.getLikeNum());
                }
            }

            // 点赞状态
            if (!StringUtils.isEmpty(item.getLikeState())) {
                // "0" means not yet liked; any other non-empty state shows the active icon.
                if (item.getLikeState().equals("0")) {
                    ((ImageView) holder.getView(R.id.comment_iv_praise)).setImageResource(R.drawable.ic_evaluate_normal);
                } else {
                    ((ImageView) holder.getView(R.id.comment_iv_praise)).setImageResource(R.drawable.ic_evaluate_active);
                }
            }

            // 给点赞点击事件
            holder.setOnClickListener(R.id.comment_iv_praise, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    praiseOnComment(item.getCommentId(), (ImageView) holder.getView(R.id.comment_iv_praise), (TextView) holder.getView(R.id.comment_tv_praise_num));
                }
            });
        }
    }

    // 点赞
    private void praiseOnComment(String commentId, final ImageView iv, final TextView tv) {

        getDataRepository().commentPraise(String.valueOf(clientId), commentId)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("--->comment praise string " + s);
                    }
                }).flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
            @Override
            public Observable<HttpResult<Object>> call(String s) {
                Gson gson = new GsonBuilder().create();
                HttpResult<Object> obj = gson.fromJson(s, new TypeToken<HttpResult<Object>>() {
                }.getType());
                return Observable.just(obj);
            }
        }).subscribe(new HttpSubscriber<HttpResult<Object>>() {
            @Override
            public void onNext(HttpResult<Object> result) {
                // Success is judged by the message text containing "成功", not by the result code
                // that loadData checks.
                if (result.message.contains("成功")) {
                    iv.setImageResource(R.drawable.ic_evaluate_active);
                    if (StringUtils.isEmpty(tv.getText().toString())) {
                        tv.setText("1");
                    } else {
                        String num = String.valueOf(Integer.valueOf(tv.getText().toString()) + 1);
                        tv.setText(num);
                    }
                } else {
                    showToast(result.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e("---->comment praise string " + e);
            }
        });
    }

    /**
     * Injects mainListItemDao through the activity's component.
     */
    @Override
    protected void initDagger2(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }


    /**
     * The base class's retry path uses the same steps as a tap on the reload layout.
     */
    @Override
    protected void retry() {
        onClick();
    }

    /**
     * Bound to the reload layout by MyCommentListFragment_ViewBinding. It hides that layout and
     * asks the pull-to-refresh view to start a refresh.
     */
    @OnClick(R.id.prj_layout_reload)
    public void onClick() {
        prjLayoutReload.setVisibility(View.INVISIBLE);
        ptr.onAutoRefresh();
    }

    private boolean isExistInDb(MainListItem e) {
        List<MainListItem> list = mainListItemDao.queryByColumn("newsId", e.getNewsId());
        return list != null && list.size() > 0;
    }
}
