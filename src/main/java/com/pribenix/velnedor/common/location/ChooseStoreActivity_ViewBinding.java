/*
 * Connects ChooseStoreActivity's side bar field to its layout: the constructor looks up the
 * required side_bar view and assigns it to the field, and unbind clears both the field and the
 * target.
 */
package com.pribenix.velnedor.common.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.sortlistview.SideBarFrameLayout;

public class ChooseStoreActivity_ViewBinding<T extends ChooseStoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseStoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSideBarFrameLayout = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBarFrameLayout'", SideBarFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSideBarFrameLayout = null;

    this.target = null;
  }
}
