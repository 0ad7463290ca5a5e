/*
 * Gives a MultiItemTypeAdapter a single row type. The constructor registers a delegate whose
 * layout is layoutId and which accepts every item, so each row is bound by the subclass's convert.
 */
package com.valdevik.rvhelper.adapter;

import android.content.Context;

import com.valdevik.rvhelper.base.ItemViewDelegate;
import com.valdevik.rvhelper.base.ViewHolder;

/**
 * Adapter with a single row layout; subclasses bind each item in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;

    public CommonAdapter(Context context, final int layoutId) {
        super(context);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Accepting every item means getItemViewType always picks this delegate, key 0,
                // since it is registered first.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
