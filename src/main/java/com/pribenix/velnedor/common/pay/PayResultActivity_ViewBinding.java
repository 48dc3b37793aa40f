/*
 * Connects PayResultActivity's five @BindView fields to views in its layout: the constructor looks
 * each one up by id with the expected type, and unbind clears them along with the stored target.
 */
package com.pribenix.velnedor.common.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;

public class PayResultActivity_ViewBinding<T extends PayResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type.
    target.mIvResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mIvResult'", ImageView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvAboveTip = Utils.findRequiredViewAsType(source, R.id.tv_above_tip, "field 'mTvAboveTip'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mTvBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'mTvBottomTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call is rejected, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvResult = null;
    target.mTvResult = null;
    target.mTvAboveTip = null;
    target.mBtnNext = null;
    target.mTvBottomTip = null;

    this.target = null;
  }
}
