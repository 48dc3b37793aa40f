/*
 * Connects a DebugEnvView's layout to its fields and click handlers, and undoes that link later.
 * The constructor looks up eight views by id and stores them in the target's fields. It then finds
 * nine clickable views and gives each a debouncing listener that calls one target method. Each
 * clickable view is also kept in a private field here, so unbind() can detach its listener.
 * unbind() clears the target's fields, those listeners and then the target itself, so it works
 * only once per binding.
 */
package com.pribenix.velnedor.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;

/**
 * T lets the same binding serve DebugEnvView or any subclass of it.
 */
public class DebugEnvView_ViewBinding<T extends DebugEnvView> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null to mark the binding as
   * cleared.
   */
  protected T target;

  /**
   * Each of these nine click views is held only so unbind() can remove its listener and drop the
   * reference.
   */
  private View gqcEnvView;

  private View preEnvView;

  private View tmpEnvView;

  private View tmp2EnvView;

  private View tmp3EnvView;

  private View devEnvView;

  private View productEnvView;

  private View customEnvView;

  private View customH5EnvView;

  @UiThread
  public DebugEnvView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is the text ButterKnife puts in its error when the id is missing or
    // the view is not of the requested class, so a layout change fails here at bind time.
    target.mBlurBG = Utils.findRequiredViewAsType(source, R.id.blurBG, "field 'mBlurBG'", ImageView.class);
    target.mGqcChoose = Utils.findRequiredViewAsType(source, R.id.gqcChoose, "field 'mGqcChoose'", TextView.class);
    target.mPreChoose = Utils.findRequiredViewAsType(source, R.id.preChoose, "field 'mPreChoose'", TextView.class);
    target.mTmpChoose = Utils.findRequiredViewAsType(source, R.id.tmpChoose, "field 'mTmpChoose'", TextView.class);
    target.mTmp2Choose = Utils.findRequiredViewAsType(source, R.id.tmp2Choose, "field 'mTmp2Choose'", TextView.class);
    target.mTmp3Choose = Utils.findRequiredViewAsType(source, R.id.tmp3Choose, "field 'mTmp3Choose'", TextView.class);
    target.mDevChoose = Utils.findRequiredViewAsType(source, R.id.devChoose, "field 'mDevChoose'", TextView.class);
    target.mProductChoose = Utils.findRequiredViewAsType(source, R.id.productChoose, "field 'mProductChoose'", TextView.class);
    // The local 'view' is reused for each clickable id; its value is copied into a field first,
    // because the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.gqcEnv, "method 'gqcEnvClick'");
    gqcEnvView = view;
    // The anonymous listener captures the final 'target', so the view keeps the target reachable
    // until unbind() replaces the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gqcEnvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.preEnv, "method 'preEnvClick'");
    preEnvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preEnvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tmpEnv, "method 'tmpEnvClick'");
    tmpEnvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tmpEnvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tmp2Env, "method 'tmp2EnvClick'");
    tmp2EnvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tmp2EnvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tmp3Env, "method 'tmp3EnvClick'");
    tmp3EnvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tmp3EnvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.devEnv, "method 'devEnvClick'");
    devEnvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devEnvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.productEnv, "method 'productEnvClick'");
    productEnvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productEnvClick();
      }
    });
    // The two custom-environment buttons open dialogs on the target rather than calling an
    // environment click method.
    view = Utils.findRequiredView(source, R.id.customEnv, "method 'showCustomEnvDialog'");
    customEnvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCustomEnvDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.customH5Env, "method 'showCustomH5EnvDialog'");
    customH5EnvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCustomH5EnvDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the null check and the clears below all use the same reference.
    T target = this.target;
    // A second unbind(), or one after clearing, fails here instead of failing later with a
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBlurBG = null;
    target.mGqcChoose = null;
    target.mPreChoose = null;
    target.mTmpChoose = null;
    target.mTmp2Choose = null;
    target.mTmp3Choose = null;
    target.mDevChoose = null;
    target.mProductChoose = null;

    // The listener is removed before the view reference is dropped, because the listener still
    // points at the target.
    gqcEnvView.setOnClickListener(null);
    gqcEnvView = null;
    preEnvView.setOnClickListener(null);
    preEnvView = null;
    tmpEnvView.setOnClickListener(null);
    tmpEnvView = null;
    tmp2EnvView.setOnClickListener(null);
    tmp2EnvView = null;
    tmp3EnvView.setOnClickListener(null);
    tmp3EnvView = null;
    devEnvView.setOnClickListener(null);
    devEnvView = null;
    productEnvView.setOnClickListener(null);
    productEnvView = null;
    customEnvView.setOnClickListener(null);
    customEnvView = null;
    customH5EnvView.setOnClickListener(null);
    customH5EnvView = null;

    // This is done last so that a later call is caught by the check above.
    this.target = null;
  }
}
