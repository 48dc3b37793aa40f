/*
 * Attaches the eight text views of a ConsumptionDetailActivity: value views for amount, date, type
 * and balance, each paired with a title view. It registers no listeners, so unbind only nulls the
 * fields and clears target.
 */
package com.pribenix.velnedor.common.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;

public class ConsumptionDetailActivity_ViewBinding<T extends ConsumptionDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ConsumptionDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks that the id exists in source and that the view is a TextView, and fails
    // with a message that names the field.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // The title views are bound in the same order as their values, and unbind clears them in that
    // order too. Adding a row means adding a line here and another in unbind.
    target.tvAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_amountTitle, "field 'tvAmountTitle'", TextView.class);
    target.tvDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_dateTitle, "field 'tvDateTitle'", TextView.class);
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_typeTitle, "field 'tvTypeTitle'", TextView.class);
    target.tvBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_balanceTitle, "field 'tvBalanceTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding that is already cleared rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAmount = null;
    target.tvDate = null;
    target.tvType = null;
    target.tvBalance = null;
    target.tvAmountTitle = null;
    target.tvDateTitle = null;
    target.tvTypeTitle = null;
    target.tvBalanceTitle = null;

    this.target = null;
  }
}
