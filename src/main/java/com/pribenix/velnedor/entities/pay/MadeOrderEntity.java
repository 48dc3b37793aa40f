/*
 * Returns the order number of a new recharge together with the payment channels offered for it,
 * each given as a code and a display name.
 */
package com.pribenix.velnedor.entities.pay;

import java.util.List;

import lombok.Data;

/**
 * 充值下单结果 (ymc/user/wallet/cash/recharge)
 */
@Data
public class MadeOrderEntity {
    private String orderNo;
    private List<PaymentChannelsEntity> paymentChannels;

    @Data
    public static class PaymentChannelsEntity {
        /**
         * "weixin" / "alipay"
         */
        private String channelCode;
        private String channelName;
    }
}
