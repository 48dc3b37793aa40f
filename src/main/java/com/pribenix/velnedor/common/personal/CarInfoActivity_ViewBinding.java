/*
 * Connects CarInfoActivity's bound fields and click handlers to its layout. The constructor looks
 * up each view by id. For the four clickable rows it also keeps the view in a field and sets a
 * DebouncingOnClickListener that calls the matching handler on the target. unbind clears the
 * target's fields, removes those four listeners and drops the target, and it may run only once.
 */
package com.pribenix.velnedor.common.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.android.framework.views.clickshow.ClickShowRelativeLayout;
import com.pribenix.velnedor.R;

public class CarInfoActivity_ViewBinding<T extends CarInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds one row whose click listener was set, so unbind can remove it;
   * the other views get no listener and are not kept.
   */
  private View view2131624147;

  private View view2131624148;

  private View view2131624150;

  private View view2131624152;

  @UiThread
  public CarInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, if the layout lacks the id; castView
    // then checks that the view is a ClickShowRelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_carDetail, "field 'rlCarDetail' and method 'carDetailClick'");
    target.rlCarDetail = Utils.castView(view, R.id.rl_carDetail, "field 'rlCarDetail'", ClickShowRelativeLayout.class);
    view2131624147 = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled on the
    // main thread, so a quick double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carDetailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_payPlan, "field 'rlPayPlan' and method 'payPlainClick'");
    target.rlPayPlan = Utils.castView(view, R.id.rl_payPlan, "field 'rlPayPlan'", ClickShowRelativeLayout.class);
    view2131624148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payPlainClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_autoINsurance, "field 'rlAutoINsurance' and method 'autoINsuranceClick'");
    target.rlAutoINsurance = Utils.castView(view, R.id.rl_autoINsurance, "field 'rlAutoINsurance'", ClickShowRelativeLayout.class);
    view2131624150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.autoINsuranceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_websiteAddress, "field 'rlWebsiteAddress' and method 'websiteAddressClick'");
    target.rlWebsiteAddress = Utils.castView(view, R.id.rl_websiteAddress, "field 'rlWebsiteAddress'", ClickShowRelativeLayout.class);
    view2131624152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.websiteAddressClick();
      }
    });
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_carName, "field 'tvCarName'", TextView.class);
    target.tvCarDes = Utils.findRequiredViewAsType(source, R.id.tv_carDes, "field 'tvCarDes'", TextView.class);
    target.tvCaryear = Utils.findRequiredViewAsType(source, R.id.tv_caryear, "field 'tvCaryear'", TextView.class);
    target.ivCarImg = Utils.findRequiredViewAsType(source, R.id.iv_carImg, "field 'ivCarImg'", ImageView.class);
    // viewLine is bound as a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlCarDetail = null;
    target.rlPayPlan = null;
    target.rlAutoINsurance = null;
    target.rlWebsiteAddress = null;
    target.tvCarName = null;
    target.tvCarDes = null;
    target.tvCaryear = null;
    target.ivCarImg = null;
    target.viewLine = null;

    // Removing the listeners stops the row views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    view2131624147.setOnClickListener(null);
    view2131624147 = null;
    view2131624148.setOnClickListener(null);
    view2131624148 = null;
    view2131624150.setOnClickListener(null);
    view2131624150 = null;
    view2131624152.setOnClickListener(null);
    view2131624152 = null;

    this.target = null;
  }
}
