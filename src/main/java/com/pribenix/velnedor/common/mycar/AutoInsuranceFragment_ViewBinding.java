/*
 * Wires an AutoInsuranceFragment to its layout. The constructor looks up the name, end-date and
 * content views and the call icon, and sends taps on that icon to callClick. unbind reverses each
 * step and may run only once.
 */
package com.pribenix.velnedor.common.mycar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;

public class AutoInsuranceFragment_ViewBinding<T extends AutoInsuranceFragment> implements Unbinder {
  protected T target;

  private View ivCallView;

  @UiThread
  public AutoInsuranceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The call icon is found once and then cast, because the same view serves both the ivCall
    // field and the click listener kept in ivCallView.
    View view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'callClick'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    ivCallView = view;
    // The debouncing listener filters rapid repeated taps, so taps in quick succession do not each
    // reach callClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callClick();
      }
    });
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_endDate, "field 'tvEndDate'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.ivCall = null;
    target.tvEndDate = null;
    target.llContent = null;

    // Removing the listener drops the anonymous class's hold on the fragment, which it captured as
    // the final target.
    ivCallView.setOnClickListener(null);
    ivCallView = null;

    this.target = null;
  }
}
