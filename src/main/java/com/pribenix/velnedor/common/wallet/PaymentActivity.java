/*
 * Runs a balance recharge. It reads the account id, account type and amount from the launching
 * intent, shows the amount, and asks the server to create a recharge order. The order's payment
 * channels become tappable rows, and the first row starts out selected. Confirming sends a pay
 * request for the selected channel and the order's number. For Alipay, the returned pay info goes
 * to the Alipay SDK on a background thread. For WeChat, the returned parameters are handed to
 * ActivityHelper.startWeChatPay, and the outcome arrives later as a WechatPayEvent through
 * onEvent. Before either success path opens RechargeSuccessActivity, its static amount is set.
 */
package com.pribenix.velnedor.common.wallet;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.pribenix.android.framework.hybrid.HybridModel;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.PayApi;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.entities.pay.AlipayEntity;
import com.pribenix.velnedor.entities.pay.MadeOrderEntity;
import com.pribenix.velnedor.entities.pay.PayResult;
import com.pribenix.velnedor.entities.pay.WeiXinEntity;
import com.pribenix.velnedor.event.WechatPayEvent;
import com.pribenix.velnedor.helper.ActivityHelper;
import com.pribenix.velnedor.utils.NumberUtils;
import com.pribenix.velnedor.utils.ProgressDialogUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * Describe : 支付
 */

public class PaymentActivity extends YMCBaseActivity {

    /**
     * Holds one inflated row per payment channel. Row clicks walk its children to reset every
     * check mark.
     */
    @BindView(R.id.ll_payMethod)
    LinearLayout llPayMethod;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * 账户id
     */
    String accountId;
    /**
     * 账户类型
     */
    String accountType;
    /**
     * 金额
     */
    String amount;


    /**
     * Set by madeOrder's success callback. initPayment reads its channel list, and pay() reads its
     * order number.
     */
    MadeOrderEntity madeOrderEntity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addReturnAction();
        // The amount is sent to the server with the order and is later copied into
        // RechargeSuccessActivity.amount.
        accountId = getIntent().getStringExtra("accountId");
        accountType = getIntent().getStringExtra("accountType");
        amount = getIntent().getStringExtra("amount");

