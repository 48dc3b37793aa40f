/*
 * Wires MyWalletActivity's bound fields and click handlers to the views in the given source view.
 * wallet_list, tv_tx and tv_cz each get a DebouncingOnClickListener that calls the matching
 * handler on the target. tv_cz is looked up only for its click and has no field. The three
 * clickable views are kept in fields so that unbind can remove their listeners. After that, unbind
 * clears the activity's fields and its own target, so a second call throws.
 */
package com.pribenix.velnedor.common.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.android.framework.views.clickshow.ClickShowRelativeLayout;
import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  protected T target;

  private View view2131624623;

  private View view2131624622;

  private View view2131624621;

  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; castView then checks the view
    // is a ClickShowRelativeLayout.
    view = Utils.findRequiredView(source, R.id.wallet_list, "field 'walletList' and method 'walletListClick'");
    target.walletList = Utils.castView(view, R.id.wallet_list, "field 'walletList'", ClickShowRelativeLayout.class);
    view2131624623 = view;
    // ButterKnife's debouncing listener ignores a second click that arrives right after the first,
    // so rapid taps do not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.walletListClick();
      }
    });
    target.tvAllAmount = Utils.findRequiredViewAsType(source, R.id.tv_allAmount, "field 'tvAllAmount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tx, "field 'tvTx' and method 'txClick'");
    target.tvTx = Utils.castView(view, R.id.tv_tx, "field 'tvTx'", ClickShowTextView.class);
    view2131624622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txClick();
      }
    });
    // Only the click is bound here, because the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_cz, "method 'czClick'");
    view2131624621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.czClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.walletList = null;
    target.tvAllAmount = null;
    target.tvName = null;
    target.tvUnit = null;
    target.tvTx = null;

    // Removing the listeners drops the anonymous listeners that hold a reference to the target
    // activity.
    view2131624623.setOnClickListener(null);
    view2131624623 = null;
    view2131624622.setOnClickListener(null);
    view2131624622 = null;
    view2131624621.setOnClickListener(null);
    view2131624621 = null;

    this.target = null;
  }
}
