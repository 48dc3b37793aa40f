/*
 * ButterKnife view binding for RechargeActivity. The constructor fills etAmount and tvSure from
 * the source view and routes debounced tv_sure clicks to sureClick. unbind clears those fields and
 * the listener, and may be called only once.
 */
package com.pribenix.velnedor.common.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.ClearEditText;

/**
 * Describe : 充值viewBinding
 */

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {


    /**
     * Non-null until unbind, which uses null to detect a second call.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View view2131624489;


    @UiThread
    public RechargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is missing.
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", ClearEditText.class);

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


        target.etAmount = null;
        target.tvSure = null;


        view2131624489.setOnClickListener(null);
        view2131624489 = null;


        this.target = null;
    }


}
