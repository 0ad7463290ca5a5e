/*
 * Lists sixteen fish names for multi-selection and supplies a confirm text view to the host
 * CommonFragmentActivity as its right view. Row taps add or remove a name in fishClickedList and
 * show or hide that row's tick, and binding reads the same list, so ticks survive row recycling.
 * Confirm refuses an empty selection with a prompt; otherwise it posts a FishTypeList wrapping
 * fishClickedList on RxBus and closes the activity.
 */
package com.valdevik.fishmannew.module.release;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerFragment;
import com.valdevik.fishmannew.module.CommonFragmentActivity;
import com.valdevik.library.data.RxBus;
import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class FishTypeChooseFragment extends DaggerFragment implements CommonFragmentActivity.CustomRightView {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private FishTypeAdapter mRecyclerViewAdapter;
    /**
     * Display order of the rows; filled once in initViews.
     */
    private List<String> fishTypeList = new ArrayList<>();
    /**
     * Ticked names in the order they were tapped; both the tick display and the confirm result
     * come from this list.
     */
    private List<String> fishClickedList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.prj_fragment_fish_type;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        fishTypeList.add("\u9cab\u9c7c");
        fishTypeList.add("鲤鱼");
        fishTypeList.add("草鱼");
        fishTypeList.add("青鱼");
        fishTypeList.add("鲢鳙鱼");
        fishTypeList.add("罗非鱼");
        fishTypeList.add("\u9cca\u9c7c");
        fishTypeList.add("黑鱼");
        fishTypeList.add("\u98a1\u9c7c");
        fishTypeList.add("\u9cae\u9c7c");
        fishTypeList.add("鲶鱼");
        fishTypeList.add("鲈鱼");
        fishTypeList.add("翘嘴");
        fishTypeList.add("鳜鱼");
        fishTypeList.add("马口鱼");
        fishTypeList.add("其他鱼");

        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL));
        mRecyclerViewAdapter = new FishTypeAdapter(mContext);
        recycleView.setAdapter(mRecyclerViewAdapter);
        mRecyclerViewAdapter.addDataAll(fishTypeList);
        mRecyclerViewAdapter.notifyDataSetChanged();

    }

    @Override
    public View getRightView(Context context, ViewGroup parentView) {
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_textview, parentView, false);
        textView.setText("确定");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked the prompt shows and the screen stays open.
                if (fishClickedList == null || fishClickedList.size() == 0) {
                    showToast("请选择鱼种");
                    return;
                }

                // The wrapper stores fishClickedList itself, so the receiver gets the names in tap
                // order.
                RxBus.getDefault().post(new FishTypeList(fishClickedList));
                getActivity().finish();
            }
        });
        return textView;
    }

    public class FishTypeAdapter extends CommonAdapter<String> {

        public FishTypeAdapter(Context context) {
            super(context, R.layout.fish_type_item);
        }

        @Override
        protected void convert(ViewHolder holder, String fishType, int position) {
            holder.setText(R.id.tv_fish_type, fishType);
            // A recycled row shows the tick of the fish it now holds.
            holder.setVisible(R.id.iv_checked_fish_type, fishClickedList.contains(fishType));
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deciding by the tick's current visibility works because convert set it from
                    // fishClickedList, keeping view and list in step; remove deletes the first
                    // matching name.
                    if (holder.getView(R.id.iv_checked_fish_type).getVisibility() == View.VISIBLE) {
                        holder.setVisible(R.id.iv_checked_fish_type, false);
                        fishClickedList.remove(fishType);
                    } else {
                        fishClickedList.add(fishType);
                        holder.setVisible(R.id.iv_checked_fish_type, true);
                    }
                }
            });
        }
    }

    /**
     * Event object carrying the chosen names over RxBus; as an inner class it also holds a
     * reference to the fragment.
     */
    public class FishTypeList {
        private List<String> fishTypeList;

        public FishTypeList(List<String> fishTypeList) {
            this.fishTypeList = fishTypeList;
        }

        public List<String> getFishTypeList() {
            return fishTypeList;
        }

        public void setFishTypeList(List<String> fishTypeList) {
            this.fishTypeList = fishTypeList;
        }
    }
}
