/*
 * Binds the nine views of the brand search screen from a root view into the activity's
 * package-visible fields and sets them all back to null on unbind. Each lookup uses
 * findRequiredViewAsType, which fails when an id is absent or the view has another type. After
 * unbind the target reference is dropped, so a second unbind throws.
 */
package com.pribenix.velnedor.common.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velterio.FlowLayout;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.loadingview.LoadingFailLayout;

public class SearchBrandActivity_ViewBinding<T extends SearchBrandActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchBrandActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string only names the field in the error message raised for a missing or mistyped
    // view.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mFlowRecentSearch = Utils.findRequiredViewAsType(source, R.id.flow_recent_search, "field 'mFlowRecentSearch'", FlowLayout.class);
    target.mFlowHotCar = Utils.findRequiredViewAsType(source, R.id.flow_hot_car, "field 'mFlowHotCar'", FlowLayout.class);
    target.mLlSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'mLlSearchHistory'", LinearLayout.class);
    target.mRvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mRvSearchResult'", RecyclerView.class);
    target.mLlHotCar = Utils.findRequiredViewAsType(source, R.id.ll_hot_car, "field 'mLlHotCar'", LinearLayout.class);
    target.mSearchLoadingFail = Utils.findRequiredViewAsType(source, R.id.search_loading_fail, "field 'mSearchLoadingFail'", LoadingFailLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field keeps the activity from holding its views after unbind; the fields are
    // cleared in the order they were bound.
    target.mEtSearch = null;
    target.mLlSearch = null;
    target.mTvCancel = null;
    target.mFlowRecentSearch = null;
    target.mFlowHotCar = null;
    target.mLlSearchHistory = null;
    target.mRvSearchResult = null;
    target.mLlHotCar = null;
    target.mSearchLoadingFail = null;

    // With the target gone, the check at the top of unbind turns any repeat call into an
    // IllegalStateException.
    this.target = null;
  }
}
