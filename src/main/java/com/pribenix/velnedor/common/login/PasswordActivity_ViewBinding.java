/*
 * ButterKnife binding for PasswordActivity. The constructor looks up the title, both password
 * fields and the bottom image by id and stores them in the activity's fields. It also routes
 * clicks on the back and save views to onBackClick and onSettingClick, and unbind undoes each of
 * these steps.
 */
package com.pribenix.velnedor.common.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.ClearEditText;

public class PasswordActivity_ViewBinding<T extends PasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Views that received click listeners, kept so unbind can remove those listeners.
   */
  private View view2131624510;

  private View view2131624509;

  @UiThread
  public PasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view has a different
    // type, so the layout must contain all four ids.
    target.mBottomBg = Utils.findRequiredViewAsType(source, R.id.bottom_bg, "field 'mBottomBg'", ImageView.class);
    target.mPwdOnce = Utils.findRequiredViewAsType(source, R.id.pwdOnce, "field 'mPwdOnce'", ClearEditText.class);
    target.mPwdTwice = Utils.findRequiredViewAsType(source, R.id.pwdTwice, "field 'mPwdTwice'", ClearEditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view2131624510 = view;
    // Each click passes through ButterKnife's debouncing listener before it reaches the activity's
    // own 500 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.savePwd, "method 'onSettingClick'");
    view2131624509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomBg = null;
    target.mPwdOnce = null;
    target.mPwdTwice = null;
    target.mTitle = null;

    view2131624510.setOnClickListener(null);
    view2131624510 = null;
    view2131624509.setOnClickListener(null);
    view2131624509 = null;

    this.target = null;
  }
}
