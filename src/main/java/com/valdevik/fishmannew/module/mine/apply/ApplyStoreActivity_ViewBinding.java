/*
 * Binds the store-application screen's views to an ApplyStoreActivity target and sends every tap
 * on its clickable views to one target.onViewClicked method. The constructor looks each view up in
 * source through the Finder and stores the cast view in the target's field. For each clickable
 * view it also keeps the view in a private field and installs a debouncing listener. unbind
 * reverses this: it nulls the target's fields, detaches the listeners and drops the target, so it
 * works once per binding.
 */
package com.valdevik.fishmannew.module.mine.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;

public class ApplyStoreActivity_ViewBinding<T extends ApplyStoreActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here is how unbind detects a second
     * call.
     */
    protected T target;

    /**
     * Each of these fields holds one clickable view so unbind can later detach its listener; the
     * back and title-right views are held nowhere else.
     */
    private View view2131755342;
    private View view2131755367;
    private View view2131755353;
    private View view2131755356;
    private View view2131755362;
    private View view2131755148;
    private View view2131755177;

    /**
     * The quoted descriptions go to the Finder, which uses them in its error when a required view
     * is missing or has the wrong type.
     */
    public ApplyStoreActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.iv_validate_pic1, "field 'ivValidatePic1' and method 'onViewClicked'");
        target.ivValidatePic1 = finder.castView(view, R.id.iv_validate_pic1, "field 'ivValidatePic1'", ImageView.class);
        view2131755342 = view;
        // All seven listeners call the same method, so the target must tell the views apart by the
        // View it receives; ButterKnife's debounce flag is shared by all such listeners, so of two
        // taps landing together only the first is delivered.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_validate_pic2, "field 'ivValidatePic2' and method 'onViewClicked'");
        target.ivValidatePic2 = finder.castView(view, R.id.iv_validate_pic2, "field 'ivValidatePic2'", ImageView.class);
        view2131755367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain input fields are bound by type only, with no listener and no private reference,
        // since unbind just has to null them on the target.
        target.etStoreName = finder.findRequiredViewAsType(source, R.id.et_store_name, "field 'etStoreName'", EditText.class);
        target.etContactValue = finder.findRequiredViewAsType(source, R.id.et_contact_value, "field 'etContactValue'", EditText.class);
        target.etWechatValue = finder.findRequiredViewAsType(source, R.id.et_wechat_value, "field 'etWechatValue'", EditText.class);
        view = finder.findRequiredView(source, R.id.tv_address_value, "field 'tvAddressValue' and method 'onViewClicked'");
        target.tvAddressValue = finder.castView(view, R.id.tv_address_value, "field 'tvAddressValue'", TextView.class);
        view2131755353 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_get_valid_num, "field 'tvGetValidNum' and method 'onViewClicked'");
        target.tvGetValidNum = finder.castView(view, R.id.tv_get_valid_num, "field 'tvGetValidNum'", TextView.class);
        view2131755356 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPhoneValue = finder.findRequiredViewAsType(source, R.id.et_phone_value, "field 'etPhoneValue'", EditText.class);
        target.etValidValue = finder.findRequiredViewAsType(source, R.id.et_valid_value, "field 'etValidValue'", EditText.class);
        // The layout must contain a view with id et_fish_place_intro, which fills the target's
        // etStoreIntro field.
        target.etStoreIntro = finder.findRequiredViewAsType(source, R.id.et_fish_place_intro, "field 'etStoreIntro'", EditText.class);
        view = finder.findRequiredView(source, R.id.layout_apply_ensure, "field 'layoutApplyEnsure' and method 'onViewClicked'");
        target.layoutApplyEnsure = finder.castView(view, R.id.layout_apply_ensure, "field 'layoutApplyEnsure'", RelativeLayout.class);
        view2131755362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two views get a click handler but no target field, so the description names only
        // the method.
        view = finder.findRequiredView(source, R.id.layout_back, "method 'onViewClicked'");
        view2131755148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_title_right, "method 'onViewClicked'");
        view2131755177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after this object was already cleared, fails here instead of
        // touching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields leaves the activity holding no views from this binding.
        target.ivValidatePic1 = null;
        target.ivValidatePic2 = null;
        target.etStoreName = null;
        target.etContactValue = null;
        target.etWechatValue = null;
        target.tvAddressValue = null;
        target.tvGetValidNum = null;
        target.etPhoneValue = null;
        target.etValidValue = null;
        target.etStoreIntro = null;
        target.layoutApplyEnsure = null;

        // Each listener captures the target, so removing it breaks the path from the view back to
        // the activity before the view references are dropped.
        view2131755342.setOnClickListener(null);
        view2131755342 = null;
        view2131755367.setOnClickListener(null);
        view2131755367 = null;
        view2131755353.setOnClickListener(null);
        view2131755353 = null;
        view2131755356.setOnClickListener(null);
        view2131755356 = null;
        view2131755362.setOnClickListener(null);
        view2131755362 = null;
        view2131755148.setOnClickListener(null);
        view2131755148 = null;
        view2131755177.setOnClickListener(null);
        view2131755177 = null;

        // Clearing the target last makes any further unbind call fail at the check above.
        this.target = null;
    }
}
