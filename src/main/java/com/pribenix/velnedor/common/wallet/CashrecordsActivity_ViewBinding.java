/*
 * Binds CashrecordsActivity's loadPage field to the required view with id loadPage, and fails at
 * bind time if that view is absent or is not a LoadingPage. unbind clears the field, and a second
 * unbind throws.
 */
package com.pribenix.velnedor.common.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.LoadingPage;

public class CashrecordsActivity_ViewBinding<T extends CashrecordsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CashrecordsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.loadPage = Utils.findRequiredViewAsType(source, R.id.loadPage, "field 'loadPage'", LoadingPage.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadPage = null;

    this.target = null;
  }
}
