/*
 * Picks a row type for each item by asking the registered ItemViewDelegates in order. It then
 * inflates that delegate's layout into a ViewHolder and binds the row through the same delegate's
 * convert. The delegate's key doubles as the RecyclerView view type. clearData and addDataAll
 * change the list in place and call no notify method, so callers must notify themselves.
 */
package com.valdevik.rvhelper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.valdevik.rvhelper.base.ItemViewDelegate;
import com.valdevik.rvhelper.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items with several row types; each row type is an
 * ItemViewDelegate, and the first delegate whose isForViewType accepts an item shows it.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();
    private final SparseArray<ItemViewDelegate<T>> mDelegates = new SparseArray<>();
    protected OnItemClickListener<T> mOnItemClickListener;

    public MultiItemTypeAdapter(Context context) {
        mContext = context;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // The key is the count before insertion, so keys run 0, 1, 2 in the order added. Adding
        // the same delegate twice gives it two keys.
        mDelegates.put(mDelegates.size(), delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            // SparseArray keeps its keys sorted, so this scans in the order of addition. If
            // delegates A then B both accept an item, type 0 (A) wins.
            if (mDelegates.valueAt(i).isForViewType(item, position)) {
                return mDelegates.keyAt(i);
            }
        }
        // An item that no delegate accepts fails here, during layout.
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent,
                mDelegates.get(viewType).getItemViewLayoutId());
        // Listeners are set once per holder, not on each bind. The position is read at click time
        // because a recycled holder may now show another item.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION means the row was removed, or the data changed and layout has not
                // run yet; the click is then dropped.
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, holder, mDatas.get(position), position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    return mOnItemClickListener.onItemLongClick(v, holder, mDatas.get(position), position);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The delegate is found by the holder's view type, which getItemViewType chose, so it is
        // the same delegate whose layout built this holder.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Returns the live list rather than a copy, so changes made through it go straight into the
     * adapter's data.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public void clearData() {
        mDatas.clear();
    }

    public void addDataAll(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, T t, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, T t, int position);
    }
}
