/*
 * Serializable parameter object pairing an order number with an int platform type and an int pay
 * channel id, each set and read through plain accessors.
 */
package com.pribenix.velnedor.entities.pay;

import java.io.Serializable;

/**
 * 支付订单接口调用参数体
 *
 */

public class PayOrderParamEntity implements Serializable{

    /**
     * Both int fields default to 0 when never set, so 0 cannot be told apart from a missing value;
     * orderNo defaults to null.
     */
    private int platformType;
    private String orderNo;//订单编号
    private int payChannelId;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(int payChannelId) {
        this.payChannelId = payChannelId;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

}
