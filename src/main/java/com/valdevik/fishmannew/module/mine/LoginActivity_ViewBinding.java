/*
 * Wires a LoginActivity's views to its fields by resource id and sends clicks on eight of them to
 * the activity's single onClick method; unbind undoes all of it. The constructor looks up and
 * assigns every field and registers listeners, and it must complete before unbind is called. The
 * target field doubles as the bound flag: unbind clears the target's fields, detaches each
 * listener through the retained view references, then nulls target so that a second unbind throws.
 */
package com.valdevik.fishmannew.module.mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;

/**
 * The type parameter lets subclasses of LoginActivity reuse this binding, since every field
 * assignment goes through T.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads it to detect a repeated call.
     */
    protected T target;

    /**
     * This field and the seven like it keep each clickable view, so unbind can still reach it
     * after the target's own fields have been nulled.
     */
    private View view2131755148;

    private View view2131755763;

    private View view2131755765;

    private View view2131755766;

    private View view2131755769;

    private View view2131755770;

    private View view2131755771;

    private View view2131755772;

    /**
     * findRequiredView and findRequiredViewAsType fail when the id is absent from source, so the
     * layout must contain all eleven ids; the description strings appear only in that failure
     * message.
     */
    public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onClick'");
        target.layoutBack = finder.castView(view, R.id.layout_back, "field 'layoutBack'", RelativeLayout.class);
        view2131755148 = view;
        // Every listener forwards the clicked View to the same target.onClick, so that method has
        // to tell the eight sources apart itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two text fields and layoutThirdPart get no listener, which is why no view reference
        // is kept for them.
        target.etUser = finder.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
        target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        view = finder.findRequiredView(source, R.id.cbx_remember, "field 'cbxRemember' and method 'onClick'");
        target.cbxRemember = finder.castView(view, R.id.cbx_remember, "field 'cbxRemember'", CheckBox.class);
        view2131755763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
        target.tvForget = finder.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
        view2131755765 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        view2131755766 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ic_weixin, "field 'icWeixin' and method 'onClick'");
        target.icWeixin = finder.castView(view, R.id.ic_weixin, "field 'icWeixin'", ImageView.class);
        view2131755769 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ic_qq, "field 'icQq' and method 'onClick'");
        target.icQq = finder.castView(view, R.id.ic_qq, "field 'icQq'", ImageView.class);
        view2131755770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ic_weibo, "field 'icWeibo' and method 'onClick'");
        target.icWeibo = finder.castView(view, R.id.ic_weibo, "field 'icWeibo'", ImageView.class);
        view2131755771 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound between the weibo icon and the register button; as a field-only binding it needs
        // no retained view.
        target.layoutThirdPart = finder.findRequiredViewAsType(source, R.id.layout_third_part, "field 'layoutThirdPart'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
        target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        view2131755772 = view;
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
        // A second unbind, or one made after a failed constructor left target unset, stops here
        // before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields drops its references to the views once the bindings are
        // released.
        target.layoutBack = null;
        target.etUser = null;
        target.etPwd = null;
        target.cbxRemember = null;
        target.tvForget = null;
        target.btnLogin = null;
        target.icWeixin = null;
        target.icQq = null;
        target.icWeibo = null;
        target.layoutThirdPart = null;
        target.btnRegister = null;

        // Listeners are detached through the retained references because the matching target
        // fields were set to null just above.
        view2131755148.setOnClickListener(null);
        view2131755148 = null;
        view2131755763.setOnClickListener(null);
        view2131755763 = null;
        view2131755765.setOnClickListener(null);
        view2131755765 = null;
        view2131755766.setOnClickListener(null);
        view2131755766 = null;
        view2131755769.setOnClickListener(null);
        view2131755769 = null;
        view2131755770.setOnClickListener(null);
        view2131755770 = null;
        view2131755771.setOnClickListener(null);
        view2131755771 = null;
        view2131755772.setOnClickListener(null);
        view2131755772 = null;

        // Marks the binding as cleared for the check at the top of unbind.
        this.target = null;
    }
}
