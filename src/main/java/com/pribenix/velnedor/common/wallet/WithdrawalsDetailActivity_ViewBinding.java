/*
 * Binds a WithdrawalsDetailActivity's amount text, its top MyListView and its bottom container
 * from the layout, and clears those references in unbind. Nothing here listens for clicks.
 */
package com.pribenix.velnedor.common.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.MyListView;

public class WithdrawalsDetailActivity_ViewBinding<T extends WithdrawalsDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawalsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    // recvTop is a MyListView, so the recv_top view must be of that type or the lookup fails.
    target.recvTop = Utils.findRequiredViewAsType(source, R.id.recv_top, "field 'recvTop'", MyListView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAmount = null;
    target.recvTop = null;
    target.llBottom = null;

    this.target = null;
  }
}
