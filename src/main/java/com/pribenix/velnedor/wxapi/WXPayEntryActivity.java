package com.pribenix.velnedor.wxapi;

/**
 * 微信支付回调 for this application id. The SDK needs the class under <applicationId>.wxapi; the
 * work is the same as for the other application id, so that class is reused.
 */
public class WXPayEntryActivity extends com.pribenix.wireless.velnedor.wxapi.WXPayEntryActivity {
}
