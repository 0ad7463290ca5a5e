/*
 * Connects an ApplyListActivity to four clickable views: three RelativeLayout rows that are also
 * stored in its fields, plus layout_back, which is bound for clicks only. Every click goes to the
 * activity's single onClick(View). References to all four views are kept here so that unbind can
 * detach their listeners. unbind clears the three fields, removes the four listeners and nulls
 * target, so only the first call succeeds.
 */
package com.valdevik.fishmannew.module.mine.apply;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;

public class ApplyListActivity_ViewBinding<T extends ApplyListActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these fields mirrors one clickable view, which lets unbind reach it even when the
     * activity has no field for that view.
     */
    private View layoutApplyFishPlaceView;

    private View layoutApplyKitshopView;

    private View layoutApplyRecordView;

    /**
     * Holds layout_back; unlike the three rows it is bound for clicks only, so unbind clears no
     * activity field for it.
     */
    private View view2131755148;

    public ApplyListActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The steps are find, cast, store, then attach a listener: the cast result fills the
        // activity field, while the stored plain reference is what unbind uses later.
        view = finder.findRequiredView(source, R.id.layout_apply_fish_place, "field 'layoutApplyFishPlace' and method 'onClick'");
        target.layoutApplyFishPlace = finder.castView(view, R.id.layout_apply_fish_place, "field 'layoutApplyFishPlace'", RelativeLayout.class);
        layoutApplyFishPlaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_apply_kitshop, "field 'layoutApplyKitshop' and method 'onClick'");
        target.layoutApplyKitshop = finder.castView(view, R.id.layout_apply_kitshop, "field 'layoutApplyKitshop'", RelativeLayout.class);
        layoutApplyKitshopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_apply_record, "field 'layoutApplyRecord' and method 'onClick'");
        target.layoutApplyRecord = finder.castView(view, R.id.layout_apply_record, "field 'layoutApplyRecord'", RelativeLayout.class);
        layoutApplyRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back view is bound last and gets no activity field, so onClick can only recognise it
        // from the view it is passed.
        view = finder.findRequiredView(source, R.id.layout_back, "method 'onClick'");
        view2131755148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so this guard makes a repeated call fail
        // loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutApplyFishPlace = null;
        target.layoutApplyKitshop = null;
        target.layoutApplyRecord = null;

        layoutApplyFishPlaceView.setOnClickListener(null);
        layoutApplyFishPlaceView = null;
        layoutApplyKitshopView.setOnClickListener(null);
        layoutApplyKitshopView = null;
        layoutApplyRecordView.setOnClickListener(null);
        layoutApplyRecordView = null;
        view2131755148.setOnClickListener(null);
        view2131755148 = null;

        this.target = null;
    }
}
