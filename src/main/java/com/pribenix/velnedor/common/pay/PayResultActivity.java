/*
 * Shows the outcome of a payment. onCreate reads the order number, order source and success flag
 * from the launching intent. initViews then draws a provisional success or failure page from the
 * flag alone. getPayResultInfo asks the pay service for the result details and hands them to
 * updateView, which replaces the button text, tips and button action. A failed request shows the
 * loading-fail layout, whose reload callback repeats the request. The success flag, the resultUrl
 * built from the server's callback address and the params map are shared by these steps, so the
 * request must follow initViews.
 */
package com.pribenix.velnedor.common.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.statistic.EventRecorder;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.PayApi;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.entities.pay.PayResultEntity;
import com.pribenix.velnedor.entities.pay.PayResultParamEntity;
import com.pribenix.velnedor.event.UserInfoUpdateEvent;
import com.pribenix.velnedor.utils.ConstantsUtil;
import com.pribenix.velnedor.utils.PageUtils;
import com.pribenix.velnedor.utils.StringUtils;
import com.pribenix.velnedor.views.loadingview.LoadingFailLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 支付结果界面
 */
@PageEvent(pageId = "paySuccess", pageName = "支付结果")
public class PayResultActivity extends YMCBaseActivity implements LoadingFailLayout.OnReloadCallbackListener {

