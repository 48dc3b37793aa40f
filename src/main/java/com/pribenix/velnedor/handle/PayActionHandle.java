/*
 * Bridges pay-scheme calls from a WebView to native payment. The alipay path checks the model,
 * runs the blocking Alipay PayTask on a new thread, then switches to the UI thread to report the
 * outcome to the page through the done or fail callback. That callback carries a data map cut down
 * to tradeNo and a message. The weixin path hands the model to ActivityHelper.startWeChatPay and
 * reports nothing itself.
 */
package com.pribenix.velnedor.handle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.pribenix.android.framework.hybrid.HandleResult;
import com.pribenix.android.framework.hybrid.Handler;
import com.pribenix.android.framework.hybrid.HandlerMethond;
import com.pribenix.android.framework.hybrid.HybridEvent;
import com.pribenix.android.framework.hybrid.HybridModel;
import com.pribenix.android.framework.hybrid.WebViewHandler;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.velnedor.entities.pay.PayResult;
import com.pribenix.velnedor.helper.ActivityHelper;

/**
 * pay://alipay?orderInfo=''&tradeNo=''               支付宝支付
 * pay://weixin                                       微信支付
 */
@SuppressWarnings("unused")
@Handler(authority = "pay", scheme = "ymcar")
public class PayActionHandle {
    /**
     * Returns CONSUMED as soon as the worker thread starts, so the page learns the outcome only
     * from the later callback. A model with no data fails at once, and a null model or context
     * leaves the event unconsumed.
     */
    @HandlerMethond(path = "/alipay")
    public HandleResult aliPayHandle(final HybridEvent hybridEvent) {
        final HybridModel hybridModel = hybridEvent.getHybridModel();
        final WebView webView = hybridEvent.getEventSource();
        final Context context = hybridEvent.getEventContext();
        if (hybridModel != null && hybridModel.getData() == null) {
            WebViewHandler.executeFailJS(webView, GsonUtils.toJson(hybridModel));
            return HandleResult.CONSUMED;
        }
        if (hybridModel != null && context != null) {
            // PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread.
            new Thread() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask((Activity) context);
                    String orderString = (String) hybridModel.getData().get("orderInfo");//[orderInfo]order info
                    final String resultStr = alipay.pay(orderString);
                    if (webView != null && context != null) {
                        ((Activity) context).runOnUiThread(() -> {
                            if (!TextUtils.isEmpty(resultStr)) {
                                PayResult payResult = new PayResult(resultStr);
                                // tradeNo is read before the map is cleared, otherwise it would be
                                // lost; the reply carries only tradeNo and msg, dropping orderInfo
                                // and any other input keys.
                                String tradeNo = (String) hybridModel.getData().get("tradeNo");//[tradeNo]交易订单号码
                                hybridModel.getData().clear();
                                hybridModel.getData().put("tradeNo", tradeNo);
                                if (payResult.isPaySuc()) {
                                    hybridModel.getData().put("msg", "支付宝支付成功！");
                                    WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
                                } else {
                                    // On failure the message ends with the status string reported
                                    // by PayResult.
                                    hybridModel.getData().put("msg", "支付宝支付失败，" + payResult.getResultStatus());
                                    WebViewHandler.executeFailJS(webView, GsonUtils.toJson(hybridModel));
                                }
                            } else {
                                // An empty result string counts as a failure, and this reply does
                                // not include tradeNo.
                                hybridModel.getData().clear();
                                hybridModel.getData().put("msg", "支付宝支付失败，返回参数错误!");
                                WebViewHandler.executeFailJS(webView, GsonUtils.toJson(hybridModel));
                            }
                        });
                    }
                }
            }.start();
            return HandleResult.CONSUMED;
        }

        return HandleResult.NOT_CONSUME;
    }

    /**
     * Consumed once a model and a context exist; any reply to the page is left to
     * ActivityHelper.startWeChatPay.
     */
    @HandlerMethond(path = "/weixin")
    public HandleResult wechatPayHandle(HybridEvent hybridEvent) {
        HybridModel hybridModel = hybridEvent.getHybridModel();
        if (hybridModel != null && hybridEvent.getEventContext() != null) {
            ActivityHelper.startWeChatPay(hybridEvent.getEventContext(), hybridModel);
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }


}
