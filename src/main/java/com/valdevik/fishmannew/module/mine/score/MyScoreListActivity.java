/*
 * Shows the signed-in user's score screen: avatar, total score, and a level progress bar with
 * level names, all from intent extras, above a pull-to-refresh list of score entries.
 * initViewsAndEvents reads the extras, sets up the refresh listener and adapter, then calls
 * loadData. loadData fetches one page for the stored user id, parses the JSON string with Gson and
 * passes the entries to notifyDataChanged. notifyDataChanged replaces or appends the adapter
 * contents according to the search type and stops the refresh spinner. The @BindView fields are
 * assigned by MyScoreListActivity_ViewBinding.
 */
package com.valdevik.fishmannew.module.mine.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.data.ScoreData;
import com.valdevik.fishmannew.module.webview.NewsDetailActivity;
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

public class MyScoreListActivity extends DaggerActivity {

    //每页的数据
    private static final int PAGE_SIZE = 100;

    /**
     * Search types passed to loadData and compared in notifyDataChanged: "1" replaces the list
     * with a fresh page, "2" appends to it.
     */
    private static final String SEARCH_TYPE_NEW_DATA = "1";
    private static final String SEARCH_TYPE_HISTORY_DATA = "2";
    /**
     * Intent extra keys the caller sets: an avatar URL string and an int total score; a missing
     * score reads as 0.
     */
    public static String EXTRA_AVATAR_URL = "avatar_url";
    public static String EXTRA_TOTAL_SCORE = "total_score";

