/*
 * Binds the list view of a LocationCityDistrictActivity in the constructor and clears it in
 * unbind. The constructor needs an inflated layout, because the lookup in source throws if the id
 * is absent.
 */
package com.pribenix.velnedor.common.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;

public class LocationCityDistrictActivity_ViewBinding<T extends LocationCityDistrictActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LocationCityDistrictActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.locationListListView3 = Utils.findRequiredViewAsType(source, R.id.location_list_ListView3, "field 'locationListListView3'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call nulls target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.locationListListView3 = null;

    this.target = null;
  }
}
