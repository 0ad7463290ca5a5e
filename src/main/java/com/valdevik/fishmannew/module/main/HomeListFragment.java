/*
 * Shows a pull-to-refresh news list for one navigation tab, whose id arrives in the fragment
 * arguments. loadData asks the data repository for raw JSON and parses it with Gson into a result
 * holding a code and a list of MainListItem. On success it passes the page to notifyDataChanged,
 * which sets each row's layout type, updates the adapter and writes the rows to the DAO. A refresh
 * (search type "1", news id "0") replaces what is shown, while load-more (type "2") appends,
 * paging by a counter on tab "2" and by the last shown news id on the other tabs. Rows received
 * since the last refresh are also kept in the items field so initViews can refill a rebuilt
 * adapter.
 */
package com.valdevik.fishmannew.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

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

public class HomeListFragment extends DaggerLazyFragment {
	@BindView(R.id.recycleView)
	RecyclerView recycleView;
	@BindView(R.id.ptr)
	PullToRefreshView ptr;
	@Inject
	MainListItemDao mainListItemDao;
	@BindView(R.id.prj_layout_reload)
	RelativeLayout prjLayoutReload;
	/**
	 * Argument key under which the caller passes the tab id that onCreate reads into mNavId.
	 */
	public static String EXTRA_NAV_ID = "nav_id";

	private String cityId;
	private String mNavId;//页面标签id 导航第几页

	/**
	 * Cursor for load-more on every tab except "2": it starts at "0" and is set to the news id of
	 * the last row of each non-empty page received.
	 */
	private String lastNewsId = "0";
	private String DEFAULT_NEWS_ID = "0";
	/**
	 * Search type sent with a refresh; responses of this type replace the list instead of
	 * appending to it.
	 */
	private final static String SEARCH_TYPE_NEW_DATA = "1";
	/**
	 * Search type sent with load-more; an empty page of this type keeps the rows and only shows a
	 * toast.
	 */
	private final static String SEARCH_TYPE_HISTORY_DATA = "2";

