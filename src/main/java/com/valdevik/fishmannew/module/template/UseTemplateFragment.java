/*
 * Loads the user's templates when the view is set up and again on each retry, showing the loading
 * state first. The raw JSON answer is logged and parsed with Gson. When its code is "1", it is
 * kept in mTemplateStr and shown through TemplateAdapter as title and creation time. A tapped
 * row's position travels with that kept string, so both must come from the same answer. The
 * running load is ended in onDestroyView.
 */
package com.valdevik.fishmannew.module.template;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerFragment;
import com.valdevik.fishmannew.data.NewsContentBase;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Lists the user's saved templates of one release type (nav id in EXTRA_NAV_ID). Tapping one posts
 * a JumpToRelease with the raw server answer and the tapped index, which the release screen
 * parses into its own type, and closes this screen.
 */
public class UseTemplateFragment extends DaggerFragment {

    /**
     * The value is a String holding a whole number; loadTemplates parses it with Integer.valueOf,
     * which throws NumberFormatException on anything else.
     */
    public static final String EXTRA_NAV_ID = "extra_nav_id";

    /**
     * templateFlag of a layout saved as a template (a release is "1").
     */
    private static final int TEMPLATE_FLAG_SAVE_MODULE = 2;

    private RecyclerView recycleView;
    private TemplateAdapter mAdapter;
    /**
     * The last answer as the server sent it; JumpToRelease carries it on.
     */
    private String mTemplateStr;
    private Subscription mSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.mod_fragment_template;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        recycleView = rootView.findViewById(R.id.mod_template_list);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        mAdapter = new TemplateAdapter(mContext);
        recycleView.setAdapter(mAdapter);
        // position indexes the adapter, which is cleared and refilled from the answer kept in
        // mTemplateStr, so tapping the third row posts position 2, element 2 of that answer's
        // response list.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<NewsContentBase>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, NewsContentBase item, int position) {
                RxBus.getDefault().post(new JumpToRelease(mTemplateStr, position));
                // Finishes the host activity, not only this fragment.
                getActivity().finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, NewsContentBase item, int position) {
                return false;
            }
        });

        loadTemplates();
    }

    @Override
    protected void retry() {
        loadTemplates();
    }

    private void loadTemplates() {
        showLoading();
        // The user id goes as clientId here, while coupon check-off sends the fishery id.
        String clientId = String.valueOf(getDataRepository().getPreferencesHelper().getUserData().getId());
        Integer navId = Integer.valueOf(getArguments().getString(EXTRA_NAV_ID));
        mSubscription = getDataRepository().getTemplate(clientId, navId, TEMPLATE_FLAG_SAVE_MODULE)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("---->template " + s);
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        Gson gson = new GsonBuilder().create();
                        // The TypeToken keeps the element type, so response becomes a list of
                        // NewsContentBase instead of raw maps.
                        HttpResult<List<NewsContentBase>> result = gson.fromJson(s, new TypeToken<HttpResult<List<NewsContentBase>>>() {
                        }.getType());
                        // A refused answer leaves mTemplateStr and the list as they were and
                        // covers them with the retry view.
                        if (!"1".equals(result.code)) {
                            showToast(result.message);
                            showRetry();
                            return;
                        }
                        // Stored only after the code check, so a JumpToRelease never carries a
                        // refused answer.
                        mTemplateStr = s;
                        mAdapter.clearData();
                        // A missing or empty list shows the empty state; the adapter was cleared
                        // first, so no rows from an earlier load remain.
                        if (result.response == null || result.response.isEmpty()) {
                            showEmpty();
                        } else {
                            mAdapter.addDataAll(result.response);
                            showContent();
                        }
                        // Runs in both branches, so a cleared list is redrawn too.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Retry view and toast instead of the list; tapping the retry text loads
                        // again through retry().
                        showRetry();
                        showToast("加载出错，请稍后再试");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a load still running, so its callbacks no longer touch the destroyed view; a
        // recreated view loads again from initViews.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    private class TemplateAdapter extends CommonAdapter<NewsContentBase> {

        TemplateAdapter(Context context) {
            super(context, R.layout.mod_item_template);
        }

        @Override
        protected void convert(ViewHolder holder, NewsContentBase item, int position) {
            holder.setText(R.id.mod_tv_template_title, item.getTitle());
            // A missing creation time shows as empty text.
            holder.setText(R.id.mod_tv_template_time, item.getCreateTime() != null ? item.getCreateTime() : "");
        }
    }

    /**
     * The chosen template: json is the whole server answer (an HttpResult whose response is the
     * template list) and position the index of the chosen entry in it.
     */
    public static class JumpToRelease {
        /**
         * Both fields are final, so an event posted on RxBus cannot change after it is sent.
         */
        private final String json;
        private final int position;

        public JumpToRelease(String json, int position) {
            this.json = json;
            this.position = position;
        }

        public String getJson() {
            return json;
        }

        public int getPosition() {
            return position;
        }
    }
}
