/*
 * Connects RegistryFragment's annotated fields and click handlers to the views of an inflated
 * layout, and undoes that on unbind. The constructor looks up each view by id, casts it to the
 * field's type and assigns it. Four of the views also get a debouncing click listener that calls
 * the matching fragment method. The view2131624223, view2131624612, view2131624107 and
 * view2131624103 fields keep those four views so unbind can remove their listeners.
 */
package com.pribenix.velnedor.common.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.ClearEditText;

public class RegistryFragment_ViewBinding<T extends RegistryFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  protected T target;

  private View view2131624223;

  private View view2131624612;

  private View view2131624107;

  private View view2131624103;

  @UiThread
  public RegistryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A lookup fails with the quoted field description when the id is absent or the view has
    // another type, so the layout must contain each of these views.
    target.mPhoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'mPhoneInput'", ClearEditText.class);
    target.mCodeInput = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'mCodeInput'", ClearEditText.class);
    // Lookup and cast are separate here because the same view is also kept for its click listener.
    view = Utils.findRequiredView(source, R.id.get_code_text, "field 'mGetCodeText' and method 'getCodeClick'");
    target.mGetCodeText = Utils.castView(view, R.id.get_code_text, "field 'mGetCodeText'", ClickShowTextView.class);
    view2131624223 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks; getCodeClick still applies the
    // fragment's own 500 ms check through getCode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCodeClick();
      }
    });
    target.mCodeArea = Utils.findRequiredViewAsType(source, R.id.code_area, "field 'mCodeArea'", LinearLayout.class);
    target.mLastLine = Utils.findRequiredView(source, R.id.last_line, "field 'mLastLine'");
    view = Utils.findRequiredView(source, R.id.up_login_btn, "field 'mUpLoginBtn' and method 'upLoginBtnClick'");
    target.mUpLoginBtn = Utils.castView(view, R.id.up_login_btn, "field 'mUpLoginBtn'", ClickShowTextView.class);
    view2131624612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upLoginBtnClick();
      }
    });
    target.mCheckbox = Utils.findRequiredViewAsType(source, android.R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.userAgreement, "field 'mUserAgreement' and method 'onUserAgreementClick'");
    target.mUserAgreement = Utils.castView(view, R.id.userAgreement, "field 'mUserAgreement'", ClickShowTextView.class);
    view2131624107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAgreementClick();
      }
    });
    // tvVoice is bound like the other clickable views; onCreateView sets its tag only after this
    // binding.
    view = Utils.findRequiredView(source, R.id.tv_voice_verify_code, "field 'tvVoice' and method 'tvVoiceClick'");
    target.tvVoice = Utils.castView(view, R.id.tv_voice_verify_code, "field 'tvVoice'", ClickShowTextView.class);
    view2131624103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvVoiceClick();
      }
    });
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    target.voiceTime = Utils.findRequiredViewAsType(source, R.id.voice_time, "field 'voiceTime'", TextView.class);
    target.llCallPhone = Utils.findRequiredViewAsType(source, R.id.ll_callPhone, "field 'llCallPhone'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneInput = null;
    target.mCodeInput = null;
    target.mGetCodeText = null;
    target.mCodeArea = null;
    target.mLastLine = null;
    target.mUpLoginBtn = null;
    target.mCheckbox = null;
    target.mUserAgreement = null;
    target.tvVoice = null;
    target.llVoice = null;
    target.voiceTime = null;
    target.llCallPhone = null;

    // Removing the listeners drops the views' references back to the fragment through the
    // anonymous listeners.
    view2131624223.setOnClickListener(null);
    view2131624223 = null;
    view2131624612.setOnClickListener(null);
    view2131624612 = null;
    view2131624107.setOnClickListener(null);
    view2131624107 = null;
    view2131624103.setOnClickListener(null);
    view2131624103 = null;

    // Clearing target last marks this binder as released for the check above.
    this.target = null;
  }
}
