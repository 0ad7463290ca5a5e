/*
 * Binds the personal-info screen's views into a PersonalInfoActivity and sends clicks on seven
 * views to its single onClick method. The constructor looks up each view through the Finder and
 * writes the typed ones into the activity's fields. It also keeps its own reference to every
 * clickable view so that unbind can detach the listeners later. Construct it once per inflated
 * layout and call unbind at most once, because a second call throws. Every click, whichever row it
 * comes from, reaches onClick with the clicked view, so the activity must tell the rows apart
 * itself.
 */
package com.valdevik.fishmannew.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
    /**
     * The bound activity or subclass; unbind sets it to null, and that null is what marks the
     * bindings as already cleared.
     */
    protected T target;

    /**
     * Holds the view found for R.id.layout_back, kept so unbind can remove the listener attached
     * to it.
     */
    private View view2131755148;

    private View layoutUserAvatarView;

    private View layoutPwdView;

    private View layoutNameView;

    private View layoutSexView;

    private View layoutAboutView;

    private View layoutLogoutView;

    /**
     * Every lookup uses the required variant, so a layout that lacks one of these ids makes
     * construction fail instead of leaving a null field; the quoted text names the field or method
     * in the resulting error.
     */
    public PersonalInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // layout_back is both a field and a click source, so it is found once as a plain View and
        // then cast to RelativeLayout for the field, while the uncast reference is kept for the
        // listener.
        view = finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onClick'");
        target.layoutBack = finder.castView(view, R.id.layout_back, "field 'layoutBack'", RelativeLayout.class);
        view2131755148 = view;
        // All seven listeners forward to the same target.onClick; the debouncing base class drops
        // a click that arrives before the previous click's re-enable has run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four views are only displayed and never clicked, so they are found and cast in one
        // step and no reference to them is kept here.
        target.ivUserAvatar = finder.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
        target.tvUserNameValue = finder.findRequiredViewAsType(source, R.id.tv_user_name_value, "field 'tvUserNameValue'", TextView.class);
        target.tvUserSexValue = finder.findRequiredViewAsType(source, R.id.tv_user_sex_value, "field 'tvUserSexValue'", TextView.class);
        target.tvUserPassportValue = finder.findRequiredViewAsType(source, R.id.tv_user_passport_value, "field 'tvUserPassportValue'", TextView.class);
        // The avatar, password, name, sex, about and logout rows are click targets only; the
        // activity has no field for them, so this binding holds the only reference that unbind can
        // use.
        view = finder.findRequiredView(source, R.id.layout_user_avatar, "method 'onClick'");
        layoutUserAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_pwd, "method 'onClick'");
        layoutPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_name, "method 'onClick'");
        layoutNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_sex, "method 'onClick'");
        layoutSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_about, "method 'onClick'");
        layoutAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_logout, "method 'onClick'");
        layoutLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Detaches everything the constructor attached; call it when the activity's views are being
     * torn down.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so callers must not unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the activity's fields drops its references to views of a layout that is going
        // away.
        target.layoutBack = null;
        target.ivUserAvatar = null;
        target.tvUserNameValue = null;
        target.tvUserSexValue = null;
        target.tvUserPassportValue = null;

        // Each listener must be removed because each one captures target; a view still holding a
        // listener would keep the activity reachable.
        view2131755148.setOnClickListener(null);
        view2131755148 = null;
        layoutUserAvatarView.setOnClickListener(null);
        layoutUserAvatarView = null;
        layoutPwdView.setOnClickListener(null);
        layoutPwdView = null;
        layoutNameView.setOnClickListener(null);
        layoutNameView = null;
        layoutSexView.setOnClickListener(null);
        layoutSexView = null;
        layoutAboutView.setOnClickListener(null);
        layoutAboutView = null;
        layoutLogoutView.setOnClickListener(null);
        layoutLogoutView = null;

        this.target = null;
    }
}
