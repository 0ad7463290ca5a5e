/*
 * Fills MyScoreListActivity's @BindView fields and attaches its onClick handler to the back and
 * rule views, then undoes both in unbind. The constructor looks each view up in source through the
 * Finder. It keeps the two clickable views so that unbind can later detach their listeners. unbind
 * nulls the activity's view fields, the stored views and target, so a second call throws
 * IllegalStateException.
 */
package com.valdevik.fishmannew.module.mine.score;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;
import com.valdevik.pullrefreshview.PullToRefreshView;

public class MyScoreListActivity_ViewBinding<T extends MyScoreListActivity>
  implements Unbinder
{
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  protected T target;
  /**
   * The back view, kept only so unbind can remove its click listener.
   */
  private View view2131755497;
  private View view2131756053;
  
  public MyScoreListActivity_ViewBinding(final T target, Finder finder, Object source)
  {
    this.target = target;
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ptr = finder.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PullToRefreshView.class);
    target.login_user_avatar = finder.findRequiredViewAsType(source, R.id.login_user_avatar, "field 'login_user_avatar'", ImageView.class);
    target.tv_score_total = finder.findRequiredViewAsType(source, R.id.tv_score_total, "field 'tv_score_total'", TextView.class);
    View view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    this.view2131755497 = view;
    // Both views forward to the same target.onClick, which picks the action by the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_score_rule, "method 'onClick'");
    this.view2131756053 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the fields lets the activity's null check on ptr skip a response that arrives after
    // unbinding.
    target.recycleView = null;
    target.ptr = null;
    target.login_user_avatar = null;
    target.tv_score_total = null;
    this.view2131755497.setOnClickListener(null);
    this.view2131755497 = null;
    this.view2131756053.setOnClickListener(null);
    this.view2131756053 = null;
    this.target = null;
  }
}
