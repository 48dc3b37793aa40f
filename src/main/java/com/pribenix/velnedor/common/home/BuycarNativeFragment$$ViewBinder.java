/*
 * Fills the three annotated fields of a BuycarNativeFragment from its view and clears them on
 * unbind.
 */
package com.pribenix.velnedor.common.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.VerticalSwipeRefreshLayout;

/**
 * BuycarNativeFragment绑定类
 */
public class BuycarNativeFragment$$ViewBinder<T extends BuycarNativeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Fails if the layout lacks swp_refresh; castView then casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.swp_refresh, "field 'swpRefresh'");
        target.swpRefresh = finder.castView(view, R.id.swp_refresh, "field 'swpRefresh'");
        view = finder.findRequiredView(source, R.id.app_name, "field 'appName'");
        target.appName = finder.castView(view, R.id.app_name, "field 'appName'");
        view = finder.findRequiredView(source, R.id.search_title, "field 'searchTitle'");
        target.searchTitle = finder.castView(view, R.id.search_title, "field 'searchTitle'");
    }

    @Override
    public void unbind(T target) {
        target.swpRefresh = null;
        target.appName = null;
        target.searchTitle = null;
    }
}
