/*
 * Shows the screen confirming a withdrawal. onCreate inflates the layout, binds the tv_sure button
 * through ButterKnife, adds a title-bar text action that only closes the screen, and posts a
 * RechargeEvent on the default EventBus. Tapping the bound button opens CashrecordsActivity and
 * then closes this screen.
 */
package com.pribenix.velnedor.common.wallet;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.android.framework.views.actionbar.TextAction;
import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.event.RechargeEvent;

import de.greenrobot.event.EventBus;

public class WithdrawalsSuccessActivity extends YMCBaseActivity{

    @BindView(R.id.tv_sure)
    ClickShowTextView tvSure;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提现");
        setContentView(R.layout.withdrawals_success_view);
        // Binding must come after setContentView, because the generated binding looks up tv_sure
        // in the inflated layout and throws if it is missing.
        ButterKnife.bind(this);
        TextAction action = new TextAction(this,"完成");
        action.getView().setTextSize(14);
        action.setHorizontalRule(1);
        getActionTitleBar().addAction(action);
        // This is posted on every onCreate, so a recreated activity posts the event again.
        EventBus.getDefault().post(new RechargeEvent());

        action.getView().setOnClickListener(v -> finish());
    }
    @OnClick(R.id.tv_sure)
    public void sureClick(){
        Intent intent = new Intent(this,CashrecordsActivity.class);
        startActivity(intent);
        finish();
    }
}
