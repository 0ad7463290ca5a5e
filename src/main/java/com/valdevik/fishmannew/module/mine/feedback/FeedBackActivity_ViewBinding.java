/*
 * Binds a FeedBackActivity's feedback form: two EditText inputs, three ImageView picture slots,
 * the TextView tvLimit, a back layout and a post layout. All eight views are written into activity
 * fields. The three images, layout_back and layout_post_ensure also get a debouncing click
 * listener that forwards to the activity's onClick. References to those five clickable views are
 * kept here so that unbind can detach them after clearing the fields. unbind may run once, because
 * the second call throws.
 */
package com.valdevik.fishmannew.module.mine.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
    protected T target;

    /**
     * Each picture slot is held twice: cast in the activity field and as a plain View here,
     * because the slot is both displayed and clicked.
     */
    private View ivFeedbackPic1View;

    private View ivFeedbackPic2View;

    private View ivFeedbackPic3View;

    private View view2131755148;

    private View layoutPostEnsureView;

    public FeedBackActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The two text inputs and tvLimit take no clicks, so they use the one-step typed lookup
        // and get no stored reference.
        target.etFeedbackContent = finder.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etFeedbackContent'", EditText.class);
        target.etContactWay = finder.findRequiredViewAsType(source, R.id.et_contact_way, "field 'etContactWay'", EditText.class);
        // The description names both the field and onClick, so a missing view fails with a message
        // that covers both of its uses.
        view = finder.findRequiredView(source, R.id.iv_feedback_pic1, "field 'ivFeedbackPic1' and method 'onClick'");
        target.ivFeedbackPic1 = finder.castView(view, R.id.iv_feedback_pic1, "field 'ivFeedbackPic1'", ImageView.class);
        ivFeedbackPic1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_feedback_pic2, "field 'ivFeedbackPic2' and method 'onClick'");
        target.ivFeedbackPic2 = finder.castView(view, R.id.iv_feedback_pic2, "field 'ivFeedbackPic2'", ImageView.class);
        ivFeedbackPic2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_feedback_pic3, "field 'ivFeedbackPic3' and method 'onClick'");
        target.ivFeedbackPic3 = finder.castView(view, R.id.iv_feedback_pic3, "field 'ivFeedbackPic3'", ImageView.class);
        ivFeedbackPic3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvLimit sits between the picture slots and the back layout in lookup order; each id is
        // searched on its own, so the order does not change which view is found.
        target.tvLimit = finder.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
        // Like the other clickable views, layout_back ends up in both target.layoutBack and
        // view2131755148; unbind clears the first on the activity and the second here.
        view = finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onClick'");
        target.layoutBack = finder.castView(view, R.id.layout_back, "field 'layoutBack'", RelativeLayout.class);
        view2131755148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // layout_post_ensure is the last click source bound; its listener also calls onClick, so
        // the activity picks out the post action by the clicked view.
        view = finder.findRequiredView(source, R.id.layout_post_ensure, "field 'layoutPostEnsure' and method 'onClick'");
        target.layoutPostEnsure = finder.castView(view, R.id.layout_post_ensure, "field 'layoutPostEnsure'", RelativeLayout.class);
        layoutPostEnsureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Undoes the constructor in two passes, first the eight activity fields and then the five
     * listeners, before nulling target.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etFeedbackContent = null;
        target.etContactWay = null;
        target.ivFeedbackPic1 = null;
        target.ivFeedbackPic2 = null;
        target.ivFeedbackPic3 = null;
        target.tvLimit = null;
        target.layoutBack = null;
        target.layoutPostEnsure = null;

        // The stored views cannot be null here, because the constructor either assigns all five or
        // throws before a binding object exists.
        ivFeedbackPic1View.setOnClickListener(null);
        ivFeedbackPic1View = null;
        ivFeedbackPic2View.setOnClickListener(null);
        ivFeedbackPic2View = null;
        ivFeedbackPic3View.setOnClickListener(null);
        ivFeedbackPic3View = null;
        view2131755148.setOnClickListener(null);
        view2131755148 = null;
        layoutPostEnsureView.setOnClickListener(null);
        layoutPostEnsureView = null;

        this.target = null;
    }
}