        setContentView(R.layout.payment_view);
        // Binding has to follow setContentView, because the bound views come from that layout and
        // tvAmount is used next.
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(amount)) {
            // The amount label is only filled when the intent carried an amount, with "元"
            // appended.
            tvAmount.setText(NumberUtils.keepTwoDot(amount) + "元");
        }
        tvTitle.setText("余额充值:");
        // The guard avoids registering twice. Registration is what lets onEvent receive
        // WechatPayEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The order request runs after binding, because its success callback adds rows to
        // llPayMethod.
        madeOrder();
    }


    /**
     * 初始化支付方式
     */
    private void initPayment() {
        // With no order or an empty channel list, no rows are added and paySelect stays null, so
        // sureClick only shows the "choose a method" toast.
        if (madeOrderEntity != null && madeOrderEntity.getPaymentChannels() != null && madeOrderEntity.getPaymentChannels().size() > 0) {
            for (int j = 0; j < madeOrderEntity.getPaymentChannels().size(); j++) {
                MadeOrderEntity.PaymentChannelsEntity bean = madeOrderEntity.getPaymentChannels().get(j);
                View view = LayoutInflater.from(this).inflate(R.layout.payment_item_view, null);
                ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);

                if (!TextUtils.isEmpty(bean.getChannelName())) {
                    tv_name.setText(bean.getChannelName());
                }

                //两种支付方式
                if (TextUtils.equals("weixin", bean.getChannelCode())) {
                    iv_logo.setBackgroundResource(R.mipmap.icon_wechat_pay);
                } else if (TextUtils.equals("alipay", bean.getChannelCode())) {
                    iv_logo.setBackgroundResource(R.mipmap.icon_alipay);
                }

                // The first row is preselected. For channels [alipay, weixin], paySelect is
                // "alipay" before any tap.
                if (j == 0) {
                    iv_check.setBackgroundResource(R.mipmap.payment_select_checked);
                    paySelect = bean.getChannelCode();
                }
                // The tag carries the channel code, so the click listener can read it back from
                // the tapped view without an index.
                view.setTag(bean.getChannelCode());
                llPayMethod.addView(view);

                // Every row is first reset to the unchecked icon, then only the tapped one is
                // checked, so a single check mark shows at a time.
                view.setOnClickListener(v -> {
                    for (int i = 0; i < llPayMethod.getChildCount(); i++) {
                        ImageView ivc = (ImageView) llPayMethod.getChildAt(i).findViewById(R.id.iv_check);
                        ivc.setBackgroundResource(R.mipmap.payment_select_normal);
                    }
                    ImageView check = (ImageView) v.findViewById(R.id.iv_check);
                    check.setBackgroundResource(R.mipmap.payment_select_checked);
                    paySelect = (String) v.getTag();
                });

            }
        }


    }

    /**
     * Code of the selected channel, written by initPayment and by row clicks, and read by
     * sureClick and pay().
     */
    String paySelect;

    @OnClick(R.id.tv_sure)
    public void sureClick() {
        // This stays empty when no channel rows were built.
        if (TextUtils.isEmpty(paySelect)) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_LONG).show();
        } else {
            pay();
        }
    }


    /**
     * 充值制单
     */
    public void madeOrder() {
        // Both callbacks below dismiss this dialog.
        ProgressDialogUtils.show(this);
        HashMap<String, String> map = new HashMap<>();
        // The business type and tag are fixed values. The amount and account fields come from the
        // intent extras.
        map.put("userID", LoginHelper.getUserId());
        map.put("bizType", "YMC_USER_RECHARGE");
        map.put("amount", amount);
        map.put("accountID", accountId);
        map.put("accountType", accountType);
        map.put("tag", "WITHDRAWABLE");

        // On success the order is kept for pay(), which needs its order number. On failure the
        // dialog is dismissed and a toast tells the user, so no rows appear.
        new Retrofit().create(PayApi.class)
                .madeOrder(map)
                .onSuccess((Action1<MadeOrderEntity>) madeOrderEntity -> {
                    ProgressDialogUtils.dismiss();
                    this.madeOrderEntity = madeOrderEntity;
                    // initPayment is called after the entity is stored, since it reads
                    // this.madeOrderEntity.
                    initPayment();
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException error) {
                        ProgressDialogUtils.dismiss();
                        Toast.makeText(PaymentActivity.this, "充值制单失败，请重试", Toast.LENGTH_LONG).show();
                    }
                })
                .execute();
    }

    /**
     * 支付
     */
    public void pay() {
        // Each branch's callbacks dismiss this dialog.
        ProgressDialogUtils.show(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("payChannelCode", paySelect);
        map.put("bizType", "YMC_USER_RECHARGE");

        // A request is sent only for "weixin" or "alipay". Each uses its own endpoint, with the
        // order number from madeOrder.
        if (paySelect.equals("weixin")) {
            new Retrofit().create(PayApi.class)
                    .payWeixin(madeOrderEntity.getOrderNo(), map)
                    .onSuccess((Action1<WeiXinEntity>) weixinEntity -> {
                        ProgressDialogUtils.dismiss();
                        weixinPay(weixinEntity);
                    })
                    .onFailure(new Action1<CallException>() {
                        @Override
                        public void call(CallException error) {
                            // On failure only the dialog is closed, leaving the user on this
                            // screen to choose again.
                            ProgressDialogUtils.dismiss();
                        }
                    })
                    .execute();
        } else if (paySelect.equals("alipay")) {
            new Retrofit().create(PayApi.class)
                    .payAlipay(madeOrderEntity.getOrderNo(), map)
                    .onSuccess((Action1<AlipayEntity>) alipayEntity -> {
                        ProgressDialogUtils.dismiss();
                        // The SDK is started only when the response carries non-empty pay info.
                        if (alipayEntity != null && !TextUtils.isEmpty(alipayEntity.getPayInfo())) {
                            alipay(alipayEntity.getPayInfo());
                        }
                    })
                    .onFailure(new Action1<CallException>() {
                        @Override
                        public void call(CallException error) {
                            ProgressDialogUtils.dismiss();
                        }
                    })
                    .execute();
        }
    }


    /**
     * 支付宝支付
     *
     * @param orderInfo
     */
    private void alipay(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs in doInBackground.
        // onPostExecute then runs on the main thread, where toasts and startActivity are called.
        AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                PayTask alipay = new PayTask(PaymentActivity.this);
                return alipay.pay(orderInfo);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The static amount is set before the success check, because
                // RechargeSuccessActivity reads it in onCreate.
                RechargeSuccessActivity.amount = amount;
                // PayResult parses the raw SDK result string. isPaySuc picks between opening the
                // success screen and showing the result text.
                PayResult payResult = new PayResult(result);
                if (payResult.isPaySuc()) {
                    Toast.makeText(PaymentActivity.this, "支付宝支付成功！", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(PaymentActivity.this, RechargeSuccessActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // On failure the result text is shown and this screen stays open.
                    Toast.makeText(PaymentActivity.this, payResult.getResult(), Toast.LENGTH_LONG).show();
                }
            }
        };
        task.execute();
    }

    /**
     * 微信支付
     *
     * @param weiEntity
     */
    private void weixinPay(WeiXinEntity weiEntity) {
        // A null response does nothing.
        if (weiEntity != null) {
            // The amount is stored now, because the success screen is opened later from onEvent
            // after WeChat returns.
            RechargeSuccessActivity.amount = amount;
            HybridModel hybridModel = new HybridModel();
            HashMap<String, String> map = new HashMap<>();
            map.put("partnerId", weiEntity.getPartnerId());
            map.put("prepayId", weiEntity.getPrepayId());
            map.put("nonceStr", weiEntity.getNonceStr());
            map.put("timeStamp", weiEntity.getTimeStamp());
            map.put("paySign", weiEntity.getPaySign());
            // onEvent acts only on events whose isFrom is "recharge", matching this marker.
            map.put("isFrom", "recharge");


            hybridModel.setData(map);
            ActivityHelper.startWeChatPay(this, hybridModel);
        }
    }


    /**
     * 微信支付成功回调事件
     *
     * @param event
     */
    public void onEvent(WechatPayEvent event) {
        // EventBus calls this by its onEvent name convention. Failed payments, and events with
        // another isFrom, are ignored.
        if (event != null && event.isPaySuccess()) {
            String isFrom = event.isFrom;
            if (!TextUtils.isEmpty(isFrom) && TextUtils.equals(isFrom, "recharge")) {
                Intent intent = new Intent(this, RechargeSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }


}
