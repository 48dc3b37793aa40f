/*
 * Wires CarSeriesActivity to its layout in two halves. The constructor looks up required views,
 * assigns five fields and attaches debounced click handlers to three more views, and unbind
 * reverses all of it. The three clickable views are kept here because unbind needs them to detach
 * their listeners.
 */
package com.pribenix.velnedor.common.buycar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;

/**
 * Binds the pager, the two tab underlines and the title views of CarSeriesActivity, and the back
 * button and the two tabs to their click handlers.
 */
public class CarSeriesActivity_ViewBinding<T extends CarSeriesActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the back button's listener.
   */
  private View viewBtReturn;

  private View viewTvRightByColor;

  private View viewTvRightByModel;

  @UiThread
  public CarSeriesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or, for the typed ones, of another class;
    // the quoted text names the field or method in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLineModel = Utils.findRequiredView(source, R.id.line_model, "field 'mLineModel'");
    target.mLineColor = Utils.findRequiredView(source, R.id.line_color, "field 'mLineColor'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_return, "method 'back'");
    viewBtReturn = view;
    // ButterKnife's debouncing listener ignores further clicks until a runnable posted after the
    // first one has run, so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_by_color, "method 'showByColor'");
    viewTvRightByColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showByColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_by_model, "method 'showByModel'");
    viewTvRightByModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showByModel();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mLineModel = null;
    target.mLineColor = null;
    target.mTvTitle = null;
    target.mTvRight = null;

    // Removing the listeners stops the three views from reaching the activity through the
    // handlers.
    viewBtReturn.setOnClickListener(null);
    viewBtReturn = null;
    viewTvRightByColor.setOnClickListener(null);
    viewTvRightByColor = null;
    viewTvRightByModel.setOnClickListener(null);
    viewTvRightByModel = null;

    this.target = null;
  }
}
