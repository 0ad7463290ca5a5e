/*
 * Connects UpdatStoreActivity's layout to its fields and click handler. The constructor finds
 * thirteen views, stores them in the activity, and attaches debounced listeners to seven of them,
 * all calling onViewClicked. That handler finishes on back, opens the picker from the avatar row,
 * saves the description from the title-right text, and shows a toast for the other four rows.
 * unbind reverses all of this once; calling it again throws.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;

public class UpdatStoreActivity_ViewBinding<T extends UpdatStoreActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind, which nulls it and treats null as already unbound.
   */
  protected T target;

  /**
   * A separate View reference for each clickable view, because unbind nulls the activity's fields
   * before it clears the listeners.
   */
  private View viewLayoutBack;

  private View viewLayoutUserAvatar;

  private View viewLayoutName;

  private View viewLayoutAddress;

  private View viewLayoutPhone;

  private View viewLayoutWechat;

  private View viewTvTitleRight;

  /**
   * The lookups run in field order. If a required id is missing from the source, the finder
   * throws, and the description string tells which field and method needed it.
   */
  public UpdatStoreActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = finder.castView(view, R.id.layout_back, "field 'layoutBack'", RelativeLayout.class);
    viewLayoutBack = view;
    // The debouncing listener drops further clicks on debounced views until it re-enables, so a
    // double tap on back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Non-clickable views such as the avatar image are looked up and cast in one call, and no
    // listener reference is kept for them.
    target.ivUserAvatar = finder.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_user_avatar, "field 'layoutUserAvatar' and method 'onViewClicked'");
    target.layoutUserAvatar = finder.castView(view, R.id.layout_user_avatar, "field 'layoutUserAvatar'", RelativeLayout.class);
    viewLayoutUserAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNameValue = finder.findRequiredViewAsType(source, R.id.tv_name_value, "field 'tvNameValue'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_name, "field 'layoutName' and method 'onViewClicked'");
    target.layoutName = finder.castView(view, R.id.layout_name, "field 'layoutName'", RelativeLayout.class);
    viewLayoutName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAddressValue = finder.findRequiredViewAsType(source, R.id.tv_address_value, "field 'tvAddressValue'", TextView.class);
    // The address, phone and WeChat rows are wired just like the name row. In the activity all
    // three only answer with a toast.
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress' and method 'onViewClicked'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'", RelativeLayout.class);
    viewLayoutAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPhoneValue = finder.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneValue'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone' and method 'onViewClicked'");
    target.layoutPhone = finder.castView(view, R.id.layout_phone, "field 'layoutPhone'", RelativeLayout.class);
    viewLayoutPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvWechatValue = finder.findRequiredViewAsType(source, R.id.tv_wechat_value, "field 'tvWechatValue'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_wechat, "field 'layoutWechat' and method 'onViewClicked'");
    target.layoutWechat = finder.castView(view, R.id.layout_wechat, "field 'layoutWechat'", RelativeLayout.class);
    viewLayoutWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The description EditText is read by the activity when tvTitleRight is clicked; the binding
    // attaches nothing to it.
    target.etIntroValue = finder.findRequiredViewAsType(source, R.id.et_intro_value, "field 'etIntroValue'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The activity's onViewClicked gets the clicked view and, for tvTitleRight, sends the
        // trimmed description in an update request.
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Meant for teardown. It removes the activity's view references and the listener references that
   * point back to the activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the activity's fields first, so later code that touches them sees null rather than
    // detached views.
    target.layoutBack = null;
    target.ivUserAvatar = null;
    target.layoutUserAvatar = null;
    target.tvNameValue = null;
    target.layoutName = null;
    target.tvAddressValue = null;
    target.layoutAddress = null;
    target.tvPhoneValue = null;
    target.layoutPhone = null;
    target.tvWechatValue = null;
    target.layoutWechat = null;
    target.etIntroValue = null;
    target.tvTitleRight = null;

    // Detaches each listener, because each one captured the activity through target.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewLayoutUserAvatar.setOnClickListener(null);
    viewLayoutUserAvatar = null;
    viewLayoutName.setOnClickListener(null);
    viewLayoutName = null;
    viewLayoutAddress.setOnClickListener(null);
    viewLayoutAddress = null;
    viewLayoutPhone.setOnClickListener(null);
    viewLayoutPhone = null;
    viewLayoutWechat.setOnClickListener(null);
    viewLayoutWechat = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;

    // Dropped last. Any further call to unbind then hits the IllegalStateException check.
    this.target = null;
  }
}
