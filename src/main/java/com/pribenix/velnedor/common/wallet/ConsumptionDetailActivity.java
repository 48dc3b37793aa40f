/*
 * Shows one wallet transaction passed in the "bean" extra, filling in amount, time, description
 * and balance and relabeling the screen by transaction type. Nothing is fetched, so with no extra
 * the layout text stays as it is. Each value is written only when it is non-empty, and a missing
 * field keeps whatever text the layout defines.
 */
package com.pribenix.velnedor.common.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.entities.wallet.CashrecordsEntity;
import com.pribenix.velnedor.utils.NumberUtils;

public class ConsumptionDetailActivity extends YMCBaseActivity {
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    CashrecordsEntity cashOperationEntity;
    @BindView(R.id.tv_amountTitle)
    TextView tvAmountTitle;
    @BindView(R.id.tv_dateTitle)
    TextView tvDateTitle;
    @BindView(R.id.tv_typeTitle)
    TextView tvTypeTitle;
    @BindView(R.id.tv_balanceTitle)
    TextView tvBalanceTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addReturnAction();
        // This is the default title; a recognised type id below replaces it.
        this.setTitle("消费详情");
        this.setContentView(R.layout.consumption_detail_view);
        ButterKnife.bind(this);
        // The extra must be a CashrecordsEntity; any other Serializable stored under "bean" throws
        // ClassCastException at this cast.
        cashOperationEntity = (CashrecordsEntity) getIntent().getSerializableExtra("bean");
        if (cashOperationEntity != null) {
            if (!TextUtils.isEmpty(cashOperationEntity.getAmount())) {
                // Money values show a yuan sign before the NumberUtils.keepTwoDot result, and the
                // time shown is lastModifyTime, not the createTime the record list uses.
                tvAmount.setText("￥" + NumberUtils.keepTwoDot(cashOperationEntity.getAmount()));
            }
            if (!TextUtils.isEmpty(cashOperationEntity.getLastModifyTime())) {
                tvDate.setText(cashOperationEntity.getLastModifyTime());
            }
            if (!TextUtils.isEmpty(cashOperationEntity.getBusinessDescription())) {
                tvType.setText(cashOperationEntity.getBusinessDescription());
            }
            if (!TextUtils.isEmpty(cashOperationEntity.getBalance())) {
                tvBalance.setText("￥" + NumberUtils.keepTwoDot(cashOperationEntity.getBalance()));
            }
            // "2" is consumption, "3" is refund, and "4" is recharge. Any other id, or none, keeps
            // the layout titles and the title set earlier.
            if ("2".equals(cashOperationEntity.getTransactionTypeID())) {
                setTitle("消费详情");
                tvAmountTitle.setText("消费金额");
                tvDateTitle.setText("消费时间");
                tvTypeTitle.setText("消费类型");
            } else if ("3".equals(cashOperationEntity.getTransactionTypeID())) {
                setTitle("退款详情");
                tvDateTitle.setText("退款时间");
                tvAmountTitle.setText("退款金额");
                tvTypeTitle.setText("退款类型");
            } else if ("4".equals(cashOperationEntity.getTransactionTypeID())) {
                setTitle("充值详情");
                tvDateTitle.setText("充值时间");
                tvAmountTitle.setText("充值金额");
                // For recharge, the type row names the payment method instead of a type.
                tvTypeTitle.setText("支付方式");
            }
        }

    }

}