	private NewsListAdapter mRecyclerViewAdapter;
	/**
	 * Page counter used only for tab "2" on load-more; it is pre-incremented, so the first
	 * load-more asks for page 1, and a refresh resets it.
	 */
	private int CURRENT_PAGE_INDEX = 0;
	/**
	 * Every row received since the last refresh, kept in the fragment so initViews can refill a
	 * freshly built adapter.
	 */
	private List<MainListItem> items = new ArrayList<MainListItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mNavId = getArguments().getString(EXTRA_NAV_ID);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.prj_fragment_pull_list;
	}

	@Override
	protected void loadLazyData() {
		showLoading();
		// The first load is a refresh starting from news id "0".
		loadData(DEFAULT_NEWS_ID, SEARCH_TYPE_NEW_DATA);
	}

	private void loadData(final String newsId, final String searchType) {
		// Without a tab id from the arguments nothing is requested and the retry view is shown.
		if (mNavId == null) {
			showRetry();
		} else {
			cityId = "340";
			((DaggerActivity) getActivity()).getDataRepository().getMainListInfoString(cityId, mNavId, newsId, searchType)//
					.doOnNext(new Action1<String>() {
						@Override
						public void call(String s) {
							LogUtil.i("----> main  new" + s);
						}
					}).flatMap(new Func1<String, Observable<HttpResult<List<MainListItem>>>>() {
				@Override
				public Observable<HttpResult<List<MainListItem>>> call(String s) {
					Gson gson = new GsonBuilder().create();
					// The repository hands back raw JSON; the TypeToken keeps the generic list
					// type so Gson builds MainListItem objects rather than maps.
					HttpResult<List<MainListItem>> obj = gson.fromJson(s, new TypeToken<HttpResult<List<MainListItem>>>() {
					}.getType());
					return Observable.just(obj);
				}
			})//
					.subscribe(new HttpSubscriber<HttpResult<List<MainListItem>>>() {
						@Override
						public void onNext(HttpResult<List<MainListItem>> result) {
							// Code "0" is a server-side failure, so its message is shown with the
							// retry view; code "1" is success, and any other code takes no action
							// here.
							if (result.code.equals("0")) {
								ptr.onFinishLoading();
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
								notifyDataChanged(result.response, searchType);
							}
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
							ptr.onFinishLoading();
							// Tab "2" pre-incremented the page before this load-more, so it is
							// stepped back and the next load-more asks for the same page. Example:
							// the index is 3, the request for page 4 fails, and the index returns
							// to 3.
							if ("2".equals(mNavId) && searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {
								CURRENT_PAGE_INDEX--;
							}
							showRetry();
							LogUtil.e("----> main  new" + e);
							showToast("加载出错，请稍后再试");
						}
					});
		}
	}

	/**
	 * The items parameter is the page just received, not the field of the same name. Nothing
	 * happens until initViews has built the adapter.
	 */
	private void notifyDataChanged(List<MainListItem> items, String searchType) {
		if (mRecyclerViewAdapter != null) {
			if (ptr != null) {
				ptr.onFinishLoading();
			}
			// An empty refresh clears the list and shows the empty view; an empty load-more leaves
			// the rows in place and only tells the user there is no more data.
			if (items == null || items.size() == 0) {
				if (searchType.equals(SEARCH_TYPE_NEW_DATA)) {//刷新
					showEmpty();
					mRecyclerViewAdapter.clearData();
					mRecyclerViewAdapter.notifyDataSetChanged();
				} else if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {//加载历史数据
					showToast("没有更多数据了");
				}
			} else if (mRecyclerViewAdapter != null) {
				List<MainListItem> newItems = processSmallImgs(items);
				if (searchType.equals(SEARCH_TYPE_NEW_DATA)) {//第一页  刷新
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
				if (newItems != null || newItems.size() >= 1) {
					// The last row's news id becomes the cursor for the next load-more on tabs
					// other than "2".
					this.lastNewsId = newItems.get(newItems.size() - 1).getNewsId();
				}
				// Rows are stored after processSmallImgs has set their type and image list.
				updateDB(newItems, searchType);
			}
		}
	}

	@Override
	protected void retry() {
		// Retry always restarts with a refresh rather than repeating the request that failed.
		loadData(DEFAULT_NEWS_ID, SEARCH_TYPE_NEW_DATA);
	}

	//处理服务端返回的网址字符串
	private List<MainListItem> processSmallImgs(List<MainListItem> items) {
		// Sets each item's image list and layout type in place and returns the same objects, in
		// order, in a new list. Example: three or more image URLs give type "3", none gives "0",
		// and one or two give "1".
		List<MainListItem> newItems = new ArrayList<MainListItem>();
		for (int i = 0; i < items.size(); i++) {
			MainListItem item = items.get(i);
			ArrayList<String> pics = FishManUtils.convertStrToList(item.getSmallImg());
			item.setImgs(pics);
			if (pics.size() >= 3) {
				item.setType("3");//显示三张图布局
			} else if (pics.size() == 0) { //显示文字布局
				item.setType("0");
			} else {
				item.setType("1"); //显示一张图布局
			}
			newItems.add(item);
		}
		return newItems;
	}

	/**
	 * Both search types store rows the same way: a row is updated when one with its newsId already
	 * exists, otherwise it is added, at the cost of one query per row.
	 */
	private void updateDB(List<MainListItem> items, String searchType) {
		if (items == null || items.size() == 0) {

		} else {
			if (searchType.equals(SEARCH_TYPE_NEW_DATA)) {//刷新
				for (MainListItem e : items) {
					if (isExistInDb(e)) {
						mainListItemDao.update(e);
					} else {
						mainListItemDao.add(e);
					}
				}
			} else if (searchType.equals(SEARCH_TYPE_HISTORY_DATA)) {//加载历史数据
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
	}

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		ptr.setListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh resets the page counter, so the next load-more on tab "2" asks for
				// page 1 again.
				CURRENT_PAGE_INDEX = 0;
				loadData(DEFAULT_NEWS_ID, SEARCH_TYPE_NEW_DATA);
			}

			@Override
			public void onLoadMore() {
				//热点数据用的页码请求
				if ("2".equals(mNavId)) {
					// Tab "2" pages by number; the counter is incremented before the call, so it
					// already holds the page being requested.
					HomeListFragment.this.loadData(String.valueOf(++CURRENT_PAGE_INDEX), SEARCH_TYPE_HISTORY_DATA);
				} else { //其余几个用的按照新闻id请求数据
					HomeListFragment.this.loadData(lastNewsId, SEARCH_TYPE_HISTORY_DATA);
				}
			}
		});
		recycleView.setLayoutManager(new LinearLayoutManager(mContext));
		recycleView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));

		mRecyclerViewAdapter = new NewsListAdapter(mContext);
		recycleView.setAdapter(mRecyclerViewAdapter);
		// Refills the new adapter from the kept rows, so a rebuilt view shows every page loaded so
		// far rather than only the first.
		mRecyclerViewAdapter.addDataAll(items);
		mRecyclerViewAdapter.notifyDataSetChanged();
		mRecyclerViewAdapter.setOnItemClickListener(getItemListener());
	}

	private MultiItemTypeAdapter.OnItemClickListener getItemListener() {
		return new MultiItemTypeAdapter.OnItemClickListener<MainListItem>() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, MainListItem item, int position) {
				// Routes by the item's own nav id, not by this fragment's tab id.
				linkToDetailPage(item.getNewsId(), item.getNavId());
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, MainListItem item, int position) {
				return false;
			}
		};
	}

	private void linkToDetailPage(String newsId, String navId) {
		Class<?> clazz = null;
		// Tabs "1" and "2" only show a toast, and any id not listed leaves clazz null, so no
		// activity starts; the other ids open their detail activity with the news id and nav id as
		// extras.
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

	private boolean isExistInDb(MainListItem e) {
		// A row counts as stored when any row has the same value in the "newsId" column.
		List<MainListItem> list = mainListItemDao.queryByColumn("newsId", e.getNewsId());
		return list != null && list.size() > 0;
	}
}
