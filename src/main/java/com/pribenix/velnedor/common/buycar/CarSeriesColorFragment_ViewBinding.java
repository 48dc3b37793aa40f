/*
 * Assigns the fragment's mExpandModelList from the expand_color_list view in the source and clears
 * it in unbind; calling unbind twice throws.
 */
package com.pribenix.velnedor.common.buycar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;

public class CarSeriesColorFragment_ViewBinding<T extends CarSeriesColorFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CarSeriesColorFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an ExpandableListView.
    target.mExpandModelList = Utils.findRequiredViewAsType(source, R.id.expand_color_list, "field 'mExpandModelList'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExpandModelList = null;

    this.target = null;
  }
}
