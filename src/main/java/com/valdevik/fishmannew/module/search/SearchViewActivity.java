/*
 * Searches published entries by title and shows the results as a paged list. Refresh, the keyboard
 * search action and the search button all request page 1 in SEARCH_TYPE_NEW_DATA mode, which
 * replaces the list. Load-more requests the next page in SEARCH_TYPE_HISTORY_DATA mode, which
 * appends. performSearch fetches a JSON string from the data repository, parses it into an
 * HttpResult, and hands successful items to notifyDataChanged. notifyDataChanged toggles the
 * empty-state panel and tags each item by image count before updating NewsListAdapter.
 * CURRENT_PAGE_INDEX is the state these paths share, and tapping a result opens a detail screen
 * chosen by its navId.
 */
package com.valdevik.fishmannew.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.fishmannew.module.main.NewsListAdapter;
import com.valdevik.fishmannew.module.main.detail.DetailBaseActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishGetActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishNewActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishPutActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishSkillActivity;
import com.valdevik.fishmannew.module.main.detail.DetailSecondHandActivity;
import com.valdevik.library.data.bean.MainListItem;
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

public class SearchViewActivity extends DaggerActivity{

    /**
     * Page size passed as a string to searchTitle alongside the page number.
     */
    private static final String PAGE_SIZE="10";

    /**
     * Mode flags carried through performSearch: "1" clears the adapter before adding, and "2"
     * appends and rolls CURRENT_PAGE_INDEX back on error.
     */
    private static final String SEARCH_TYPE_NEW_DATA="1";
    private static final String SEARCH_TYPE_HISTORY_DATA="2";
    @BindView(R.id.ptr)
    PullToRefreshView ptr;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;


