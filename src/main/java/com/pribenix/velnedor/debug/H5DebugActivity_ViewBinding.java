/*
 * Connects H5DebugActivity's two view fields and its click handler to views under a given root,
 * and undoes the link in unbind. The constructor requires each view to exist with the expected
 * type, and it routes btn_go clicks to goToUrl through a debouncing listener. unbind nulls the
 * fields and the listener, and a second call throws because target is already null.
 */
package com.pribenix.velnedor.debug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;

public class H5DebugActivity_ViewBinding<T extends H5DebugActivity> implements Unbinder {
  protected T target;

  /**
   * The button is kept so that unbind can detach its listener.
   */
  private View view2131624083;

  @UiThread
  public H5DebugActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mFlWebView = Utils.findRequiredViewAsType(source, R.id.fl_web_view, "field 'mFlWebView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'goToUrl'");
    view2131624083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToUrl();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtAddress = null;
    target.mFlWebView = null;

    view2131624083.setOnClickListener(null);
    view2131624083 = null;

    this.target = null;
  }
}
