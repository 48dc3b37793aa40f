/*
 * Wires a LocationActivity's views to its fields and two click handlers, and undoes that wiring on
 * unbind. The constructor looks up each required view in source, stores it on target, and attaches
 * debouncing click listeners that call choose_other_store() and onClick(). The two clicked views
 * are also kept in this binding, so unbind can detach their listeners. unbind then nulls the
 * target's view fields and this binding's references, and may run only once.
 */
package com.pribenix.velnedor.common.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;

public class LocationActivity_ViewBinding<T extends LocationActivity> implements Unbinder {
  protected T target;

  /**
   * The view that calls choose_other_store(), kept here so unbind can remove its listener.
   */
  private View view2131624566;

  private View view2131624565;

  @UiThread
  public LocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.locationCity = Utils.findRequiredViewAsType(source, R.id.location_city, "field 'locationCity'", TextView.class);
    target.locationImgLine = Utils.findRequiredViewAsType(source, R.id.location_img_Line, "field 'locationImgLine'", ImageView.class);
    target.nearEstStore = Utils.findRequiredViewAsType(source, R.id.near_est_store, "field 'nearEstStore'", TextView.class);
    // The view is fetched untyped first because it both fills a field and gets a listener; the
    // description string names both so a missing view gives a clear error.
    view = Utils.findRequiredView(source, R.id.choose_other_store, "field 'chooseOtherStore' and method 'choose_other_store'");
    target.chooseOtherStore = Utils.castView(view, R.id.choose_other_store, "field 'chooseOtherStore'", TextView.class);
    view2131624566 = view;
    // The listener only forwards to the target, so all click logic lives in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose_other_store();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", Button.class);
    view2131624565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.locationCity = null;
    target.locationImgLine = null;
    target.nearEstStore = null;
    target.chooseOtherStore = null;
    target.tvSure = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold
    // listeners that capture the target.
    view2131624566.setOnClickListener(null);
    view2131624566 = null;
    view2131624565.setOnClickListener(null);
    view2131624565 = null;

    this.target = null;
  }
}
