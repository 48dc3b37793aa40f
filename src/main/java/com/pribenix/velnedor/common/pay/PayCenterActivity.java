/*
 * Lets a user pay for an order whose number arrives in the launching Intent. onCreate fetches the
 * amount due, the account balance and the offered channels from the pay service, and
 * setUpPayChannels builds one selectable row per channel. The submit button then asks the service
 * for a payment packet for the chosen channel. goToPay hands that packet to the Alipay SDK or to a
 * WeChat pay screen, or reads it as a balance-payment outcome; every finished payment opens
 * PayResultActivity. The selection lives in mPayChannelCode and ivLastSelected, which the row
 * listeners and the submit button share. WeChat results come back through EventBus, which is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.pribenix.velnedor.common.pay;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.sina.weibo.sdk.utils.UIUtils;
import com.squareup.okhttp.Response;
import com.pribenix.android.framework.hybrid.HybridModel;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.network.response.ErrorResult;
import com.pribenix.android.framework.network.response.IParseResponse;
import com.pribenix.android.framework.network.response.RestResponse;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.PayApi;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.entities.pay.PayInfoEntity;
import com.pribenix.velnedor.entities.pay.PayInfoParamEntity;
import com.pribenix.velnedor.entities.pay.PayOrderEntity;
import com.pribenix.velnedor.entities.pay.PayOrderParamEntity;
import com.pribenix.velnedor.entities.pay.PayResult;
import com.pribenix.velnedor.entities.pay.PayWithWeChatEntity;
import com.pribenix.velnedor.event.WechatPayEvent;
import com.pribenix.velnedor.helper.ActivityHelper;
import com.pribenix.velnedor.utils.ConstantsUtil;
import com.pribenix.velnedor.views.loadingview.LoadingFailLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 支付中心
 */