    private final String TAG = "PayResultActivity";
    @BindView(R.id.iv_result)
    ImageView mIvResult;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_above_tip)
    TextView mTvAboveTip;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_bottom_tip)
    TextView mTvBottomTip;
    private String mOrderNumber;  //订单编号
    private int mOrderSource;//订单源
    private boolean mIsPaySuccess;//是否为支付成功页面(false:支付失败页面)
    /**
     * Intent extra keys read in onCreate; callers put the order number as a String, the source as
     * an int and the result as a boolean.
     */
    public static final String PARAM_ORDER_NUMBER = "OrderNumber";
    public static final String PARAM_ORDER_SOURCE = "OrderSource";
    public static final String PARAM_PAY_RESULT = "IsPaySuccess";

    /**
     * Set only by updateView when the server returns a nonempty callback address; it stays null
     * otherwise, and the success button then opens no page.
     */
    private String resultUrl;   //支付结果URL
    /**
     * Tracking parameters, created once in onCreate and reused on every successful load, where the
     * OrderId entry is overwritten rather than added again.
     */
    private Map<String, Object> params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);

        // Missing extras give a null order number, a failure page (false) and source -1; these
        // values go unchanged into the request entity.
        mOrderNumber = getIntent().getStringExtra(PARAM_ORDER_NUMBER);
        mIsPaySuccess = getIntent().getBooleanExtra(PARAM_PAY_RESULT, false);
        mOrderSource = getIntent().getIntExtra(PARAM_ORDER_SOURCE, -1);
        LogUtils.e(TAG, mOrderNumber + " \n " + mIsPaySuccess + "\n" + mOrderSource);

        // Must exist before getPayResultInfo, whose success callback writes into it.
        params = new HashMap<>();

        // initViews runs first so the page and a default closing button are shown while the
        // request is pending; updateView later overrides them.
        initViews();
        getPayResultInfo();
    }


    /**
     * 获取支付结果信息，并以此更新界面
     */
    private void getPayResultInfo() {
        // The dialog is dismissed in both the success and the failure callback, so each outcome of
        // the request closes it.
        showProgressDialog();

        PayResultParamEntity payResultParamEntity = new PayResultParamEntity(mOrderNumber, mOrderSource, mIsPaySuccess);
        new Retrofit().setOthBaseUrl(ConstantsUtil.payDomain).create(PayApi.class, new PayCenterActivity.DotNetResponseParser())
                .getPayResultInfo(payResultParamEntity)
                .onSuccess(new Action1<PayResultEntity>() {
                    @Override
                    public void call(PayResultEntity payResultEntity) {
                        dismissProgressDialog();
                        PayResultEntity.ResultEntity resultEntity = payResultEntity.getResult();

                        // A response marked unsuccessful or without a result still closes the
                        // dialog, but it leaves the page as initViews or an earlier load drew it
                        // and shows no fail layout.
                        if (payResultEntity.isSuccess() && resultEntity != null) {
                            // Hides a fail layout left over from an earlier failed attempt that
                            // was retried through reloadCallback.
                            showLoadingFailLayout(false);

                            String resultCallbackUrl = resultEntity.getCallbackUrl();//更新UI信息
                            List<String> payResultTips = resultEntity.getPayResultTips();
                            String actionName = resultEntity.getActionName();
                            updateView(resultCallbackUrl, actionName, payResultTips);

                            params.put("OrderId", mOrderNumber);//埋点事件
                            EventRecorder.onEvent(PayResultActivity.this, "现车车系",
                                    "car-series-list", PageUtils.getJsonFromMap(params));
                        }

                    }
                }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException callException) {
                dismissProgressDialog();
                Toast.makeText(PayResultActivity.this, callException.getAlertMessage(), Toast.LENGTH_SHORT).show();
                // Makes the title-bar finish action reachable even on the failure page, where
                // initViews hid it, so the user can leave after a failed lookup.
                getActionTitleBar().getRightTitleTxt().setVisibility(View.VISIBLE);
                showLoadingFailLayout(true);
            }
        }).execute();
    }

    private void initViews() {
        getActionTitleBar().setTitle(getString(R.string.pay_result));
        getActionTitleBar().setRightTitle(getString(R.string.pay_finish));

        getLoadingFailLayout().setListener(this);
        // The right title-bar action starts out visible only on the success page.
        getActionTitleBar().getRightTitleTxt().setVisibility(mIsPaySuccess ? View.VISIBLE : View.GONE);

        mIvResult.setImageResource(mIsPaySuccess ? R.mipmap.icon_pay_success : R.mipmap.icon_pay_failed);
        mTvResult.setText(mIsPaySuccess ? R.string.pay_result_success : R.string.pay_result_failed);
        // INVISIBLE rather than GONE keeps the layout space reserved; updateView may show the text
        // again.
        mTvAboveTip.setVisibility(mIsPaySuccess ? View.INVISIBLE : View.VISIBLE);
        mBtnNext.setText(mIsPaySuccess ? "完成支付" : "重新支付");

        // Default action until updateView replaces this listener: close this page.
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getActionTitleBar().getRightTitleTxt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted before leaving so subscribers refresh user data; MainActivity is asked,
                // under the RadioGroup class-name key, to select tab_my and to refresh.
                EventBus.getDefault().post(new UserInfoUpdateEvent());
                Intent mainActivityIntent = new Intent(PayResultActivity.this,MainActivity.class);
                mainActivityIntent.putExtra(RadioGroup.class.getName(),R.id.tab_my);
                mainActivityIntent.putExtra("refresh",true);
                startActivity(mainActivityIntent);
                finish();
            }
        });
    }

    /**
     * 更新UI信息
     */
    private void updateView(final String resultCallbackUrl, String actionName, final List<String> payResultTips) {
        // Without tips nothing is updated, so the initViews text and the closing button stay in
        // place.
        if (payResultTips == null) {
            return;
        }
        if (!TextUtils.isEmpty(resultCallbackUrl)) { //回调地址转换为H5地址
            // Removes every "#/" before building the H5 address, e.g. "a/#/order" becomes
            // "a/order".
            String resultEntityUrlTemp = resultCallbackUrl.replace("#/", "");
            resultUrl = StringUtils.getH5Url(resultEntityUrlTemp);
        }
        mBtnNext.setText(mIsPaySuccess ? actionName : "重新支付");
        // Two tips fill the upper and lower text. One tip goes to the lower text with the upper
        // one hidden. Zero or more than two tips hide the upper text and leave the lower text
        // unchanged.
        mTvAboveTip.setVisibility(payResultTips.size() == 2 ? View.VISIBLE : View.INVISIBLE);
        if (payResultTips.size() == 2) {
            mTvAboveTip.setText(payResultTips.get(0));
            mTvBottomTip.setText(payResultTips.get(1));
        } else if (payResultTips.size() == 1) {
            mTvBottomTip.setText(payResultTips.get(0));
        }
        // Replaces the default listener. On success it posts UserInfoUpdateEvent and opens
        // resultUrl while this page stays open; on failure it closes the page.
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsPaySuccess) {
                    EventBus.getDefault().post(new UserInfoUpdateEvent());
                    jumpToActivityWithOrderSource(resultUrl);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 打开结果地址对应的网页
     */
    private void jumpToActivityWithOrderSource(String resultUrl) {
        // With an empty or null URL the success button does nothing beyond the event it already
        // posted.
        if (!TextUtils.isEmpty(resultUrl)) {
            LogUtils.e(TAG, "url " + resultUrl);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("linkUrl", resultUrl);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is honoured only on the failure page; on the success page presses are ignored, and
        // the user leaves through the button or the title-bar action.
        if (!mIsPaySuccess) {
            super.onBackPressed();
            this.finish();
        }
    }

    @Override
    public void reloadCallback(String LoadAgain) {
        LogUtils.e(TAG, "reloadCallback");
        getPayResultInfo();
    }


}
