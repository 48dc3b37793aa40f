/*
 * Attaches the pull-to-refresh list view found in a fragment's root view to the fragment's
 * mPullRefreshLoadMore field, and clears that field again on unbind.
 */
package com.pribenix.velnedor.common.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.refreshloadmoreview.PullRefreshLoadRecyclerView;

public class PlanNativeTabFragment_ViewBinding<T extends PlanNativeTabFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PlanNativeTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is missing or the view is not
    // a PullRefreshLoadRecyclerView.
    target.mPullRefreshLoadMore = Utils.findRequiredViewAsType(source, R.id.pull_refresh_load_more, "field 'mPullRefreshLoadMore'", PullRefreshLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind drops the target after clearing it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullRefreshLoadMore = null;

    this.target = null;
  }
}
