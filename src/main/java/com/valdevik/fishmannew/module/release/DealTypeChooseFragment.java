/*
 * Shows two deal types in a list where each row tap flips that entry's tick, and supplies a
 * confirm text view to the host CommonFragmentActivity as its right view. Row binding reads each
 * entry's isChecked flag and row taps change it. The confirm handler scans dealTypeList for ticked
 * entries, wraps the name it found in a new DealType marked checked, posts it on RxBus and closes
 * the activity.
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

/**
 * Single screen listing two deal types with a confirm button supplied to the hosting
 * CommonFragmentActivity; confirming posts the ticked deal type on RxBus and closes the activity.
 */
public class DealTypeChooseFragment extends DaggerFragment implements CommonFragmentActivity.CustomRightView {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private DealTypeAdapter mRecyclerViewAdapter;
    private List<DealType> dealTypeList = new ArrayList<>();
    /**
     * Kept as a field, so a press with nothing ticked posts the name from an earlier press, or
     * null on the first press.
     */
    private String dealType;

    @Override
    protected int getLayoutId() {
        return R.layout.prj_fragment_fish_type;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Both entries start unticked, so the list opens with no tick shown.
        dealTypeList.add(new DealType("线上交易", false));
        dealTypeList.add(new DealType("线下交易", false));

        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL));
        mRecyclerViewAdapter = new DealTypeAdapter(mContext);
        recycleView.setAdapter(mRecyclerViewAdapter);
        mRecyclerViewAdapter.addDataAll(dealTypeList);
        mRecyclerViewAdapter.notifyDataSetChanged();

    }

    @Override
    public View getRightView(Context context, ViewGroup parentView) {
        // Inflated against the host's parent for layout params but not attached (false); the
        // caller adds it where it belongs.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_textview, parentView, false);
        textView.setText("确定");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ticked entry goes back on RxBus, as FishTypeChooseFragment does; with both
                // ticked, the last one counts.
                for (DealType type : dealTypeList) {
                    if (type.isChecked()) {
                        dealType = type.getType();
                    }
                }
                // The posted object is always new and always marked checked, whatever dealType
                // holds.
                RxBus.getDefault().post(new DealType(dealType, true));
                getActivity().finish();
            }
        });
        return textView;
    }

    /**
     * Binds each DealType to a fish_type_item row; the tick's visibility is set from the model's
     * flag on every bind, so a recycled row shows the state of the entry it now holds.
     */
    public class DealTypeAdapter extends CommonAdapter<DealType> {

        public DealTypeAdapter(Context context) {
            super(context, R.layout.fish_type_item);
        }

        @Override
        protected void convert(ViewHolder holder, DealType type, int position) {
            holder.setText(R.id.tv_fish_type, type.getType());
            holder.setVisible(R.id.iv_checked_fish_type, type.isChecked());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flag and tick change together and no other row is touched, so both entries
                    // can end up ticked.
                    if (type.isChecked) {
                        type.setChecked(false);
                        holder.setVisible(R.id.iv_checked_fish_type,false);
                    } else {
                        type.setChecked(true);
                        holder.setVisible(R.id.iv_checked_fish_type,true);
                    }
                }
            });
        }
    }

    /**
     * Inner (non-static) class, so every instance keeps a reference to the fragment that created
     * it, including the one posted on RxBus.
     */
    public class DealType {
        private String type;
        private boolean isChecked;

        public DealType() {
        }

        public DealType(String type) {
            this.type = type;
        }

        public DealType(String type, boolean isChecked) {
            this.type = type;
            this.isChecked = isChecked;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
