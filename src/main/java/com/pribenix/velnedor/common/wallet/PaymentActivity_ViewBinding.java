/*
 * Binds a PaymentActivity's payment-method container, amount and title, and sends taps on the
 * tv_sure view to sureClick. That view has no field on the activity, so this binding keeps it
 * privately to detach the listener later.
 */
package com.pribenix.velnedor.common.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the tv_sure view between the constructor and unbind; it is the only reference this class
   * keeps to it.
   */
  private View view2131624489;

  @UiThread
  public PaymentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llPayMethod = Utils.findRequiredViewAsType(source, R.id.ll_payMethod, "field 'llPayMethod'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description names only the method, since tv_sure is bound to sureClick and not to any
    // field.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'sureClick'");
    view2131624489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llPayMethod = null;
    target.tvAmount = null;
    target.tvTitle = null;

    view2131624489.setOnClickListener(null);
    view2131624489 = null;

    this.target = null;
  }
}
