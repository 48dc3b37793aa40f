/*
 * ButterKnife binding for PasswordLoginActivity. The constructor fills the phone, password,
 * forget-password and login fields by id and routes clicks on the last two to forgetPwdClick and
 * loginClick. unbind clears the fields, removes both listeners and drops the target.
 */
package com.pribenix.velnedor.common.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.ClearEditText;

public class PasswordLoginActivity_ViewBinding<T extends PasswordLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Views that received click listeners, kept so unbind can detach those listeners.
   */
  private View view2131624096;

  private View view2131624097;

  @UiThread
  public PasswordLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing from the layout or the view is not a ClearEditText.
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", ClearEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEtPassword'", ClearEditText.class);
    // The forget-password view is both a bound field and a click target. It is looked up once and
    // then cast, and castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'forgetPwdClick'");
    target.mTvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
    view2131624096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwdClick();
      }
    });
    // The login button is looked up the same way, and castView requires a ClickShowTextView.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'loginClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", ClickShowTextView.class);
    view2131624097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhoneNumber = null;
    target.mEtPassword = null;
    target.mTvForgetPwd = null;
    target.mBtnLogin = null;

    view2131624096.setOnClickListener(null);
    view2131624096 = null;
    view2131624097.setOnClickListener(null);
    view2131624097 = null;

    this.target = null;
  }
}
