/*
 * Connects the activity's layout views to its fields and sends clicks from six views to
 * onViewClicked, then undoes all of it in unbind. The constructor looks each view up by id through
 * the Finder and casts it to the field's type. For clickable views it also keeps the view and
 * attaches a DebouncingOnClickListener. unbind clears the fields and listeners and works only
 * once, because it nulls target.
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

public class ApplyFisheryActivity_ViewBinding<T extends ApplyFisheryActivity> implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept in these fields so unbind can remove their listeners.
   */
  private View ivValidatePic1View;

  private View tvAddressValueView;

  private View tvGetValidNumView;

  private View layoutApplyEnsureView;

  private View layoutBackView;

  private View txtTitleRightView;

  public ApplyFisheryActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the description names the
    // field and method for that error.
    view = finder.findRequiredView(source, R.id.iv_validate_pic1, "field 'ivValidatePic1' and method 'onViewClicked'");
    target.ivValidatePic1 = finder.castView(view, R.id.iv_validate_pic1, "field 'ivValidatePic1'", ImageView.class);
    ivValidatePic1View = view;
    // DebouncingOnClickListener filters rapid repeat clicks, then doClick passes the view to
    // onViewClicked, whose switch on the id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are looked up and cast in one step and are not kept here.
    target.etFisheryName = finder.findRequiredViewAsType(source, R.id.et_fishery_name, "field 'etFisheryName'", EditText.class);
    target.etContactValue = finder.findRequiredViewAsType(source, R.id.et_contact_value, "field 'etContactValue'", EditText.class);
    target.etWechatValue = finder.findRequiredViewAsType(source, R.id.et_wechat_value, "field 'etWechatValue'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_address_value, "field 'tvAddressValue' and method 'onViewClicked'");
    target.tvAddressValue = finder.castView(view, R.id.tv_address_value, "field 'tvAddressValue'", TextView.class);
    tvAddressValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_valid_num, "field 'tvGetValidNum' and method 'onViewClicked'");
    target.tvGetValidNum = finder.castView(view, R.id.tv_get_valid_num, "field 'tvGetValidNum'", TextView.class);
    tvGetValidNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneValue = finder.findRequiredViewAsType(source, R.id.et_phone_value, "field 'etPhoneValue'", EditText.class);
    target.etValidValue = finder.findRequiredViewAsType(source, R.id.et_valid_value, "field 'etValidValue'", EditText.class);
    target.etFisheryIntro = finder.findRequiredViewAsType(source, R.id.et_fishery_intro, "field 'etFisheryIntro'", EditText.class);
    view = finder.findRequiredView(source, R.id.layout_apply_ensure, "field 'layoutApplyEnsure' and method 'onViewClicked'");
    target.layoutApplyEnsure = finder.castView(view, R.id.layout_apply_ensure, "field 'layoutApplyEnsure'", RelativeLayout.class);
    layoutApplyEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and title-right views have no field in the activity; they are only given a click
    // listener and kept here for unbind.
    view = finder.findRequiredView(source, R.id.layout_back, "method 'onViewClicked'");
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_title_right, "method 'onViewClicked'");
    txtTitleRightView = view;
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
    // A second unbind throws IllegalStateException, because target is nulled at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.ivValidatePic1 = null;
    target.etFisheryName = null;
    target.etContactValue = null;
    target.etWechatValue = null;
    target.tvAddressValue = null;
    target.tvGetValidNum = null;
    target.etPhoneValue = null;
    target.etValidValue = null;
    target.etFisheryIntro = null;
    target.layoutApplyEnsure = null;

    // Removing the listeners stops these views from calling back into the activity.
    ivValidatePic1View.setOnClickListener(null);
    ivValidatePic1View = null;
    tvAddressValueView.setOnClickListener(null);
    tvAddressValueView = null;
    tvGetValidNumView.setOnClickListener(null);
    tvGetValidNumView = null;
    layoutApplyEnsureView.setOnClickListener(null);
    layoutApplyEnsureView = null;
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    txtTitleRightView.setOnClickListener(null);
    txtTitleRightView = null;

    this.target = null;
  }
}