    @BindView(R.id.layout_back)
    RelativeLayout layoutBack;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel_or_search)
    TextView tvCancelOrSearch;
    /**
     * Page last requested. Refresh and a new search reset it to 1; load-more increases it before
     * the request is sent; a failed load-more steps it back, an empty page does not.
     */
    private int CURRENT_PAGE_INDEX =1;
    /**
     * Starts empty, which is what the adapter is first filled with; each successful response then
     * replaces this reference.
     */
    private List<MainListItem> items=new ArrayList<>();
    private NewsListAdapter mRecyclerViewAdapter;

    @BindView(R.id.without_search_layout) RelativeLayout searchDefaultContent;
    @BindView(R.id.layout_search) RelativeLayout layoutSearch;
    @Override
    protected int getContentViewID() {
        return R.layout.dy_search_activity;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        ptr.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENT_PAGE_INDEX=1;
                // Resetting the counter along with requesting page 1 keeps later load-more calls
                // counting from page 2.
                performSearch(etSearch.getText().toString(), 1,SEARCH_TYPE_NEW_DATA);
            }

            @Override
            public void onLoadMore() {
                // Pre-increment sends the new page, e.g. a counter of 1 requests page 2 and leaves
                // the counter at 2.
                performSearch(etSearch.getText().toString(), ++CURRENT_PAGE_INDEX,SEARCH_TYPE_HISTORY_DATA);
            }
        });

        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL));

        mRecyclerViewAdapter = new NewsListAdapter(mContext);
        recycleView.setAdapter(mRecyclerViewAdapter);
        mRecyclerViewAdapter.addDataAll(items);
        mRecyclerViewAdapter.notifyDataSetChanged();
        mRecyclerViewAdapter.setOnItemClickListener(getItemListener());


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    CURRENT_PAGE_INDEX =1;
                    performSearch(etSearch.getText().toString(),1,SEARCH_TYPE_NEW_DATA);
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The button label doubles as state. It reads "取消" (cancel) when the box is empty,
                // which also shows the empty-state panel, and "搜索" (search) otherwise; onClick
                // reads it back to decide between leaving and searching.
                if(charSequence.toString().equals("")){
                    hideSearchResult();
                    tvCancelOrSearch.setText("取消");
                }else{
                    tvCancelOrSearch.setText("搜索");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });



    }

    @OnClick({R.id.layout_back,R.id.layout_search})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.layout_back:
                finish();
                // Besides finishing, explicitly opens MainActivity.
                startActivity(MainActivity.class);
                break;
            case R.id.layout_search:
                // Compares against the label set in onTextChanged: an empty box means cancel, and
                // anything typed means a page-1 search.
                if(tvCancelOrSearch.getText().toString().equals("取消")){
                    finish();
                    startActivity(MainActivity.class);
                }else{
                    CURRENT_PAGE_INDEX =1;
                    performSearch(etSearch.getText().toString(),1,SEARCH_TYPE_NEW_DATA);
                }
                break;
            default:
                break;
        }
    }




    @SuppressWarnings("unchecked")
    @Override
    protected void injectDagger(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }


    @SuppressWarnings("unchecked")
    private void performSearch(String searchTxt,int pageIndex,final String searchType) {
        // Stops the pull indicator as soon as a search starts, before any response arrives and
        // even when validation rejects the text.
        ptr.onFinishLoading();

        // Empty text shows a toast and sends nothing.
        if(validation(searchTxt)){
            getDataRepository().
                    searchTitle(searchTxt,String.valueOf(pageIndex), PAGE_SIZE)
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            LogUtil.i("----> search list output" + s);
                        }
                    })
                    .flatMap(new Func1<String, Observable<HttpResult<List<MainListItem>>>>() {
                        @Override
                        public Observable<HttpResult<List<MainListItem>>> call(String s) {
                            // Parses the raw string into a typed HttpResult inside the stream, so
                            // onNext receives the list already built.
                            Gson gson = new GsonBuilder().create();
                            HttpResult<List<MainListItem>> obj = gson.fromJson(s,
                                    new TypeToken<HttpResult<List<MainListItem>>>() {
                                    }.getType());
                            return Observable.just(obj);
                        }
                    })
                    .subscribe(new HttpSubscriber<HttpResult<List<MainListItem>>>() {
                        @Override
                        public void onNext(HttpResult<List<MainListItem>> result) {
                            // Code "0" only shows the server message and "1" delivers data; any
                            // other code is ignored without touching the list or the counter.
                            if (result.code.equals("0")) {
                                showToast(result.message);
                            } else if (result.code.equals("1")) {
                                // What is passed on is the list just received, not the accumulated
                                // adapter contents.
                                items = result.response;
                                notifyDataChanged(items,searchType);
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Only load-more rolls back, e.g. a failed request for page 3 returns
                            // the counter to 2, so the next load-more asks for page 3 again.
                            if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
                                CURRENT_PAGE_INDEX--;
                            }
                        }
                    });

        }
    }


    private void notifyDataChanged(List<MainListItem> items,String searchType) {
        // An empty page is told apart by the counter. On page 1 nothing matched, so the
        // empty-state panel is shown; on later pages the existing results stay and the user is
        // told there is no more.
        if (items.size()==0) {
            if(CURRENT_PAGE_INDEX==1){
                showToast("未找到相关信息");
                hideSearchResult();
            }else{
                showSearchResult();
                showToast("没有更多数据了");
            }
        }else{
            showSearchResult();
            List<MainListItem> newItems=processSmallImgs(items);
            // New searches and refreshes clear the adapter first; load-more pages are appended
            // after the existing rows.
            if(searchType.equals(SEARCH_TYPE_NEW_DATA)){
                mRecyclerViewAdapter.clearData();
            }
            mRecyclerViewAdapter.addDataAll(newItems);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Hides searchDefaultContent, the panel shown when there are no results or the box is cleared;
     * hideSearchResult makes it visible again.
     */
    private void showSearchResult(){
        searchDefaultContent.setVisibility(View.GONE);
    }
    private void hideSearchResult(){
        searchDefaultContent.setVisibility(View.VISIBLE);
    }


    /**
     * 将小图字符串拆成列表，并按图片数量设置条目类型
     */
    private List<MainListItem> processSmallImgs(List<MainListItem> items) {
        // Items are changed in place, and the same objects are collected into the returned list.
        List<MainListItem> newItems=new ArrayList<>();
        for(int i=0;i<items.size();i++){
            MainListItem item=items.get(i);
            ArrayList<String> pics= FishManUtils.convertStrToList(item.getSmallImg());
            item.setImgs(pics);
            // Worked cases: 0 images gives type "0", 1 or 2 give "1", and 3 or more give "3".
            if(pics.size()>=3){
                item.setType("3");
            }else if(pics.size()==0){
                item.setType("0");
            }else{
                item.setType("1");
            }
            newItems.add(item);
        }
        return newItems;
    }

    private boolean validation(String searchTxt) {
        boolean isValid=true;
        if(TextUtils.isEmpty(searchTxt)){
            isValid=false;
            showToast("输入内容不能为空");
        }
        return isValid;
    }

    private MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        return new MultiItemTypeAdapter.OnItemClickListener<MainListItem>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, MainListItem item,
                                    int position) {
                // Routing uses the item's navId; newsId is only forwarded to the detail screen.
                linkToDetailPage(item.getNewsId(), item.getNavId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                                           MainListItem item, int position) {
                // Long presses are not consumed.
                return false;
            }
        };
    }
    private void linkToDetailPage(String newsId, String navId) {
        Class clazz = null;
        // Ids "7" and "8" match the navIds that the second-hand and fishing-skill release screens
        // use.
        switch (navId) {
            // "1" and "2" only show a toast and open nothing; unknown ids do nothing at all.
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
            default:
                break;
        }
        // Only the mapped ids reach here; newsId and navId travel under DetailBaseActivity's extra
        // keys.
        if (clazz != null) {
            Intent intent = new Intent(this, clazz);
            intent.putExtra(DetailBaseActivity.EXTRA_NEWS_ID, newsId);
            intent.putExtra(DetailBaseActivity.EXTRA_NAV_ID, navId);
            mContext.startActivity(intent);
        }
    }
}
