/*
 * Links GuideGalleryView's home button to its homeBtnClick() method through a debouncing click
 * listener. unbind() removes that listener and clears the target, and a second call throws
 * IllegalStateException.
 */
package com.pribenix.velnedor.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;

public class GuideGalleryView_ViewBinding<T extends GuideGalleryView> implements Unbinder {
  protected T target;

  private View btnHomeView;

  @UiThread
  public GuideGalleryView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnHome, "method 'homeBtnClick'");
    // The button is kept so unbind() can detach the listener, which captures the target.
    btnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    btnHomeView.setOnClickListener(null);
    btnHomeView = null;

    this.target = null;
  }
}