@PageEvent(pageId = "PayCenter", pageName = "支付中心")
public class PayCenterActivity extends YMCBaseActivity implements
        LoadingFailLayout.OnReloadCallbackListener {
    private final String TAG = "PayCenterActivity";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.ll_pay_method)
    LinearLayout mLlPayMethod;
    @BindView(R.id.tv_submit)
    Button mTvSubmit;

    private String mOrderNumber;//订单号
    /**
     * Intent extra key read in onCreate. If the caller puts no order number under it, the screen
     * closes at once.
     */
    public static final String PARAM_ORDER_NUMBER = "OrderNumber";
    /**
     * Taken from the pay info response and compared with mAccountBalance to decide whether the
     * balance row can be chosen.
     */
    private double mPayCount;//支付金额
    /**
     * Only passed on to PayResultActivity.
     */
    private int mOrderSource;//订单来源
    private double mAccountBalance;//账户余额
    /**
     * Channel ids as the service returns them. The switch in setUpPayChannels and the dispatch in
     * goToPay both compare against these.
     */
    private final int PAY_TYPE_WECHAT = 14;//微信
    private final int PAY_TYPE_ALIPAY = 15;//支付宝
    private final int PAY_TYPE_BALANCE = 4;//余额

    /**
     * Sent as the channel id in getPayParam. The submit button refuses to proceed while it is -1.
     */
    private int mPayChannelCode = -1;//支付方式 4：余额支付  14:微信支付  15：支付宝  -1：未选择
    /**
     * Sent unchanged with both requests.
     */
    private int mPlatformType = 5;//平台类型

    /**
     * Check image of the selected row, or null when no row is selected. Row click handlers compare
     * against it to move the check mark from the old row to the new one.
     */
    private ImageView ivLastSelected;//当前选中支付方式的勾选图片

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_center);
        ButterKnife.bind(this);
        initViews();
        // The guard avoids registering twice, which EventBus rejects for a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mOrderNumber = getIntent().getStringExtra(PARAM_ORDER_NUMBER);
        LogUtils.e(TAG, mOrderNumber);
        // finish does not end this method. The second check is what keeps getOrderInfo from
        // running with an empty number.
        if (TextUtils.isEmpty(mOrderNumber)) {
            Toast.makeText(this, "订单号为空", Toast.LENGTH_LONG).show();
            finish();
        }
        if (!TextUtils.isEmpty(mOrderNumber)) {
            getOrderInfo();
        }

    }

    /**
     * 初始化View
     */
    private void initViews() {
        addReturnAction();
        getActionTitleBar().setTitle(getString(R.string.pay_actionbar_title));

        // Reload taps on the failure page arrive in reloadCallback, which repeats getOrderInfo.
        getLoadingFailLayout().setListener(this);//加载失败页面的重新加载回调
        //点击支付按钮
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mPayChannelCode == -1){
                    Toast.makeText(PayCenterActivity.this,"请选择支付方式",Toast.LENGTH_LONG).show();
                } else {
                    getPayParam();
                }
            }
        });

    }

    /**
     * 获取订单信息
     */
    private void getOrderInfo() {
        // The dialog opened here is closed by setUpPayChannels on success, or directly in each
        // failure branch.
        showProgressDialog();
        PayInfoParamEntity paramEntity = new PayInfoParamEntity();
        paramEntity.setOrderNumber(mOrderNumber);
        paramEntity.setPlatformType(mPlatformType);
        new Retrofit()
                .setOthBaseUrl(ConstantsUtil.payDomain)
                .create(PayApi.class, new DotNetResponseParser())
                .getPayInfo(paramEntity)
                .onSuccess(new Action1<PayInfoEntity>() {
                    @Override
                    public void call(PayInfoEntity entity) {
                        if (entity != null && entity.isSuccess()) {
                            // Hides the failure page, which may still be showing when this is a
                            // reload.
                            showLoadingFailLayout(false);
                            PayInfoEntity.ResultEntity result = entity.getResult();
                            // Amount and balance must be stored before setUpPayChannels runs,
                            // because its balance row compares them.
                            mPayCount = result.getPayAmount();
                            mAccountBalance = result.getAccountBalance();
                            mOrderSource = result.getOrderSource();
                            mTvAmount.setText(String.valueOf(mPayCount));//支付金额
                            List<PayInfoEntity.ResultEntity.PayChannelsEntity> payChannels = result.getPayChannels();
                            setUpPayChannels(payChannels);

                        } else {
                            // Shows the failure page, with the server's message when one is given.
                            // Its reload button comes back through getOrderInfo.
                            showLoadingFailLayout(true);
                            if (entity.getError() != null) {
                                String message = entity.getError().getMessage();
                                getLoadingFailLayout().setErrorMessage(message);
                            }
                            dismissProgressDialog();
                        }
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        UIUtils.showToast(PayCenterActivity.this, e.getAlertMessage(), Toast.LENGTH_SHORT);

                        showLoadingFailLayout(true);
                        dismissProgressDialog();
                    }
                })
                .execute();

    }

    /**
     * 设置所有的支付渠道
     */
    private void setUpPayChannels(List<PayInfoEntity.ResultEntity.PayChannelsEntity> channels) {
        // Clearing the old rows and ivLastSelected lets a reload rebuild the list from scratch.
        // Default selection follows list order. The balance row is preselected when the balance
        // covers the amount. The Alipay row is preselected only if no row was selected before it.
        // WeChat and any other id are never preselected.
        mLlPayMethod.removeAllViews();
        ivLastSelected = null;//重置选中的勾选图片
        for (int i = 0; i < channels.size(); i++) {
            final PayInfoEntity.ResultEntity.PayChannelsEntity payChannelsEntity = channels.get(i);
            boolean isSelected = false;//判断该支付方式是否选中，默认不选中
            //初始化布局
            final View payChannelView = LayoutInflater.from(this).inflate(R.layout.item_pay_channel, null);
            ImageView ivLogo = ((ImageView) payChannelView.findViewById(R.id.iv_logo));
            TextView tvName = ((TextView) payChannelView.findViewById(R.id.tv_name));
            TextView tvAccountBalance = ((TextView) payChannelView.findViewById(R.id.tv_account_balance));
            final ImageView ivCheck = ((ImageView) payChannelView.findViewById(R.id.iv_check));

            //设置需要显示的值
            switch (payChannelsEntity.getId()){
                case PAY_TYPE_BALANCE://余额
                    ivLogo.setImageResource(R.mipmap.icon_balance);
                    // Example: a balance of 100.0 against an amount of 80.0 shows the balance and
                    // selects this row. A balance of 50.0 shows the not-enough text, hides the
                    // check and disables the row.
                    if (mAccountBalance >= mPayCount) {//余额大于等于支付金额
                        tvAccountBalance.setText(String.valueOf(mAccountBalance));
                        mPayChannelCode = payChannelsEntity.getId();
                        isSelected = true;
                        ivLastSelected = ivCheck;
                    } else {//余额小于支付金额
                        tvAccountBalance.setText(getString(R.string.balance_not_enough));
                        tvAccountBalance.setVisibility(View.VISIBLE);
                        ivCheck.setVisibility(View.GONE);
                        payChannelView.setClickable(false);
                        // setOnClickListener below makes the row clickable again, but the disabled
                        // state still keeps taps from reaching the listener, so this row can never
                        // be chosen.
                        payChannelView.setEnabled(false);
                    }
                    break;
                case PAY_TYPE_ALIPAY://支付宝
                    ivLogo.setImageResource(R.mipmap.icon_alipay);
                    if (ivLastSelected == null) {//尚未选中其他方式时默认选中
                        mPayChannelCode = payChannelsEntity.getId();
                        ivLastSelected = ivCheck;
                        isSelected = true;
                    }
                    break;
                case PAY_TYPE_WECHAT://微信
                    ivLogo.setImageResource(R.mipmap.icon_wechat_pay);
                    // Ids other than the three constants get a name and a check image but no logo.
                    break;
            }

            tvName.setText(payChannelsEntity.getName());//支付方式名称
            ivCheck.setImageResource(isSelected ? R.mipmap.payment_select_checked : R.mipmap.payment_select_normal);

            payChannelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing. Otherwise the old
                    // check is cleared, and this row's id becomes the one sent on submit.
                    if (ivLastSelected != ivCheck) {
                        if (ivLastSelected != null) {
                            ivLastSelected.setImageResource(R.mipmap.payment_select_normal);
                        }
                        ivCheck.setImageResource(R.mipmap.payment_select_checked);
                        ivLastSelected = ivCheck;
                        mPayChannelCode = payChannelsEntity.getId();
                    }
                }
            });
            mLlPayMethod.addView(payChannelView);

        }
        // Closes the dialog from getOrderInfo. With an empty channel list the loop is skipped and
        // only this runs.
        dismissProgressDialog();
    }

    /**
     * 获取支付参数
     */
    private void getPayParam() {
        // Reached only from the submit button, once a channel is chosen. A successful body with a
        // result goes to goToPay, and an unsuccessful one shows the server's error. Both callbacks
        // close the dialog.
        showProgressDialog();
        LogUtils.e(TAG, mPayChannelCode + "获取支付方式");
        PayOrderParamEntity payOrderParam = new PayOrderParamEntity();
        payOrderParam.setOrderNo(mOrderNumber);
        payOrderParam.setPlatformType(mPlatformType);
        payOrderParam.setPayChannelId(mPayChannelCode);
        new Retrofit()
                .setOthBaseUrl(ConstantsUtil.payDomain)
                .create(PayApi.class, new DotNetResponseParser())
                .getPayOrderInfo(payOrderParam)
                .onSuccess(new Action1<PayOrderEntity>() {
                    @Override
                    public void call(PayOrderEntity entity) {
                        if (entity.isSuccess() && entity.getResult() != null) {
                            PayOrderEntity.ResultEntity result = entity.getResult();
                            goToPay(result);
                        }
                        if (!entity.isSuccess() && entity.getError() != null) {
                            UIUtils.showToast(PayCenterActivity.this, entity.getError().getMessage(), Toast.LENGTH_SHORT);
                        }
                        dismissProgressDialog();
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        UIUtils.showToast(PayCenterActivity.this, e.getAlertMessage(), Toast.LENGTH_SHORT);
                        dismissProgressDialog();
                    }
                })
                .execute();

    }

    /**
     * 进行支付
     */
    private void goToPay(PayOrderEntity.ResultEntity entity) {
        // Dispatches on the channel id echoed in the response, not on mPayChannelCode. An id
        // matching none of the three does nothing.
        int payChannelId = entity.getPayChannelId();//支付渠道
        String payPacket = entity.getPayPacket();
        if (PAY_TYPE_ALIPAY == payChannelId) {//支付宝
            alipay(payPacket);
        } else if (PAY_TYPE_WECHAT == payChannelId) {//微信
            // Backslashes are removed before parsing, so an escaped packet such as
            // {\"sign\":\"x\"} becomes {"sign":"x"} for Gson.
            payPacket = payPacket.replace("\\", "");
            PayWithWeChatEntity weChatEntity = GsonUtils.fromJson(payPacket, PayWithWeChatEntity.class);
            wechatPay(weChatEntity);
        } else if (PAY_TYPE_BALANCE == payChannelId) {//账户余额支付,直接跳转支付结果页
            // For balance payment the packet is only a status. Exactly the text success counts as
            // paid. Anything else, including empty, opens the result page as a failure.
            jumpToPayResultActivity(!TextUtils.isEmpty(payPacket) && payPacket.equals("success"));
        }
    }

    /**
     * 支付宝支付
     */
    private void alipay(final String orderInfo) {
        //在后台线程中调用支付
        new AsyncTask<String, Integer, String>() {
            // PayTask.pay blocks until the Alipay flow returns, so it runs off the main thread.
            // onPostExecute then runs on the main thread, where starting an activity and showing a
            // toast are allowed.
            @Override
            protected String doInBackground(String... params) {
                PayTask alipay = new PayTask(PayCenterActivity.this);
                return alipay.pay(orderInfo);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                //解析结果
                PayResult payResult = new PayResult(result);
                // PayResult parses the raw result string. A failed payment opens the result page
                // but leaves this screen beneath it.
                jumpToPayResultActivity(payResult.isPaySuc());//跳转到结果页面,根据支付结果决定是否finish当前Activity
                Toast.makeText(PayCenterActivity.this, payResult.getResult(), Toast.LENGTH_LONG).show();
            }

        }.execute();

    }

    /**
     * 微信支付
     */
    private void wechatPay(PayWithWeChatEntity weiEntity) {
        // A null entity starts nothing and leaves the user on this screen. The six map entries are
        // handed to the WeChat pay screen as its data, and the outcome returns through onEvent.
        if(weiEntity != null){//进入微信支付页面
            HybridModel hybridModel = new HybridModel();
            HashMap<String, String> map = new HashMap<>();
            map.put("nonceStr",weiEntity.getNoncestr());
            map.put("package",weiEntity.getPackageX());
            map.put("partnerId",weiEntity.getPartnerid());
            map.put("paySign",weiEntity.getSign());
            map.put("prepayId",weiEntity.getPrepayid());
            map.put("timeStamp",weiEntity.getTimestamp());
            hybridModel.setData(map);
            ActivityHelper.startWeChatPay(this, hybridModel);
        }
    }


    /**
     * 订阅微信支付回调
     */
    public void onEvent(WechatPayEvent event) {
        // Delivered by EventBus once the WeChat pay screen reports back. The toast appears only on
        // success, but the result page opens either way.
        if (event != null && event.isPaySuccess()) {
            Toast.makeText(PayCenterActivity.this, "微信支付成功！", Toast.LENGTH_SHORT).show();
        }
        jumpToPayResultActivity(event.isPaySuccess());
    }

    /**
     * 跳转结果页
     */
    private void jumpToPayResultActivity(boolean isSuccess) {
        // The extra keys here must match what PayResultActivity reads. Only a success finishes
        // this activity; after a failure it stays below the result page.
        Intent intent = new Intent(PayCenterActivity.this, PayResultActivity.class);
        intent.putExtra("OrderSource", mOrderSource);
        intent.putExtra("OrderNumber", mOrderNumber);
        intent.putExtra("IsPaySuccess", isSuccess);
        startActivity(intent);
        if(isSuccess){//支付成功 finish Activity
            finish();
        }

    }

    @Override
    public void reloadCallback(String curPageUrl) {
        // The page URL is ignored, and a reload always refetches the same order.
        getOrderInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding this destroyed activity or delivering
        // WechatPayEvent to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Turns the raw HTTP reply into a RestResponse. A missing response, a non-2xx status or an
     * empty body becomes an error that carries a fixed message and the HTTP code; for example, a
     * 500 gives code 500, and no response at all gives -1. Any other reply is parsed by Gson into
     * the requested type and wrapped as a success.
     */
    public static class DotNetResponseParser implements IParseResponse {
        @Override
        public <T> RestResponse<T> onParse(Type type, Response rawResponse, String responseStr) {
            RestResponse response;
            final String errorMsg = "获取数据异常，请稍候重试";
            if (rawResponse == null || !rawResponse.isSuccessful() || TextUtils.isEmpty(responseStr)) {
                ErrorResult result = new ErrorResult();
                result.setErrorMessage(errorMsg);
                result.setAlertMessage(errorMsg);
                result.setErrorCode((rawResponse == null) ? -1 : rawResponse.code());
                response = RestResponse.error(result, rawResponse);
            } else {
                T parsedResponse = GsonUtils.fromJson(responseStr, type);
                LogUtils.e(".NET返回结果信息 ", parsedResponse.toString());
                response = RestResponse.success(parsedResponse, rawResponse);
            }
            return response;
        }
    }
}
