// Stand-in for the old WeChat SDK's PayReq (com.tencent.mm.sdk is not served): a WeChat pay order.
// Billing: the stand-in WeChat answers it unpaid (see WXAPIFactory).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return 5;
    }
}
