/*
 * Looks up each bound view of RegisterFindPwdActivity in the source and assigns it to the
 * activity's fields. It also attaches click listeners that forward to the activity's onClick for
 * the five views listed in its @OnClick. Those clickable views are kept in private fields so
 * unbind can remove their listeners. unbind then nulls every field and can succeed only once.
 */
package com.valdevik.fishmannew.module.mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;

public class RegisterFindPwdActivity_ViewBinding<T extends RegisterFindPwdActivity> implements Unbinder {
    /**
     * Set to null in unbind; a null target marks the binding as already released.
     */
    protected T target;

    /**
     * These five references exist only so unbind can detach the listeners set in the constructor.
     */
    private View layoutBackView;
    private View btnNextView;
    private View cbxProtocolView;
    private View tvProtocolLinkView;
    private View layoutProtocolView;

    public RegisterFindPwdActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the source; the description string
        // names the field and method for that error message.
        view = finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onClick'");
        target.layoutBack = finder.castView(view, R.id.layout_back, "field 'layoutBack'", RelativeLayout.class);
        layoutBackView = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances and drops
        // clicks that arrive before its posted reset runs, so near-simultaneous taps on these
        // views reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click method are found and cast in one call and need no stored
        // reference.
        target.etUserName = finder.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
        target.etUserPwd = finder.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'etUserPwd'", EditText.class);
        target.etValidNum = finder.findRequiredViewAsType(source, R.id.et_valid_num, "field 'etValidNum'", EditText.class);
        target.tvGetValidNum = finder.findRequiredViewAsType(source, R.id.tv_get_valid_num, "field 'tvGetValidNum'", TextView.class);
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cbx_protocol, "field 'cbxProtocol' and method 'onClick'");
        target.cbxProtocol = finder.castView(view, R.id.cbx_protocol, "field 'cbxProtocol'", CheckBox.class);
        cbxProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_protocol_link, "field 'tvProtocolLink' and method 'onClick'");
        target.tvProtocolLink = finder.castView(view, R.id.tv_protocol_link, "field 'tvProtocolLink'", TextView.class);
        tvProtocolLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_protocol, "field 'layoutProtocol' and method 'onClick'");
        target.layoutProtocol = finder.castView(view, R.id.layout_protocol, "field 'layoutProtocol'", RelativeLayout.class);
        layoutProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitleLogin = finder.findRequiredViewAsType(source, R.id.tv_title_login, "field 'tvTitleLogin'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws here, so a double unbind fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutBack = null;
        target.etUserName = null;
        target.etUserPwd = null;
        target.etValidNum = null;
        target.tvGetValidNum = null;
        target.btnNext = null;
        target.cbxProtocol = null;
        target.tvProtocolLink = null;
        target.layoutProtocol = null;
        target.tvTitleLogin = null;

        // Each listener was set in the constructor and captures target, so it is removed before
        // the stored view reference is dropped.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        cbxProtocolView.setOnClickListener(null);
        cbxProtocolView = null;
        tvProtocolLinkView.setOnClickListener(null);
        tvProtocolLinkView = null;
        layoutProtocolView.setOnClickListener(null);
        layoutProtocolView = null;

        // Clearing target last makes the guard at the top reject any later call.
        this.target = null;
    }
}
