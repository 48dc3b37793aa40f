/*
 * ButterKnife view binding for RechargeSuccessActivity. The constructor fills tvAmount and tvSure
 * and sends debounced tv_sure clicks to sureClick. unbind nulls the fields, removes the listener
 * and drops the target, so a second unbind throws.
 */
package com.pribenix.velnedor.common.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;

/**
 * Describe : 充值成功ViewBinding
 */

public class RechargeSuccessActivity_ViewBinding<T extends RechargeSuccessActivity> implements Unbinder {


    /**
     * Non-null until unbind, which uses null to detect a second call.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View view2131624489;


    @UiThread
    public RechargeSuccessActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is missing.
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'sureClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", ClickShowTextView.class);
        view2131624489 = view;
        // The debouncing listener collapses rapid repeated taps, so sureClick is not fired twice
        // at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sureClick();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }


        target.tvAmount = null;
        target.tvSure = null;


        view2131624489.setOnClickListener(null);
        view2131624489 = null;


        this.target = null;
    }


}
