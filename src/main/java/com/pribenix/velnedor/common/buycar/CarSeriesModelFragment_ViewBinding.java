/*
 * Assigns the fragment's mExpandModelList from the expand_model_list view in the source and clears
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

public class CarSeriesModelFragment_ViewBinding<T extends CarSeriesModelFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CarSeriesModelFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an ExpandableListView.
    target.mExpandModelList = Utils.findRequiredViewAsType(source, R.id.expand_model_list, "field 'mExpandModelList'", ExpandableListView.class);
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
