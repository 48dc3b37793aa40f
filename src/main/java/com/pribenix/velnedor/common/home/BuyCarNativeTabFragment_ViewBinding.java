/*
 * Fills the fragment's five @BindView fields from its inflated content view and clears them on
 * unbind. The constructor looks up each id in the source view with a required lookup cast to the
 * field's type; unbind nulls the same fields and then drops the target.
 */
package com.pribenix.velnedor.common.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.loadingview.LoadingFailLayout;
import com.pribenix.velnedor.views.sortlistview.SortFrameLayout;

public class BuyCarNativeTabFragment_ViewBinding<T extends BuyCarNativeTabFragment> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread, where the views are looked up; each lookup is keyed by its layout id,
   * and the field description string names the field in the library's error message.
   */
  @UiThread
  public BuyCarNativeTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSortFrameLayout = Utils.findRequiredViewAsType(source, R.id.sortframlayout, "field 'mSortFrameLayout'", SortFrameLayout.class);
    target.mRecyclerCarSeries = Utils.findRequiredViewAsType(source, R.id.recycler_car_series, "field 'mRecyclerCarSeries'", RecyclerView.class);
    target.mDrawerCarSeries = Utils.findRequiredViewAsType(source, R.id.drawer_car_series, "field 'mDrawerCarSeries'", RelativeLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawlayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerLoadingFailed = Utils.findRequiredViewAsType(source, R.id.drawer_loading_failed, "field 'mDrawerLoadingFailed'", LoadingFailLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSortFrameLayout = null;
    target.mRecyclerCarSeries = null;
    target.mDrawerCarSeries = null;
    target.mDrawerLayout = null;
    target.mDrawerLoadingFailed = null;

    this.target = null;
  }
}
