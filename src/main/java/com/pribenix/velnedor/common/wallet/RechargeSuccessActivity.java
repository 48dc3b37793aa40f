/*
 * Shows the recharge amount that PaymentActivity stored in the static amount before launching this
 * screen. The confirm button posts a RechargeEvent so subscribers learn a recharge finished, then
 * closes.
 */
package com.pribenix.velnedor.common.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.event.RechargeEvent;
import com.pribenix.velnedor.utils.NumberUtils;

import de.greenrobot.event.EventBus;

public class RechargeSuccessActivity extends YMCBaseActivity {
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_sure)
    ClickShowTextView tvSure;

    /**
     * Written by PaymentActivity and read in onCreate. It is not cleared here, so it holds until
     * overwritten.
     */
    public static String amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("充值");

        setContentView(R.layout.recharge_success_view);
        ButterKnife.bind(this);

        // Without a stored amount the label keeps its layout text.
        if (!TextUtils.isEmpty(amount)) {
            tvAmount.setText(NumberUtils.keepTwoDot(amount) + "元");
        }

    }

    @OnClick(R.id.tv_sure)
    public void sureClick() {
        // The event is posted before finish, so subscribers are notified as this screen closes.
        EventBus.getDefault().post(new RechargeEvent());
        finish();
    }
}
