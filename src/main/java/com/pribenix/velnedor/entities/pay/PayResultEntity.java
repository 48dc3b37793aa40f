/*
 * The pay-result reply carries a callback URL, a list of tip lines and an action name. Unlike the
 * other pay-center replies, it has no error field.
 */
package com.pribenix.velnedor.entities.pay;

import java.util.List;

import lombok.Data;

/**
 * 支付中心支付结果 (PayCenter/GetPayResultInfo)
 */
@Data
public class PayResultEntity {
    private boolean success;
    private ResultEntity result;

    @Data
    public static class ResultEntity {
        private String callbackUrl;
        private List<String> payResultTips;
        private String actionName;
    }
}
