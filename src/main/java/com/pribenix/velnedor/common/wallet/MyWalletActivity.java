/*
 * Shows the logged-in user's wallet total and opens the record list, withdrawal and recharge
 * screens. initData runs on every onResume and each time a RechargeEvent arrives on EventBus. It
 * picks the account with auth "7" and type "1", sums its item balances into the total, keeps the
 * WITHDRAWABLE balance, and saves the account type and ID to shared preferences. The click
 * handlers read the cashEntity and withdrawalAmount fields that initData leaves behind. EventBus
 * registration is made in onCreate and removed in onDestroy.
 */
package com.pribenix.velnedor.common.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.views.clickshow.ClickShowRelativeLayout;
import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.WalletApi;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.entities.wallet.CashEntity;
import com.pribenix.velnedor.event.RechargeEvent;
import com.pribenix.velnedor.utils.NumberUtils;
import com.pribenix.velnedor.utils.ProgressDialogUtils;
import com.pribenix.velnedor.utils.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.functions.Action1;

/**
 * 我的钱包
 */
public class MyWalletActivity extends YMCBaseActivity {

    @BindView(R.id.wallet_list)
    ClickShowRelativeLayout walletList;
    @BindView(R.id.tv_allAmount)
    TextView tvAllAmount;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    /**
     * The matched account from a successful load, null until one is found. It is never reset, so a
     * later load with no match keeps the earlier account.
     */
    CashEntity cashEntity;
    String withdrawalAmount;
    @BindView(R.id.tv_tx)
    ClickShowTextView tvTx;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageId("wallet_page");
        // Stops the same subscriber from being registered with EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        addReturnAction();
        getActionTitleBar().setTitle("我的钱包");

        setContentView(R.layout.wallet_view);
        ButterKnife.bind(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means the total is refreshed after returning from the
        // withdrawal or recharge screen.
        initData();


    }

    @OnClick(R.id.wallet_list)
    public void walletListClick() {
        Intent intent = new Intent(this, MyBandCardListActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.tv_tx)
    public void txClick() {
        // Taps do nothing until a matching account has loaded. withdrawalAmount is "0" if the last
        // load found no WITHDRAWABLE item.
        if (cashEntity != null) {
            Intent intent = new Intent(MyWalletActivity.this, WithdrawalsActivity.class);
            intent.putExtra("amount", withdrawalAmount);
            intent.putExtra("accountId", cashEntity.getAccountID()+"");
            intent.putExtra("accountType", cashEntity.getAccountType());

            startActivity(intent);
        }

    }

    @OnClick(R.id.tv_cz)
    public void czClick() {

        if (cashEntity != null) {
            Intent intent = new Intent(MyWalletActivity.this, RechargeActivity.class);
            intent.putExtra("accountId", cashEntity.getAccountID()+"");
            intent.putExtra("accountType", cashEntity.getAccountType());
            startActivity(intent);
        }
    }

    public void initData() {
        ProgressDialogUtils.show(this);
        String customerId = LoginHelper.getUserId();
        new Retrofit().create(WalletApi.class).getMyWallet(customerId)

                .onSuccess(cashEntityS -> {
                    ProgressDialogUtils.dismiss();
                    // If several accounts match, the last one in the list wins.
                    for (CashEntity bean : cashEntityS) {
                        if (bean.getAuth().equals("7")) {
                            if (bean.getAccountType().equals("1")) {
                                cashEntity = bean;
                            }
                        }
                    }
                    // Both values are reset on each load. Example: balances "10.00" and "5.50",
                    // where the second is tagged WITHDRAWABLE, give allAmount 15.5 and
                    // withdrawalAmount "5.50".
                    double allAmount = 0.0;
                    withdrawalAmount = "0";
                    if (cashEntity != null) {
                        if (cashEntity.getAccountItemList() != null && cashEntity.getAccountItemList().size() > 0) {
                            for (CashEntity.AccountItemListEntity bean : cashEntity.getAccountItemList()) {
                                if (bean.getTag().equals("WITHDRAWABLE")) {
                                    withdrawalAmount = bean.getBalance();
                                }
                                // Every item counts toward the total, not only the withdrawable
                                // one.
                                allAmount += Double.parseDouble(bean.getBalance());

                            }

                        }

                    }
                    // Set before the null check, so with no matching account the total shows 0.0
                    // formatted by keepTwoDot.
                    tvAllAmount.setText(NumberUtils.keepTwoDot(allAmount + ""));
                    if (cashEntity == null) {
                        // Without a matching account, the name and saved preferences are left
                        // unchanged.
                        return;
                    }
                    if (!TextUtils.isEmpty(cashEntity.getName()))
                        tvName.setText(cashEntity.getName() + "(元)");
                    if (!TextUtils.isEmpty(cashEntity.getAccountType())) {
                        SharedPreferencesUtil.setParam(MyWalletActivity.this, "accountType", cashEntity.getAccountType());
                    }
                    if (!TextUtils.isEmpty(cashEntity.getAccountID())) {
                        // MyBandCardListActivity reads this "accountId" value for its
                        // payment-details request.
                        SharedPreferencesUtil.setParam(MyWalletActivity.this, "accountId", cashEntity.getAccountID());
                    }

                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        ProgressDialogUtils.dismiss();
                        // A failure is only logged, so the views keep the values from the previous
                        // load.
                        LogUtils.e(e.getErrorCode() + "", e.getErrorMessage());
                    }
                }).execute();
    }

    /**
     * EventBus in the de.greenrobot package delivers events to methods named onEvent by
     * convention, so this name must stay.
     */
    public void onEvent(RechargeEvent event) {
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching, and reloading into, an activity that has been
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
