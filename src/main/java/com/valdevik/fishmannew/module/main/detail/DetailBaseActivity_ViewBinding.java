/*
 * Butter Knife binding for DetailBaseActivity. It looks up each required view in the source,
 * assigns it to the target's fields, and routes clicks on the left and right title icons to
 * target.onClick. unbind reverses this: it nulls every field, removes both click listeners and
 * clears the target. Because the target is cleared, a second unbind throws IllegalStateException.
 * findRequiredView fails when an id is absent from the layout.
 */
package com.valdevik.fishmannew.module.main.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;

public class DetailBaseActivity_ViewBinding<T extends DetailBaseActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as already cleared.
   */
  protected T target;

  /**
   * Keeps the left title icon so unbind can remove its click listener.
   */
  private View view2131755956;

  /**
   * Keeps the right title icon so unbind can remove its click listener.
   */
  private View view2131755958;

  public DetailBaseActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    view2131755956 = view;
    // The debouncing listener filters out rapid repeated clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleCenter = finder.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    view2131755958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Container that receives the subclass's top layout view.
    target.topContentLayout = finder.findRequiredViewAsType(source, R.id.top_content_layout, "field 'topContentLayout'", FrameLayout.class);
    target.revContentList = finder.findRequiredViewAsType(source, R.id.rev_content_list, "field 'revContentList'", RecyclerView.class);
    target.revCommentList = finder.findRequiredViewAsType(source, R.id.rev_comment_list, "field 'revCommentList'", RecyclerView.class);
    target.detailTitle = finder.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", TextView.class);
    target.detailIvAvatar = finder.findRequiredViewAsType(source, R.id.detail_iv_avatar, "field 'detailIvAvatar'", ImageView.class);
    target.detailUserName = finder.findRequiredViewAsType(source, R.id.detail_user_name, "field 'detailUserName'", TextView.class);
    target.detailTime = finder.findRequiredViewAsType(source, R.id.detail_time, "field 'detailTime'", TextView.class);
    target.detailLocation = finder.findRequiredViewAsType(source, R.id.detail_location, "field 'detailLocation'", TextView.class);
    // The view at this id must be a CommentView, otherwise the cast fails.
    target.commentView = finder.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", CommentView.class);
    target.detailCouponLayout = finder.findRequiredViewAsType(source, R.id.detail_coupon_layout, "field 'detailCouponLayout'", RelativeLayout.class);
    target.tvDetailCouponDesc = finder.findRequiredViewAsType(source, R.id.tv_detail_coupon_desc, "field 'tvDetailCouponDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleLeft = null;
    target.tvTitleCenter = null;
    target.ivTitleRight = null;
    target.topContentLayout = null;
    target.revContentList = null;
    target.revCommentList = null;
    target.detailTitle = null;
    target.detailIvAvatar = null;
    target.detailUserName = null;
    target.detailTime = null;
    target.detailLocation = null;
    target.commentView = null;
    target.detailCouponLayout = null;
    target.tvDetailCouponDesc = null;

    // Removing the listeners drops their references to the target activity.
    view2131755956.setOnClickListener(null);
    view2131755956 = null;
    view2131755958.setOnClickListener(null);
    view2131755958 = null;

    this.target = null;
  }
}
