/*
 * Binds a RepaymentPlanFragment's views and click handlers to a layout through ButterKnife. The
 * constructor looks up each required view in source and stores it in the fragment's fields. It
 * also attaches debounced click listeners to three row views, and those listeners call the
 * fragment's handler methods. The three clickable views are kept in fields so that unbind can
 * detach their listeners. unbind then clears every field the constructor set, plus target itself,
 * so it works only once and only after construction.
 */
package com.pribenix.velnedor.common.mycar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.JustifyTextView;

public class RepaymentPlanFragment_ViewBinding<T extends RepaymentPlanFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled. It becomes null once unbind has run, and that is how a
     * second unbind call is detected.
     */
    protected T target;

    /**
     * Row views that received a click listener. They are kept only so unbind can remove the
     * listener and drop the reference.
     */
    private View firstDateView;

    private View firstAmountView;

    private View everyAmountView;

    /**
     * findRequiredViewAsType fails with an exception when the id is missing from source or the
     * view has the wrong class. The quoted string names the field in that error. The layout passed
     * in must therefore contain all sixteen field ids plus the three row ids.
     */
    @UiThread
    public RepaymentPlanFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivBrand = Utils.findRequiredViewAsType(source, R.id.iv_brand, "field 'ivBrand'", ImageView.class);
        target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brandName, "field 'tvBrandName'", TextView.class);
        // The view under this id must be the app's JustifyTextView, not a plain TextView, or the
        // lookup fails.
        target.tvRepayDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_repayDateTitle, "field 'tvRepayDateTitle'", JustifyTextView.class);
        target.tvDateNumber = Utils.findRequiredViewAsType(source, R.id.tv_dateNumber, "field 'tvDateNumber'", TextView.class);
        target.tvSurplusAmount = Utils.findRequiredViewAsType(source, R.id.tv_surplusAmount, "field 'tvSurplusAmount'", TextView.class);
        target.tvSurplusPeriods = Utils.findRequiredViewAsType(source, R.id.tv_surplusPeriods, "field 'tvSurplusPeriods'", TextView.class);
        target.tvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_loanAmount, "field 'tvLoanAmount'", TextView.class);
        target.tvLoanRate = Utils.findRequiredViewAsType(source, R.id.tv_loanRate, "field 'tvLoanRate'", TextView.class);
        target.tvRepaymentPeriods = Utils.findRequiredViewAsType(source, R.id.tv_repaymentPeriods, "field 'tvRepaymentPeriods'", TextView.class);
        target.tvSurplusPeriods2 = Utils.findRequiredViewAsType(source, R.id.tv_surplusPeriods2, "field 'tvSurplusPeriods2'", TextView.class);
        target.tvFirstDate = Utils.findRequiredViewAsType(source, R.id.tv_firstDate, "field 'tvFirstDate'", TextView.class);
        target.tvFirstAmount = Utils.findRequiredViewAsType(source, R.id.tv_firstAmount, "field 'tvFirstAmount'", TextView.class);
        target.tvEveryAmount = Utils.findRequiredViewAsType(source, R.id.tv_everyAmount, "field 'tvEveryAmount'", TextView.class);
        target.tvRepaymentDate = Utils.findRequiredViewAsType(source, R.id.tv_repaymentDate, "field 'tvRepaymentDate'", TextView.class);
        target.tvFinishDate = Utils.findRequiredViewAsType(source, R.id.tv_finishDate, "field 'tvFinishDate'", TextView.class);
        target.llNopayPlan = Utils.findRequiredViewAsType(source, R.id.ll_nopay_plan, "field 'llNopayPlan'", LinearLayout.class);
        // One local is reused for each clickable row. Each value is copied into its own field
        // before the local is reassigned.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_firstDate, "method 'firstDateClick'");
        firstDateView = view;
        // DebouncingOnClickListener ignores clicks that follow one another in quick succession, so
        // a rapid double tap calls firstDateClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.firstDateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_firstAmount, "method 'firstAmountClick'");
        firstAmountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.firstAmountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_everyAmount, "method 'everyAmountClick'");
        everyAmountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.everyAmountClick();
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call because target is nulled at the end. Overrides
     * must call super, as CallSuper marks.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBrand = null;
        target.tvBrandName = null;
        target.tvRepayDateTitle = null;
        target.tvDateNumber = null;
        target.tvSurplusAmount = null;
        target.tvSurplusPeriods = null;
        target.tvLoanAmount = null;
        target.tvLoanRate = null;
        target.tvRepaymentPeriods = null;
        target.tvSurplusPeriods2 = null;
        target.tvFirstDate = null;
        target.tvFirstAmount = null;
        target.tvEveryAmount = null;
        target.tvRepaymentDate = null;
        target.tvFinishDate = null;
        target.llNopayPlan = null;

        // The listeners are removed before the references are dropped. Without that, the rows
        // would keep the anonymous listeners, which capture target.
        firstDateView.setOnClickListener(null);
        firstDateView = null;
        firstAmountView.setOnClickListener(null);
        firstAmountView = null;
        everyAmountView.setOnClickListener(null);
        everyAmountView = null;

        // Cleared last, so any later unbind hits the check above.
        this.target = null;
    }
}