    private MyScoreListAdapter mRecyclerViewAdapter;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.ptr)
    PullToRefreshView ptr;
    @BindView(R.id.login_user_avatar)
    ImageView login_user_avatar;

    @BindView(R.id.tv_score_total)
    TextView tv_score_total;

    private String avatar_url;
    private int total_score;
    /**
     * User id read from preferences, reassigned on each loadData call before the request is made.
     */
    private Integer clientId;
    /**
     * Id sent as currentId on every refresh, so each refresh asks for the first page.
     */
    private int DEFAULT_NEWS_ID = 0;
    /**
     * Set by notifyDataChanged: the first entry's id after a non-empty page, DEFAULT_NEWS_ID after
     * an empty fresh page, unchanged after an empty appended page.
     */
    private int CURRENT_NEWS_ID = 0;
    /**
     * notifyDataChanged's parameter of the same name shadows this field, so loaded pages go to the
     * adapter and never into this list.
     */
    private List<ScoreData.Score> items = new ArrayList<>();

    private ProgressBar pbScore;
    private TextView tvMember1,tvMember2;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        avatar_url = getIntent().getStringExtra(EXTRA_AVATAR_URL);
        total_score = getIntent().getIntExtra(EXTRA_TOTAL_SCORE,0);
        ImageProcessUtils.loadOSSAvatarCircleImage(MyScoreListActivity.this, avatar_url, login_user_avatar);
        tv_score_total.setText("积分数："+total_score);
        pbScore = findViewById(R.id.pb_score);
        tvMember1 = findViewById(R.id.tv_member1);
        tvMember2 = findViewById(R.id.tv_member2);

        // Each level spans 1000 points: lv is the whole thousands and progress is the remainder,
        // e.g. 2350 gives lv 2 and progress 350.
        int lv = total_score / 1000;
        int progress = total_score- lv * 1000;

        pbScore.setProgress(progress);
        //根据会员等级显示当前等级和下一等级的名称
        if (lv == 0) {
            tvMember1.setText("大众会员");
            tvMember2.setText("白金会员");
        }
        if (lv == 1) {
            tvMember1.setText("白金会员");
            tvMember2.setText("钻石会员");
        }
        if (lv == 2) {
            tvMember1.setText("钻石会员");
            tvMember2.setText("至尊会员");
        }
        if (lv == 3) {
            tvMember1.setText("至尊会员");
            tvMember2.setText("皇尊会员");
        }
        // Level 4 is the top level here (higher scores stay on it), so current and next show the same name.
        if (lv >= 4) {
            tvMember1.setText("皇尊会员");
            tvMember2.setText("皇尊会员");
        }

        // A pull-down refresh always reloads the first page as new data; load-more only stops the
        // spinner, so no further page is requested.
        ptr.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(DEFAULT_NEWS_ID, SEARCH_TYPE_NEW_DATA);
            }

            @Override
            public void onLoadMore() {
                ptr.onFinishLoading();
            }
        });

        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.VERTICAL));
        // The adapter starts with the empty items list so the list renders before the network
        // answer arrives.
        mRecyclerViewAdapter = new MyScoreListAdapter(this);
        recycleView.setAdapter(mRecyclerViewAdapter);
        mRecyclerViewAdapter.addDataAll(items);
        mRecyclerViewAdapter.notifyDataSetChanged();
        mRecyclerViewAdapter.setOnItemClickListener(getItemListener());
        loadData(DEFAULT_NEWS_ID, SEARCH_TYPE_NEW_DATA);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.prj_score_list;
    }

    /**
     * Requests PAGE_SIZE entries for the stored user starting at currentId; returns without a
     * request, and without stopping the spinner, when no user data is stored or its id is 0.
     */
    private void loadData(final int currentId, final String searchType) {
        if (getDataRepository().getPreferencesHelper().getUserData()==null||getDataRepository().getPreferencesHelper().getUserData().getId()==0){
            return;
        }
        clientId = getDataRepository().getPreferencesHelper().getUserData().getId();
        // The response arrives as a raw JSON string: doOnNext logs it, and flatMap parses it into
        // ScoreData and re-emits it for the subscriber.
        getDataRepository().getScoreDetail(PAGE_SIZE, String.valueOf(clientId), currentId).
                doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("----> score detail" + s);
                    }
                }).flatMap(new Func1<String, Observable<ScoreData>>() {
            @Override
            public Observable<ScoreData> call(String s) {
                Gson gson = new GsonBuilder().create();
                ScoreData userScoreData = gson.fromJson(s,
                        new TypeToken<ScoreData>() {
                        }.getType());
                return Observable.just(userScoreData);
            }
        }).subscribe(new HttpSubscriber<ScoreData>() {
            @Override
            public void onNext(ScoreData result) {
                // A code of "0" only shows the server message and stops the spinner, leaving the
                // list as it is; any other code passes the data list on.
                if (result.getCode().equals("0")) {
                    ptr.onFinishLoading();
                    showToast(result.getMsg());
                } else {
                    notifyDataChanged(result.getData(),searchType);
                }
            }

            @Override
            public void onError(Throwable e) {
                // notifyDataChanged is not reached on error, so the spinner is finished here.
                ptr.onFinishLoading();
                super.onError(e);
                showToast("加载出错，请稍后再试");
            }
        });
    }

    /**
     * Always stops the spinner first, then updates the adapter by search type and records the
     * first entry's id.
     */
    private void notifyDataChanged(List<ScoreData.Score> items,String searchType) {

        // ptr is null once the binding's unbind has cleared it, so a late response skips it here.
        if (ptr != null) {
            ptr.onFinishLoading();
        }
        if (mRecyclerViewAdapter != null) {

            if (searchType.equals(SEARCH_TYPE_NEW_DATA)) {

                // An empty fresh page still clears the adapter, so rows from an earlier load do
                // not stay visible.
                if (items.size() == 0) {
                    showToast("暂无数据，请稍后再试");
                    mRecyclerViewAdapter.clearData();
                    mRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    mRecyclerViewAdapter.clearData();
                    mRecyclerViewAdapter.addDataAll(items);
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
                CURRENT_NEWS_ID = DEFAULT_NEWS_ID;
            } else if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                // An empty appended page keeps the existing rows and only tells the user there is
                // nothing more.
                if (items.size() == 0) {
                    showToast("没有更多数据了");
                } else  {
                    mRecyclerViewAdapter.addDataAll(items);
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
            } else {
                LogUtil.i("no such element of searchType " + searchType);
            }
        }
        // For fresh pages this overrides the reset to DEFAULT_NEWS_ID above whenever the page has
        // entries.
        if (items.size() > 0) {
            CURRENT_NEWS_ID = items.get(0).getId();
        }
    }

    private MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        return new MultiItemTypeAdapter.OnItemClickListener<ScoreData.Score>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, ScoreData.Score item, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, ScoreData.Score item, int position) {
                return false;
            }
        };
    }

    /**
     * Back finishes the activity; the rule link opens NewsDetailActivity with the page address
     * passed under "key_url".
     */
    @OnClick({R.id.iv_back,R.id.tv_score_rule})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_score_rule:
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("key_url", "http://203.0.113.1:8080/51fishing/rules/scoreRule.jsp");
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Rows use dy_score_list_item; convert writes the entry's code, turned into text, into the
     * score view and its handle into the name view.
     */
    public class MyScoreListAdapter extends CommonAdapter<ScoreData.Score> {

        public MyScoreListAdapter(Context context) {
            super(context, R.layout.dy_score_list_item);
        }

        @Override
        protected void convert(ViewHolder holder, ScoreData.Score score, int position) {
              holder.setText(R.id.tv_score_item_score,String.valueOf(score.getCode()));
              holder.setText(R.id.tv_score_item_name,score.getHandle());
        }
    }
}
