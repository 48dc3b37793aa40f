/*
 * Binds MyBandCardListActivity's loadPage field to the R.id.loadPage view in the given source
 * view; the lookup throws if that view is missing or is not a LoadingPage.
 */
package com.pribenix.velnedor.common.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.LoadingPage;

public class MyBandCardListActivity_ViewBinding<T extends MyBandCardListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyBandCardListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.loadPage = Utils.findRequiredViewAsType(source, R.id.loadPage, "field 'loadPage'", LoadingPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadPage = null;

    this.target = null;
  }
}
