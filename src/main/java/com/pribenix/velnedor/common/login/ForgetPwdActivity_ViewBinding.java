/*
 * Connects ForgetPwdActivity's annotated fields and click methods to views found under a given
 * root view, and later disconnects them. The constructor looks up each required view by id and
 * casts it to the field's type. For the three clickable views, it installs a listener that
 * forwards to getCodeClick, confirmClick or tvVoiceClick. It keeps those three views so that
 * unbind can remove their listeners. unbind also nulls every bound field and the target, so a
 * second call throws.
 */
package com.pribenix.velnedor.common.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.ClearEditText;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the get-code, confirm and voice views, in that order, so unbind can
   * detach their listeners after the target's fields have been nulled.
   */
  private View view2131624223;

  private View view2131624224;

  private View view2131624225;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mBottomBg = Utils.findRequiredViewAsType(source, R.id.bottom_bg, "field 'mBottomBg'", ImageView.class);
    target.mPhoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'mPhoneInput'", ClearEditText.class);
    target.mCodeInput = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'mCodeInput'", ClearEditText.class);
    // The view is looked up once because it serves both a field and a click method. If the id is
    // missing, this description names both in the error.
    view = Utils.findRequiredView(source, R.id.get_code_text, "field 'mGetCodeText' and method 'getCodeClick'");
    target.mGetCodeText = Utils.castView(view, R.id.get_code_text, "field 'mGetCodeText'", ClickShowTextView.class);
    view2131624223 = view;
    // DebouncingOnClickListener adds its own short debounce in front of the activity's 500 ms time
    // checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCodeClick();
      }
    });
    target.mCodeArea = Utils.findRequiredViewAsType(source, R.id.code_area, "field 'mCodeArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirmClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", ClickShowTextView.class);
    view2131624224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'tvVoice' and method 'tvVoiceClick'");
    target.tvVoice = Utils.castView(view, R.id.tv_voice, "field 'tvVoice'", ClickShowTextView.class);
    view2131624225 = view;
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

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomBg = null;
    target.mPhoneInput = null;
    target.mCodeInput = null;
    target.mGetCodeText = null;
    target.mCodeArea = null;
    target.confirm = null;
    target.tvVoice = null;
    target.llVoice = null;
    target.voiceTime = null;
    target.llCallPhone = null;

    // Listeners are removed through the held views rather than through the target, because the
    // target's fields were just set to null.
    view2131624223.setOnClickListener(null);
    view2131624223 = null;
    view2131624224.setOnClickListener(null);
    view2131624224 = null;
    view2131624225.setOnClickListener(null);
    view2131624225 = null;

    this.target = null;
  }
}
