/*
 * Connects the views of a CouponFragmentDetail to its @BindView fields and later releases them.
 * The constructor looks each id up in the source through the finder and assigns it with the
 * expected view type. unbind sets the same fields back to null and drops the target, so the views
 * are no longer referenced through it.
 */
package com.valdevik.fishmannew.module.coupon;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;

public class CouponFragmentDetail_ViewBinding<T extends CouponFragmentDetail> implements Unbinder {
  /**
   * Null after unbind; non-null means the views are still bound.
   */
  protected T target;

  /**
   * findRequiredViewAsType fails when an id is missing from the source or its view is not of the
   * requested type, so the layout must contain all fourteen views.
   */
  public CouponFragmentDetail_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvContactValue = finder.findRequiredViewAsType(source, R.id.tv_contact_value, "field 'tvContactValue'", TextView.class);
    target.contactLayout = finder.findRequiredViewAsType(source, R.id.contactLayout, "field 'contactLayout'", LinearLayout.class);
    target.tvPhoneValue = finder.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneValue'", TextView.class);
    target.phoneLayout = finder.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", LinearLayout.class);
    target.tvWechatValue = finder.findRequiredViewAsType(source, R.id.tv_wechat_value, "field 'tvWechatValue'", TextView.class);
    target.wechatLayout = finder.findRequiredViewAsType(source, R.id.wechatLayout, "field 'wechatLayout'", LinearLayout.class);
    target.ivUserAvatar = finder.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvCouponDetailUser1 = finder.findRequiredViewAsType(source, R.id.tv_coupon_detail_user1, "field 'tvCouponDetailUser1'", TextView.class);
    target.tvCouponDetailUser2 = finder.findRequiredViewAsType(source, R.id.tv_coupon_detail_user2, "field 'tvCouponDetailUser2'", TextView.class);
    target.ivQrcode = finder.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvCouponDetailPrice = finder.findRequiredViewAsType(source, R.id.tv_coupon_detail_price, "field 'tvCouponDetailPrice'", TextView.class);
    target.tvCouponDetailCode = finder.findRequiredViewAsType(source, R.id.tv_coupon_detail_code, "field 'tvCouponDetailCode'", TextView.class);
    target.tvCouponDetailDeadline = finder.findRequiredViewAsType(source, R.id.tv_coupon_detail_deadline, "field 'tvCouponDetailDeadline'", TextView.class);
    target.tvCouponDetailDesc = finder.findRequiredViewAsType(source, R.id.tv_coupon_detail_desc, "field 'tvCouponDetailDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContactValue = null;
    target.contactLayout = null;
    target.tvPhoneValue = null;
    target.phoneLayout = null;
    target.tvWechatValue = null;
    target.wechatLayout = null;
    target.ivUserAvatar = null;
    target.tvCouponDetailUser1 = null;
    target.tvCouponDetailUser2 = null;
    target.ivQrcode = null;
    target.tvCouponDetailPrice = null;
    target.tvCouponDetailCode = null;
    target.tvCouponDetailDeadline = null;
    target.tvCouponDetailDesc = null;

    // Clearing target last is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}
