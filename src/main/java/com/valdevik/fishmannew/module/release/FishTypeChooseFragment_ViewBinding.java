/*
 * Binds the single RecyclerView with id recycleView into a FishTypeChooseFragment and clears it
 * again in unbind; no clicks are bound, so the binding keeps no view references of its own.
 */
package com.valdevik.fishmannew.module.release;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;

public class FishTypeChooseFragment_ViewBinding<T extends FishTypeChooseFragment> implements Unbinder {
    protected T target;

    public FishTypeChooseFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws if unbind already ran, since that call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycleView = null;

        this.target = null;
    }
}
