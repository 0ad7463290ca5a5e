/*
 * Binds the shared release-form views of a ReleaseBaseActivity: title bar parts, a title EditText,
 * the RecyclerView addRecV, a bottom bar, a chooser layout and two buttons. Ten activity fields
 * are filled. Eight views get a debouncing click listener that forwards to the same onClick: the
 * left title icon, the two buttons, and five text views that exist only as click sources. T may be
 * any ReleaseBaseActivity subclass, which receives the same fields. unbind clears the fields,
 * detaches all eight listeners and then nulls target, so a second call throws.
 */
package com.valdevik.fishmannew.module.release;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;

public class ReleaseBaseActivity_ViewBinding<T extends ReleaseBaseActivity> implements Unbinder {
    protected T target;

    /**
     * Holds iv_title_left for unbind; the activity's own reference to the same view is the
     * ImageView field ivTitleLeft.
     */
    private View view2131755956;

    private View btnReleaseView;

    private View btnSaveTemplateView;

    /**
     * This field and the four after it hold text views that have no activity field; these
     * references are the only way unbind reaches them to remove their listeners.
     */
    private View tvTitleRightView;

    private View tvAgreementView;

    private View tvChooseTakePicView;

    private View tvChoosePhotosView;

    private View tvCloseSoftboardView;

    /**
     * Each required lookup fails at once if its id is absent from the inflated layout, so any
     * layout used with this binding must contain all fifteen ids looked up here.
     */
    public ReleaseBaseActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The left title icon is found as a View, cast to ImageView for ivTitleLeft, and kept
        // uncast in view2131755956 for the listener.
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
        view2131755956 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitleCenter = finder.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        // The field name frameLayout differs from the id top_content_layout; the id alone decides
        // which view is found.
        target.frameLayout = finder.findRequiredViewAsType(source, R.id.top_content_layout, "field 'frameLayout'", FrameLayout.class);
        target.titleLayout = finder.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
        target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        // addRecV and the other display-only views in this run are cast in one call and need no
        // stored copy, because no listener is attached to them.
        target.addRecV = finder.findRequiredViewAsType(source, R.id.addRecV, "field 'addRecV'", RecyclerView.class);
        target.prjReleaseBottomBar = finder.findRequiredViewAsType(source, R.id.prj_release_bottom_bar, "field 'prjReleaseBottomBar'", RelativeLayout.class);
        target.prjReleaseChooseLayout = finder.findRequiredViewAsType(source, R.id.prj_release_choose_layout, "field 'prjReleaseChooseLayout'", LinearLayout.class);
        // Both buttons follow the find, cast, store and listen pattern; the activity gets
        // Button-typed fields, while unbind works through the stored Views.
        view = finder.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onClick'");
        target.btnRelease = finder.castView(view, R.id.btn_release, "field 'btnRelease'", Button.class);
        btnReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save_template, "field 'btnSaveTemplate' and method 'onClick'");
        target.btnSaveTemplate = finder.castView(view, R.id.btn_save_template, "field 'btnSaveTemplate'", Button.class);
        btnSaveTemplateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the five views are bound for clicks only, so the description text names
        // just the method.
        view = finder.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
        tvTitleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
        tvAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_choose_take_pic, "method 'onClick'");
        tvChooseTakePicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_choose_photos, "method 'onClick'");
        tvChoosePhotosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_close_softboard, "method 'onClick'");
        tvCloseSoftboardView = view;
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
        // target is null only after an earlier unbind, so a repeated call throws here before
        // touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.frameLayout = null;
        target.titleLayout = null;
        target.etTitle = null;
        target.addRecV = null;
        target.prjReleaseBottomBar = null;
        target.prjReleaseChooseLayout = null;
        target.btnRelease = null;
        target.btnSaveTemplate = null;

        // Every listener must go, because each one captures target and would otherwise keep the
        // activity reachable from its view.
        view2131755956.setOnClickListener(null);
        view2131755956 = null;
        btnReleaseView.setOnClickListener(null);
        btnReleaseView = null;
        btnSaveTemplateView.setOnClickListener(null);
        btnSaveTemplateView = null;
        tvTitleRightView.setOnClickListener(null);
        tvTitleRightView = null;
        tvAgreementView.setOnClickListener(null);
        tvAgreementView = null;
        tvChooseTakePicView.setOnClickListener(null);
        tvChooseTakePicView = null;
        tvChoosePhotosView.setOnClickListener(null);
        tvChoosePhotosView = null;
        tvCloseSoftboardView.setOnClickListener(null);
        tvCloseSoftboardView = null;

        this.target = null;
    }
}
