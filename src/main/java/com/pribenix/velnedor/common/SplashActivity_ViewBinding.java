/*
 * Assigns the activity's guide gallery, debug environment chooser and guide image from the source
 * view by id, and clears all three in unbind.
 */
package com.pribenix.velnedor.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.DebugEnvView;
import com.pribenix.velnedor.views.GuideGalleryView;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type; the quoted field name
    // goes into that error message.
    target.mGuideGallery = Utils.findRequiredViewAsType(source, R.id.guideGallery, "field 'mGuideGallery'", GuideGalleryView.class);
    target.mDebugEnvChoose = Utils.findRequiredViewAsType(source, R.id.debugEnvChoose, "field 'mDebugEnvChoose'", DebugEnvView.class);
    target.guideImage = Utils.findRequiredViewAsType(source, R.id.guideImage, "field 'guideImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGuideGallery = null;
    target.mDebugEnvChoose = null;
    target.guideImage = null;

    // Nulling the target makes a repeated unbind throw at the check above.
    this.target = null;
  }
}
