/*
 * Connects StoreConfirmActivity's view fields to their layout views by id and routes clicks on
 * choose_other_store and tv_sure to choose_other_store() and onClick(). The two clickable views
 * are kept in fields so that unbind can remove their listeners before it clears the target's view
 * fields.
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

public class StoreConfirmActivity_ViewBinding<T extends StoreConfirmActivity> implements Unbinder {
  protected T target;

  private View view2131624490;

  private View view2131624489;

  @UiThread
  public StoreConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvStoreTip = Utils.findRequiredViewAsType(source, R.id.location_city, "field 'tvStoreTip'", TextView.class);
    target.locationImgLine = Utils.findRequiredViewAsType(source, R.id.location_img_Line, "field 'locationImgLine'", ImageView.class);
    target.tvNearStore = Utils.findRequiredViewAsType(source, R.id.near_est_store, "field 'tvNearStore'", TextView.class);
    // One lookup serves both the field cast and the listener, so the listener is attached to the
    // same view the field holds.
    view = Utils.findRequiredView(source, R.id.choose_other_store, "field 'chooseOtherStore' and method 'choose_other_store'");
    target.chooseOtherStore = Utils.castView(view, R.id.choose_other_store, "field 'chooseOtherStore'", TextView.class);
    view2131624490 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one's reset has run,
    // so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose_other_store();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", Button.class);
    view2131624489 = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.tvStoreTip = null;
    target.locationImgLine = null;
    target.tvNearStore = null;
    target.chooseOtherStore = null;
    target.tvSure = null;

    // Removing the listeners drops the views' references to the target activity.
    view2131624490.setOnClickListener(null);
    view2131624490 = null;
    view2131624489.setOnClickListener(null);
    view2131624489 = null;

    this.target = null;
  }
}
