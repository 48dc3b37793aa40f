/*
 * Connects AboutActivity's annotated fields and click methods to the views in source. Each
 * required view is found by id, cast to its field's type and stored on target. Each clickable view
 * gets a DebouncingOnClickListener that forwards to the matching method. unbind reverses this by
 * clearing the fields and listeners so that the views no longer reach the activity. It may run
 * only once; a second call throws IllegalStateException.
 */
package com.pribenix.velnedor.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.android.framework.views.clickshow.ClickShowRelativeLayout;
import com.pribenix.velnedor.R;

/**
 * Being generic over T lets a subclass of AboutActivity reuse these bindings.
 */
public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these fields holds one clicked view so that unbind can detach its listener. The six
     * fields match the six click bindings in the constructor.
     */
    private View view2131624050;
    private View view2131624043;
    private View view2131624046;
    private View view2131624058;
    private View view2131624055;
    private View view2131624053;

    @UiThread
    public AboutActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The quoted text names the field in that error.
        target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_versionCode, "field 'tvVersionCode'", TextView.class);
        target.mUpdateText = Utils.findRequiredViewAsType(source, R.id.updateText, "field 'mUpdateText'", TextView.class);
        target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_aboutUs, "field 'tvAboutUs'", TextView.class);
        // Finds the row once, casts it for the field and reuses it for the listener, so the field
        // and the click handler refer to the same view.
        View view = Utils.findRequiredView(source, R.id.rl_aboutUs, "field 'rlAboutUs' and method 'aboutUsClick'");
        target.rlAboutUs = Utils.castView(view, R.id.rl_aboutUs, "field 'rlAboutUs'", ClickShowRelativeLayout.class);
        view2131624043 = view;
        // The debouncing listener ignores rapid repeat taps, so a quick double tap starts only one
        // page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.aboutUsClick();
            }
        });
        target.tvHandOver = Utils.findRequiredViewAsType(source, R.id.tv_handOver, "field 'tvHandOver'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_handOver, "field 'rlHandOver' and method 'handOverClick'");
        target.rlHandOver = Utils.castView(view, R.id.rl_handOver, "field 'rlHandOver'", ClickShowRelativeLayout.class);
        view2131624046 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handOverClick();
            }
        });
        target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.tv_contactUs, "field 'tvContactUs'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_contactUs, "field 'rlContactUs' and method 'contactUsClick'");
        target.rlContactUs = Utils.castView(view, R.id.rl_contactUs, "field 'rlContactUs'", ClickShowRelativeLayout.class);
        view2131624055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contactUsClick();
            }
        });
        target.tvServiceProtocol = Utils.findRequiredViewAsType(source, R.id.tv_serviceProtocol, "field 'tvServiceProtocol'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_serviceProtocol, "field 'rlServiceProtocol' and method 'serviceProtocolClick'");
        target.rlServiceProtocol = Utils.castView(view, R.id.rl_serviceProtocol, "field 'rlServiceProtocol'", ClickShowRelativeLayout.class);
        view2131624058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.serviceProtocolClick();
            }
        });
        // marketPraise has a click method but no field, so it is found with findRequiredView and
        // is never stored on target. umengUpdate below works the same way.
        view = Utils.findRequiredView(source, R.id.marketPraise, "method 'onMarketPraiseClick'");
        view2131624053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMarketPraiseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.umengUpdate, "method 'onUmengUpdateClick'");
        view2131624050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUmengUpdateClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call finds it null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to the views. Code that reads them
        // after unbind gets null.
        target.tvVersionCode = null;
        target.mUpdateText = null;
        target.tvAboutUs = null;
        target.rlAboutUs = null;
        target.tvHandOver = null;
        target.rlHandOver = null;
        target.tvContactUs = null;
        target.rlContactUs = null;
        target.tvServiceProtocol = null;
        target.rlServiceProtocol = null;

        // Removes the listeners before dropping the stored views, so the views can no longer call
        // into target.
        view2131624043.setOnClickListener(null);
        view2131624043 = null;
        view2131624046.setOnClickListener(null);
        view2131624046 = null;
        view2131624055.setOnClickListener(null);
        view2131624055 = null;
        view2131624058.setOnClickListener(null);
        view2131624058 = null;
        view2131624053.setOnClickListener(null);
        view2131624053 = null;
        view2131624050.setOnClickListener(null);
        view2131624050 = null;

        this.target = null;
    }
}
