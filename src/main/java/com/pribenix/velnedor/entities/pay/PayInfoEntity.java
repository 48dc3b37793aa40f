/*
 * Wraps the pay-info reply in a success flag plus result and error objects, and either object
 * stays null when unset. The result gives the amount due, the wallet balance, the order source and
 * the payable channels keyed by an int id.
 */
package com.pribenix.velnedor.entities.pay;

import java.util.List;

import lombok.Data;

/**
 * 支付中心订单支付信息 (PayCenter/GetPayInfo)
 */
@Data
public class PayInfoEntity {
    private boolean success;
    private ResultEntity result;
    private ErrorEntity error;

    @Data
    public static class ResultEntity {
        private double payAmount;
        private double accountBalance;
        private int orderSource;
        private List<PayChannelsEntity> payChannels;

        @Data
        public static class PayChannelsEntity {
            /**
             * 4 余额; 14 微信; 15 支付宝
             */
            private int id;
            private String name;
        }
    }

    @Data
    public static class ErrorEntity {
        private String message;
    }
}
