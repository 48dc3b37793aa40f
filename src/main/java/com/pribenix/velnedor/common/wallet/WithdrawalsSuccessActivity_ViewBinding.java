/*
 * Connects WithdrawalsSuccessActivity to its layout. The constructor finds the required tv_sure
 * view, casts it into the target's tvSure field and attaches a debouncing click listener that
 * calls sureClick. unbind undoes each of these steps. tvSureView keeps the raw view so the
 * listener can be detached later, and a null target marks the bindings as already cleared.
 */
package com.pribenix.velnedor.common.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;

public class WithdrawalsSuccessActivity_ViewBinding<T extends WithdrawalsSuccessActivity> implements Unbinder {
  protected T target;

  private View tvSureView;

  @UiThread
  public WithdrawalsSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no tv_sure view; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'sureClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", ClickShowTextView.class);
    tvSureView = view;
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
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSure = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;

    this.target = null;
  }
}
