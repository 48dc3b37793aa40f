/*
 * Connects five clickable rows of the help screen's layout to handler methods on the target
 * activity, and later removes that wiring. The constructor looks up each row by id in the source
 * view, keeps it in a private field and gives it a debouncing click listener that calls the
 * matching target method. unbind detaches the same five listeners, clears the fields and then
 * drops the target. Construction must come first, and unbind works once: a second call finds the
 * target null and throws.
 */
package com.pribenix.velnedor.common.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;

public class HelpActivity_ViewBinding<T extends HelpActivity> implements Unbinder {
  /**
   * Activity whose handler methods the listeners call; set to null by unbind, and a null value
   * marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each of these view fields is kept only so unbind can find the view again and detach its
   * listener.
   */
  private View view2131624238;

  private View view2131624240;

  private View view2131624243;

  private View view2131624245;

  private View view2131624246;

  @UiThread
  public HelpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an error naming the description string if the layout has no view with
    // this id, so the layout must contain every row.
    view = Utils.findRequiredView(source, R.id.rl_question, "method 'questionnClick'");
    view2131624238 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.questionnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_buycar, "method 'buyCarClick'");
    view2131624240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyCarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay, "method 'payClick'");
    view2131624243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_center, "method 'centerClick'");
    view2131624245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.centerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end, "method 'endClick'");
    view2131624246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener stops the view from holding the anonymous class, which holds the
    // target activity.
    view2131624238.setOnClickListener(null);
    view2131624238 = null;
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624243.setOnClickListener(null);
    view2131624243 = null;
    view2131624245.setOnClickListener(null);
    view2131624245 = null;
    view2131624246.setOnClickListener(null);
    view2131624246 = null;

    this.target = null;
  }
}
