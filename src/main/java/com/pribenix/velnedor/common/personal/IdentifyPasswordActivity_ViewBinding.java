/*
 * Binds the password screen's three ClearEditText fields and its submit button to the target
 * activity, and later undoes that. The constructor assigns each field by id with a type check and
 * routes debounced submit clicks to onNextBtnClick. unbind nulls the fields, detaches the button
 * listener and clears the target, and it throws if called a second time.
 */
package com.pribenix.velnedor.common.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.ClearEditText;

public class IdentifyPasswordActivity_ViewBinding<T extends IdentifyPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Submit button kept only so unbind can remove its listener.
   */
  private View view2131624367;

  @UiThread
  public IdentifyPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup also casts, so it fails if the id is missing or the view is not a ClearEditText.
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", ClearEditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", ClearEditText.class);
    target.mEtNewPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_confirm, "field 'mEtNewPwdConfirm'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onNextBtnClick'");
    view2131624367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextBtnClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's field references are null, so any later use of them will fail.
    target.mEtOldPwd = null;
    target.mEtNewPwd = null;
    target.mEtNewPwdConfirm = null;

    view2131624367.setOnClickListener(null);
    view2131624367 = null;

    this.target = null;
  }
}
