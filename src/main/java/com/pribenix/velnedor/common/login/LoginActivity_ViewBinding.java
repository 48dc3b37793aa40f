/*
 * Wires the login screen's views into the fields of a LoginActivity and sends taps on six of them
 * to that activity's handler methods, then undoes all of it in unbind. The constructor looks up
 * each view by id in source and casts it where the field has a narrower type. It also keeps each
 * clickable view in its own field so that unbind can detach its listener later. Call unbind at
 * most once after construction, because a second call throws once target has been cleared.
 */
package com.pribenix.velnedor.common.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.ClearEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Nulled by unbind, so it also serves as the flag that the bindings were already cleared.
   */
  protected T target;

  /**
   * This field and the five below hold only the views that got a click listener, kept so unbind
   * can reset those listeners without looking the views up again.
   */
  private View tvGetCodeView;

  private View tvVoiceVerifyCodeView;

  private View userAgreementView;

  private View btnLoginView;

  private View tvLoginByPwdView;

  private View registerAccountView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", ClearEditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", ClearEditText.class);
    // Reused for each clickable view: it is found once as a plain View, cast for the target field,
    // stored here, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'getCodeClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", ClickShowTextView.class);
    tvGetCodeView = view;
    // DebouncingOnClickListener absorbs rapid repeat taps, so one quick double tap does not call
    // getCodeClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getCodeClick();
      }
    });
    target.mCodeArea = Utils.findRequiredViewAsType(source, R.id.code_area, "field 'mCodeArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_voice_verify_code, "field 'mTvVoiceVerifyCode' and method 'tvVoiceClick'");
    target.mTvVoiceVerifyCode = Utils.castView(view, R.id.tv_voice_verify_code, "field 'mTvVoiceVerifyCode'", ClickShowTextView.class);
    tvVoiceVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.tvVoiceClick();
      }
    });
    target.mVoiceTime = Utils.findRequiredViewAsType(source, R.id.voice_time, "field 'mVoiceTime'", TextView.class);
    target.mLlVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'mLlVoice'", LinearLayout.class);
    target.mCbAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.cb_agree_protocol, "field 'mCbAgreeProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.userAgreement, "field 'mUserAgreement' and method 'onUserAgreementClick'");
    target.mUserAgreement = Utils.castView(view, R.id.userAgreement, "field 'mUserAgreement'", ClickShowTextView.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUserAgreementClick();
      }
    });
    target.mLlCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'mLlCheck'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'loginClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.loginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_pwd, "field 'mTvLoginByPwd' and method 'loginByPwdClick'");
    target.mTvLoginByPwd = Utils.castView(view, R.id.tv_login_by_pwd, "field 'mTvLoginByPwd'", TextView.class);
    tvLoginByPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.loginByPwdClick();
      }
    });
    target.mLlCallPhone = Utils.findRequiredViewAsType(source, R.id.ll_callPhone, "field 'mLlCallPhone'", LinearLayout.class);
    // This view routes to the target's no-argument onClick rather than to a handler that receives
    // the view.
    view = Utils.findRequiredView(source, R.id.register_account, "field 'registerAccount' and method 'onClick'");
    target.registerAccount = Utils.castView(view, R.id.register_account, "field 'registerAccount'", TextView.class);
    registerAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    // lastLine is bound as a plain View with no listener, so no reference to it is kept in this
    // class.
    target.lastLine = Utils.findRequiredView(source, R.id.last_line, "field 'lastLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and checking it first makes a repeated unbind fail fast instead of
    // writing into a null target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding on to its views once the bindings are
    // released.
    target.mEtPhoneNumber = null;
    target.mEtVerifyCode = null;
    target.mTvGetCode = null;
    target.mCodeArea = null;
    target.mTvVoiceVerifyCode = null;
    target.mVoiceTime = null;
    target.mLlVoice = null;
    target.mCbAgreeProtocol = null;
    target.mUserAgreement = null;
    target.mLlCheck = null;
    target.mBtnLogin = null;
    target.mTvLoginByPwd = null;
    target.mLlCallPhone = null;
    target.registerAccount = null;
    target.lastLine = null;

    // Each anonymous listener captures target, so leaving one set would keep the activity
    // reachable from its view.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvVoiceVerifyCodeView.setOnClickListener(null);
    tvVoiceVerifyCodeView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvLoginByPwdView.setOnClickListener(null);
    tvLoginByPwdView = null;
    registerAccountView.setOnClickListener(null);
    registerAccountView = null;

    // Cleared last, after the listeners, so the null check in the next unbind call reports the
    // bindings as already cleared.
    this.target = null;
  }
}
