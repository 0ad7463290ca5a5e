/*
 * Connects a MineFragment to its layout. The constructor finds every required view by id, fills
 * eleven fragment fields, and gives nineteen views a debounced click listener that calls the
 * fragment's single onClick(View). Those nineteen clickable views are also kept in private fields,
 * which unbind uses to detach the listeners. unbind then nulls those fields and the fragment's
 * view fields. The constructor runs once at bind time and unbind once afterwards; a second unbind
 * throws.
 */
package com.valdevik.fishmannew.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    /**
     * Non-null from construction until the end of unbind; the null state marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * Kept only for unbind; it also fills target.loginUserAvatar, and the next three fields
     * likewise match a fragment field.
     */
    private View loginUserAvatarView;

    private View loginTvNameView;

    private View loginTvStoreNameView;

    private View loginTvFisheryNameView;

    /**
     * From here down the kept views are bound for clicks only and have no fragment field.
     */
    private View layoutFishReleaseView;

    private View layoutReplyView;

    private View layoutCouponView;

    private View layoutScoreView;

    private View layoutCollectView;

    private View layoutCertifyView;

    private View layoutFeedbackView;

    private View layoutMyStoreView;

    private View layoutMyFisheryView;

    private View unloginTvLoginView;

    private View unloginTvRegisterView;

    private View unloginLayoutWechatLoginView;

    private View unloginLayoutQqLoginView;

    private View unloginLayoutWeiboLoginView;

    private View ivSettingView;

    /**
     * Lookups run in the order written, so the first missing or mistyped id aborts binding with
     * earlier target fields already set.
     */
    public MineFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Plain field bindings: findRequiredViewAsType finds and casts in one step, failing with
        // the quoted description if the id is missing or the type differs.
        target.unloginTopLayout = finder.findRequiredViewAsType(source, R.id.unlogin_top_layout, "field 'unloginTopLayout'", LinearLayout.class);
        target.loginTopLayout = finder.findRequiredViewAsType(source, R.id.login_top_layout, "field 'loginTopLayout'", RelativeLayout.class);
        // For a view that is both a field and a click target, it is looked up once, cast for the
        // field, then reused for the listener and the private copy.
        view = finder.findRequiredView(source, R.id.login_user_avatar, "field 'loginUserAvatar' and method 'onClick'");
        target.loginUserAvatar = finder.castView(view, R.id.login_user_avatar, "field 'loginUserAvatar'", ImageView.class);
        loginUserAvatarView = view;
        // Debounced: a rapid second tap is dropped. Every listener in this constructor calls the
        // same target.onClick, which must branch on the id of the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_tv_name, "field 'loginTvName' and method 'onClick'");
        target.loginTvName = finder.castView(view, R.id.login_tv_name, "field 'loginTvName'", TextView.class);
        loginTvNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // No listener is set on this view, so no private copy is kept and unbind only nulls the
        // field.
        target.loginTvLevel = finder.findRequiredViewAsType(source, R.id.login_tv_level, "field 'loginTvLevel'", TextView.class);
        view = finder.findRequiredView(source, R.id.login_tv_store_name, "field 'loginTvStoreName' and method 'onClick'");
        target.loginTvStoreName = finder.castView(view, R.id.login_tv_store_name, "field 'loginTvStoreName'", TextView.class);
        loginTvStoreNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_tv_fishery_name, "field 'loginTvFisheryName' and method 'onClick'");
        target.loginTvFisheryName = finder.castView(view, R.id.login_tv_fishery_name, "field 'loginTvFisheryName'", TextView.class);
        loginTvFisheryNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The four value texts are bound for display only and need no listener.
        target.tvReleaseValue = finder.findRequiredViewAsType(source, R.id.tv_release_value, "field 'tvReleaseValue'", TextView.class);
        target.tvReplyValue = finder.findRequiredViewAsType(source, R.id.tv_reply_value, "field 'tvReplyValue'", TextView.class);
        target.tvCouponValue = finder.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
        target.tvScoreValue = finder.findRequiredViewAsType(source, R.id.tv_score_value, "field 'tvScoreValue'", TextView.class);
        // The description names only the method, since no fragment field receives this view.
        view = finder.findRequiredView(source, R.id.layout_fish_release, "method 'onClick'");
        layoutFishReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_reply, "method 'onClick'");
        layoutReplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_coupon, "method 'onClick'");
        layoutCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_score, "method 'onClick'");
        layoutScoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_collect, "method 'onClick'");
        layoutCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_certify, "method 'onClick'");
        layoutCertifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_feedback, "method 'onClick'");
        layoutFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_my_store, "method 'onClick'");
        layoutMyStoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_my_fishery, "method 'onClick'");
        layoutMyFisheryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The unlogin ids are bound alongside the login ones, so one layout must contain both sets
        // at once or binding fails.
        view = finder.findRequiredView(source, R.id.unlogin_tv_login, "method 'onClick'");
        unloginTvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.unlogin_tv_register, "method 'onClick'");
        unloginTvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Clicks on these three rows also go to onClick; which action each one starts is decided
        // there, not here.
        view = finder.findRequiredView(source, R.id.unlogin_layout_wechat_login, "method 'onClick'");
        unloginLayoutWechatLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.unlogin_layout_qq_login, "method 'onClick'");
        unloginLayoutQqLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.unlogin_layout_weibo_login, "method 'onClick'");
        unloginLayoutWeiboLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Last binding; if it throws, every earlier field and listener in this constructor has
        // already been set.
        view = finder.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
        ivSettingView = view;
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
        // Rejects a second unbind; without the check, the listener fields, already null, would
        // cause a NullPointerException instead.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these drops the fragment's references to its view tree; the fragment must not
        // touch these views after unbind.
        target.unloginTopLayout = null;
        target.loginTopLayout = null;
        target.loginUserAvatar = null;
        target.loginTvName = null;
        target.loginTvLevel = null;
        target.loginTvStoreName = null;
        target.loginTvFisheryName = null;
        target.tvReleaseValue = null;
        target.tvReplyValue = null;
        target.tvCouponValue = null;
        target.tvScoreValue = null;

        // Each listener is detached before the reference is dropped, so the views stop pointing at
        // the fragment.
        loginUserAvatarView.setOnClickListener(null);
        loginUserAvatarView = null;
        loginTvNameView.setOnClickListener(null);
        loginTvNameView = null;
        loginTvStoreNameView.setOnClickListener(null);
        loginTvStoreNameView = null;
        loginTvFisheryNameView.setOnClickListener(null);
        loginTvFisheryNameView = null;
        layoutFishReleaseView.setOnClickListener(null);
        layoutFishReleaseView = null;
        layoutReplyView.setOnClickListener(null);
        layoutReplyView = null;
        layoutCouponView.setOnClickListener(null);
        layoutCouponView = null;
        layoutScoreView.setOnClickListener(null);
        layoutScoreView = null;
        layoutCollectView.setOnClickListener(null);
        layoutCollectView = null;
        layoutCertifyView.setOnClickListener(null);
        layoutCertifyView = null;
        layoutFeedbackView.setOnClickListener(null);
        layoutFeedbackView = null;
        layoutMyStoreView.setOnClickListener(null);
        layoutMyStoreView = null;
        layoutMyFisheryView.setOnClickListener(null);
        layoutMyFisheryView = null;
        unloginTvLoginView.setOnClickListener(null);
        unloginTvLoginView = null;
        unloginTvRegisterView.setOnClickListener(null);
        unloginTvRegisterView = null;
        unloginLayoutWechatLoginView.setOnClickListener(null);
        unloginLayoutWechatLoginView = null;
        unloginLayoutQqLoginView.setOnClickListener(null);
        unloginLayoutQqLoginView = null;
        unloginLayoutWeiboLoginView.setOnClickListener(null);
        unloginLayoutWeiboLoginView = null;
        ivSettingView.setOnClickListener(null);
        ivSettingView = null;

        // Cleared last, so the check at the top catches any later call.
        this.target = null;
    }
}
