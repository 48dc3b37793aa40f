/*
 * The values are set once by the constructor. With no getters, setters or Lombok annotation, the
 * fields can change afterwards only through reflection.
 */
package com.pribenix.velnedor.entities.pay;

import java.io.Serializable;

/**
 * 支付结果接口调用参数体
 */
public class PayResultParamEntity implements Serializable {

    private String orderNo;//订单编号
    private int orderSource;//订单来源
    private boolean isPaySuccess;//客户端支付结果

    public PayResultParamEntity(String orderNo, int orderSource, boolean isPaySuccess) {
        this.orderNo = orderNo;
        this.orderSource = orderSource;
        this.isPaySuccess = isPaySuccess;
    }
}
