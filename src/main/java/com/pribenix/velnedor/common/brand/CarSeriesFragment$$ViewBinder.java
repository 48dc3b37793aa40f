/*
 * Wires CarSeriesFragment's loadPage field for ButterKnife: bind finds the required R.id.loadPage
 * view in the source, fails if it is absent, and casts it to LoadingPage; unbind sets the field
 * back to null.
 */
package com.pribenix.velnedor.common.brand;

import android.view.View;

import butterknife.ButterKnife;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.LoadingPage;

public class CarSeriesFragment$$ViewBinder<T extends CarSeriesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.loadPage, "field 'loadPage'");
    target.loadPage = (LoadingPage) finder.castView(view, R.id.loadPage, "field 'loadPage'");
  }

  @Override public void unbind(T target) {
    target.loadPage = null;
  }
}
