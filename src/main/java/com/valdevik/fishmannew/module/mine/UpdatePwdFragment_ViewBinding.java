/*
 * Connects UpdatePwdFragment to its layout. The constructor finds the three text fields and the
 * finish button in the source, assigns them to the fragment's fields, and routes button clicks to
 * onViewClicked. unbind reverses this and works only once per instance, because it clears the
 * stored target.
 */
package com.valdevik.fishmannew.module.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valdevik.fishmannew.R;

// Generated code from Butter Knife. Do not modify!
public class UpdatePwdFragment_ViewBinding<T extends UpdatePwdFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still remove the click listener after the fragment's own button field has
   * been cleared.
   */
  private View btnFinishView;

  public UpdatePwdFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups throw if a view is missing or has the wrong type, so the layout must
    // contain all four ids.
    target.etOldPwdValue = finder.findRequiredViewAsType(source, R.id.et_old_pwd_value, "field 'etOldPwdValue'", EditText.class);
    target.etNewPwdValue = finder.findRequiredViewAsType(source, R.id.et_new_pwd_value, "field 'etNewPwdValue'", EditText.class);
    target.etEnsurePwdValue = finder.findRequiredViewAsType(source, R.id.et_ensure_pwd_value, "field 'etEnsurePwdValue'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    // The debouncing listener ignores rapid repeat taps, which limits duplicate password requests
    // from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etOldPwdValue = null;
    target.etNewPwdValue = null;
    target.etEnsurePwdValue = null;
    target.btnFinish = null;

    btnFinishView.setOnClickListener(null);
    btnFinishView = null;

    this.target = null;
  }
}
