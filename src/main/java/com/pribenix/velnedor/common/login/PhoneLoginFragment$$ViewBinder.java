/*
 * Binds the views of an inflated layout to the fields of a PhoneLoginFragment and connects three
 * of them to its click methods. bind fills ten fields and registers three listeners. unbind sets
 * the same ten fields back to null. Each lookup fails at bind time if the layout lacks that id, so
 * every id used here must exist in the layout.
 */
package com.pribenix.velnedor.common.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribenix.velnedor.R;

public class PhoneLoginFragment$$ViewBinder<T extends PhoneLoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source, then casts it to the field's declared type; the string passed with
   * each call only labels the field in ButterKnife's error message when the view is missing or of
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_input, "field 'mPhoneInput'");
    target.mPhoneInput = finder.castView(view, R.id.phone_input, "field 'mPhoneInput'");
    view = finder.findRequiredView(source, R.id.password_input, "field 'mPasswordInput'");
    target.mPasswordInput = finder.castView(view, R.id.password_input, "field 'mPasswordInput'");
    view = finder.findRequiredView(source, R.id.code_input, "field 'mCodeInput'");
    target.mCodeInput = finder.castView(view, R.id.code_input, "field 'mCodeInput'");
    // This view serves both a field and a click method, so its label names both; the cast call
    // gets a label for the field alone.
    view = finder.findRequiredView(source, R.id.get_code_text, "field 'mGetCodeText' and method 'getCodeClick'");
    target.mGetCodeText = finder.castView(view, R.id.get_code_text, "field 'mGetCodeText'");
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, which then
    // forwards to the fragment method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.getCodeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.up_login_btn, "field 'mUpLoginBtn' and method 'upLoginBtnClick'");
    target.mUpLoginBtn = finder.castView(view, R.id.up_login_btn, "field 'mUpLoginBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.upLoginBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.down_login_btn, "field 'mDownLoginBtn' and method 'downLoginBtnClick'");
    target.mDownLoginBtn = finder.castView(view, R.id.down_login_btn, "field 'mDownLoginBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.downLoginBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.code_area, "field 'mCodeArea'");
    target.mCodeArea = finder.castView(view, R.id.code_area, "field 'mCodeArea'");
    // These three fields are declared as plain View, so the found view is assigned directly with
    // no cast.
    view = finder.findRequiredView(source, R.id.last_line, "field 'mLastLine'");
    target.mLastLine = view;
    view = finder.findRequiredView(source, R.id.forget_pwd, "field 'mForgetPWD'");
    target.mForgetPWD = view;
    view = finder.findRequiredView(source, R.id.middle_line, "field 'middleLine'");
    target.middleLine = view;
  }

  /**
   * Clears exactly the fields bind set, so the fragment's own null checks see null once its view
   * is gone.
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
    target.mForgetPWD = null;
    target.middleLine = null;
  }
}
