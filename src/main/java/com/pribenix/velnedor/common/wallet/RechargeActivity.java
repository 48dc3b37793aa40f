/*
 * Takes a recharge amount and passes it on. onCreate binds the views and reads the account extras.
 * sureClick checks the typed text and then starts PaymentActivity with both extras and the amount,
 * which travels as the trimmed string, not as a number.
 */
package com.pribenix.velnedor.common.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.views.ClearEditText;

/**
 * Describe : 充值. It expects the intent extras "accountId" and "accountType" and passes them, with
 * the amount typed, to PaymentActivity.
 */
public class RechargeActivity extends YMCBaseActivity {

    @BindView(R.id.et_amount)
    ClearEditText etAmount;
    @BindView(R.id.tv_sure)
    ClickShowTextView tvSure;

    String accountId;
    String accountType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("充值");
        addReturnAction();
        setContentView(R.layout.recharge_view);
        // bind runs after setContentView so that et_amount and tv_sure exist to be found.
        ButterKnife.bind(this);

        // A missing extra leaves the field null, and sureClick forwards that null unchanged.
        accountId = getIntent().getStringExtra("accountId");
        accountType = getIntent().getStringExtra("accountType");
    }

    @OnClick(R.id.tv_sure)
    public void sureClick() {
        String amount = etAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            Toast.makeText(this, "请输入充值金额", Toast.LENGTH_LONG).show();
        } else if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) {
            // At most two decimals, as the withdrawal form allows.
            Toast.makeText(this, "充值金额需大于0", Toast.LENGTH_LONG).show();
            // Reached for "0.00", which passes the pattern but parses to 0, and for "1.234" or
            // ".5", which fail the pattern. The pattern runs first, so parseDouble never sees
            // non-numeric text and cannot throw. The field is then cleared for retyping.
            etAmount.setText("");
        } else {
            Intent intent = new Intent(this, PaymentActivity.class);
            intent.putExtra("accountId", accountId);
            intent.putExtra("accountType", accountType);
            intent.putExtra("amount", amount);
            startActivity(intent);
            // finish closes this screen after payment starts, so going back from PaymentActivity
            // does not return to the recharge form.
            finish();
        }
    }
}
