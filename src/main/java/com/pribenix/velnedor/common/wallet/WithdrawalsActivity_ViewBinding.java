/*
 * Connects WithdrawalsActivity's four annotated views by id and sends clicks on the confirm view
 * to sureClick. unbind clears the fields and the listener and may run only once.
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
import com.pribenix.velnedor.views.ClearEditText;

public class WithdrawalsActivity_ViewBinding<T extends WithdrawalsActivity> implements Unbinder {
    protected T target;

    private View tvSureView;

    @UiThread
    public WithdrawalsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has the wrong type. The quoted
        // text names the field in that error.
        target.tvAllAmount = Utils.findRequiredViewAsType(source, R.id.tv_allAmount, "field 'tvAllAmount'", TextView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", ClearEditText.class);
        target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'sureClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", ClickShowTextView.class);
        // The confirm view is kept so unbind can remove its listener.
        tvSureView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a burst of taps calls
        // sureClick once.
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
        // A second unbind throws, because the first one sets target to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAllAmount = null;
        target.etAmount = null;
        target.tvPrompt = null;
        target.tvSure = null;

        tvSureView.setOnClickListener(null);
        tvSureView = null;

        this.target = null;
    }
}
