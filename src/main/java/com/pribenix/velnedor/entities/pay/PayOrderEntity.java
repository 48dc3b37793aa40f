/*
 * Holds the place-order reply: a success flag, an error message, and a result that names the
 * chosen channel id together with its payPacket string.
 */
package com.pribenix.velnedor.entities.pay;

import lombok.Data;

/**
 * 支付中心下单结果 (PayCenter/PayOrder)
 */
@Data
public class PayOrderEntity {
    private boolean success;
    private ResultEntity result;
    private ErrorEntity error;

    @Data
    public static class ResultEntity {
        private int payChannelId;
        /**
         * 支付宝：订单串; 微信：JSON 串; 余额："success"
         */
        private String payPacket;
    }

    @Data
    public static class ErrorEntity {
        private String message;
    }
}
