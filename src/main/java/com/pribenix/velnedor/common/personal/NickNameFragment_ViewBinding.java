/*
 * Binds a NickNameFragment's ClearEditText and save row, and routes taps on the row through a
 * debouncing listener to saveClick. It follows the ModifyNameActivity binding, with a fragment as
 * the target.
 */
package com.pribenix.velnedor.common.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.ClearEditText;

public class NickNameFragment_ViewBinding<T extends NickNameFragment> implements Unbinder {
  protected T target;

  private View rlSaveView;

  @UiThread
  public NickNameFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", ClearEditText.class);
    // One lookup serves both the rlSave field and the listener, which is why the view is also kept
    // in rlSaveView.
    View view = Utils.findRequiredView(source, R.id.rl_save, "field 'rlSave' and method 'saveClick'");
    target.rlSave = Utils.castView(view, R.id.rl_save, "field 'rlSave'", RelativeLayout.class);
    rlSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.rlSave = null;

    // unbind reaches this line with rlSaveView still set only on its first call; the null check
    // above guarantees that.
    rlSaveView.setOnClickListener(null);
    rlSaveView = null;

    this.target = null;
  }
}
