/*
 * Points TelephoneFragment's bound fields at views found by id in the inflated layout, routes
 * clicks on the save row to saveClick, and undoes all of it on unbind. Every lookup is required,
 * so a missing id or a wrong view type fails at bind time with the quoted field description
 * instead of leaving a null field.
 */
package com.pribenix.velnedor.common.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.ClearEditText;

public class TelephoneFragment_ViewBinding<T extends TelephoneFragment> implements Unbinder {
  protected T target;

  private View rlSaveView;

  @UiThread
  public TelephoneFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", ClearEditText.class);
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
    // The save row is kept in rlSaveView so that unbind can later remove the click listener set
    // here.
    View view = Utils.findRequiredView(source, R.id.rl_save, "field 'rlSave' and method 'saveClick'");
    target.rlSave = Utils.castView(view, R.id.rl_save, "field 'rlSave'", RelativeLayout.class);
    rlSaveView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run saveClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws; the fragment nulls its Unbinder after the first call so this cannot
    // happen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.llFirst = null;
    target.llSecond = null;
    target.rlSave = null;
    target.tvSave = null;

    rlSaveView.setOnClickListener(null);
    rlSaveView = null;

    this.target = null;
  }
}
