/*
 * Connects a UserLoginFragment to the views of its inflated layout. bind finds each required view
 * in the source by id, casts it to the field's type and stores it on the target. For the three
 * buttons and the forgotten-password link it also attaches a DebouncingOnClickListener that calls
 * the matching handler on the target. unbind nulls the stored fields, so any fragment callback
 * that can outlive the view must null-check them.
 */
package com.pribenix.velnedor.common.login;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.ClearEditText;

public class UserLoginFragment$$ViewBinder<T extends UserLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the source, so
    // every id here must exist in the layout; castView reports a wrong type the same way.
    view = (View) finder.findRequiredView(source, R.id.phone_input, "field 'mPhoneInput'");
    target.mPhoneInput = (ClearEditText) finder.castView(view, R.id.phone_input, "field 'mPhoneInput'");
    view = (View) finder.findRequiredView(source, R.id.password_input, "field 'mPasswordInput'");
    target.mPasswordInput = (ClearEditText) finder.castView(view, R.id.password_input, "field 'mPasswordInput'");
    view = (View) finder.findRequiredView(source, R.id.code_input, "field 'mCodeInput'");
    target.mCodeInput = (ClearEditText) finder.castView(view, R.id.code_input, "field 'mCodeInput'");
    view = (View) finder.findRequiredView(source, R.id.get_code_text, "field 'mGetCodeText' and method 'getCodeClick'");
    target.mGetCodeText = (ClickShowTextView) finder.castView(view, R.id.get_code_text, "field 'mGetCodeText'");
    // One view serves as both the stored field and the click target; the debouncing listener drops
    // a rapid repeat click before it reaches getCodeClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCodeClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.up_login_btn, "field 'mUpLoginBtn' and method 'upLoginBtnClick'");
    target.mUpLoginBtn = (ClickShowTextView) finder.castView(view, R.id.up_login_btn, "field 'mUpLoginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.upLoginBtnClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.down_login_btn, "field 'mDownLoginBtn' and method 'downLoginBtnClick'");
    target.mDownLoginBtn = (ClickShowTextView) finder.castView(view, R.id.down_login_btn, "field 'mDownLoginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.downLoginBtnClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.code_area, "field 'mCodeArea'");
    target.mCodeArea = (LinearLayout) finder.castView(view, R.id.code_area, "field 'mCodeArea'");
    view = (View) finder.findRequiredView(source, R.id.last_line, "field 'mLastLine'");
    // No cast is needed because the field is a plain View.
    target.mLastLine = view;
    // This view only gets a listener and is stored in no field, so unbind has nothing to clear for
    // it.
    view = (View) finder.findRequiredView(source, R.id.forget_pwd, "method 'forgetPWDClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgetPWDClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mPhoneInput = null;
    target.mPasswordInput = null;
    target.mCodeInput = null;
    target.mGetCodeText = null;
    target.mUpLoginBtn = null;
    target.mDownLoginBtn = null;
    target.mCodeArea = null;
    target.mLastLine = null;
  }
}
