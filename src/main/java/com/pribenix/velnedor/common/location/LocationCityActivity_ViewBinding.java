/*
 * ButterKnife view binding for LocationCityActivity. The constructor looks up each view id in the
 * source view and assigns it to the matching field, and unbind sets every field to null.
 */
package com.pribenix.velnedor.common.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenix.android.framework.views.LoadingFailLayout;
import com.pribenix.velnedor.R;

public class LocationCityActivity_ViewBinding<T extends LocationCityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LocationCityActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.locationCity = Utils.findRequiredViewAsType(source, R.id.location_city, "field 'locationCity'", TextView.class);
    target.provinceListView = Utils.findRequiredViewAsType(source, R.id.location_list_ListView1, "field 'provinceListView'", ListView.class);
    target.cityListView = Utils.findRequiredViewAsType(source, R.id.location_list_ListView2, "field 'cityListView'", ListView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", LinearLayout.class);
    target.locationCityFailed = Utils.findRequiredViewAsType(source, R.id.location_city_failed, "field 'locationCityFailed'", LoadingFailLayout.class);
    target.locationCityLayout = Utils.findRequiredViewAsType(source, R.id.location_city_layout, "field 'locationCityLayout'", LinearLayout.class);
    target.locationListListView3 = Utils.findRequiredViewAsType(source, R.id.location_list_ListView3, "field 'locationListListView3'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.locationCity = null;
    target.provinceListView = null;
    target.cityListView = null;
    target.parent = null;
    target.locationLayout = null;
    target.locationCityFailed = null;
    target.locationCityLayout = null;
    target.locationListListView3 = null;

    this.target = null;
  }
}
