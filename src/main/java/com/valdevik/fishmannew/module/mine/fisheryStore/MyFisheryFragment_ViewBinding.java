/*
 * Looks up the fishery layout's fourteen views by id in the source and stores them in the
 * fragment's fields. None of them gets a listener, so unbind only sets the fields back to null and
 * drops the target.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;

// Generated code from Butter Knife. Do not modify!
public class MyFisheryFragment_ViewBinding<T extends MyFisheryFragment> implements Unbinder {
  protected T target;

  public MyFisheryFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // type, so the layout must contain all fourteen ids.
    target.ivIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle1 = finder.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = finder.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = finder.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.tvTitle4 = finder.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
    target.tvTitle5 = finder.findRequiredViewAsType(source, R.id.tv_title5, "field 'tvTitle5'", TextView.class);
    target.tvTitle1Value = finder.findRequiredViewAsType(source, R.id.tv_title1_value, "field 'tvTitle1Value'", TextView.class);
    target.tvTitle2Value = finder.findRequiredViewAsType(source, R.id.tv_title2_value, "field 'tvTitle2Value'", TextView.class);
    target.tvTitle3Value = finder.findRequiredViewAsType(source, R.id.tv_title3_value, "field 'tvTitle3Value'", TextView.class);
    target.tvTitle4Value = finder.findRequiredViewAsType(source, R.id.tv_title4_value, "field 'tvTitle4Value'", TextView.class);
    target.tvTitle5Value1 = finder.findRequiredViewAsType(source, R.id.tv_title5_value1, "field 'tvTitle5Value1'", TextView.class);
    target.tvTitle5Value2 = finder.findRequiredViewAsType(source, R.id.tv_title5_value2, "field 'tvTitle5Value2'", TextView.class);
    target.tvTitle5Value3 = finder.findRequiredViewAsType(source, R.id.tv_title5_value3, "field 'tvTitle5Value3'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any fragment code that touches these fields would hit null views.
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.tvTitle4 = null;
    target.tvTitle5 = null;
    target.tvTitle1Value = null;
    target.tvTitle2Value = null;
    target.tvTitle3Value = null;
    target.tvTitle4Value = null;
    target.tvTitle5Value1 = null;
    target.tvTitle5Value2 = null;
    target.tvTitle5Value3 = null;

    this.target = null;
  }
}
