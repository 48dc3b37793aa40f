/*
 * Binds CarDetailFragment's fields and click handlers to a view tree. The constructor looks up
 * each view by id, assigns it to the matching field and attaches a click listener to the three
 * editable rows. It keeps those three rows so that unbind can remove their listeners later. unbind
 * undoes all of this and may be called only once per binding.
 */
package com.pribenix.velnedor.common.mycar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;

public class CarDetailFragment_ViewBinding<T extends CarDetailFragment> implements Unbinder {
  protected T target;

  private View view2131624135;

  private View view2131624137;

  private View view2131624140;

  @UiThread
  public CarDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a mismatched layout fails at bind time.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_carName, "field 'tvCarName'", TextView.class);
    target.tvCarDes = Utils.findRequiredViewAsType(source, R.id.tv_carDes, "field 'tvCarDes'", TextView.class);
    target.tvPickupDate = Utils.findRequiredViewAsType(source, R.id.tv_pickupDate, "field 'tvPickupDate'", TextView.class);
    target.tvCarNickName = Utils.findRequiredViewAsType(source, R.id.tv_carNickName, "field 'tvCarNickName'", TextView.class);
    target.tvLicenseNumber = Utils.findRequiredViewAsType(source, R.id.tv_licenseNumber, "field 'tvLicenseNumber'", TextView.class);
    target.tvLicenseDate = Utils.findRequiredViewAsType(source, R.id.tv_licenseDate, "field 'tvLicenseDate'", TextView.class);
    target.tvFrameNumber = Utils.findRequiredViewAsType(source, R.id.tv_frameNumber, "field 'tvFrameNumber'", TextView.class);
    target.tvEngineNumber = Utils.findRequiredViewAsType(source, R.id.tv_engineNumber, "field 'tvEngineNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nickName, "method 'modifyNickNameClick'");
    view2131624135 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one has been handled, so a
    // quick double tap does not open two edit screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyNickNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_icenseNumber, "method 'modifyLicenseNumberClick'");
    view2131624137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyLicenseNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_licenseDate, "method 'modifyLicenseDateClick'");
    view2131624140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyLicenseDateClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and a second call is treated as an error rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from holding views after they are unbound.
    target.ivCar = null;
    target.tvCarName = null;
    target.tvCarDes = null;
    target.tvPickupDate = null;
    target.tvCarNickName = null;
    target.tvLicenseNumber = null;
    target.tvLicenseDate = null;
    target.tvFrameNumber = null;
    target.tvEngineNumber = null;

    // The listeners are removed before the stored rows are cleared, because each listener refers
    // to the target.
    view2131624135.setOnClickListener(null);
    view2131624135 = null;
    view2131624137.setOnClickListener(null);
    view2131624137 = null;
    view2131624140.setOnClickListener(null);
    view2131624140 = null;

    this.target = null;
  }
}
