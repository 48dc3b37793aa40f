/*
 * Serializable parameter object carrying an order number and an int platform type; platformType
 * reads 0 until set.
 */
package com.pribenix.velnedor.entities.pay;

import java.io.Serializable;

/**
 * 支付信息接口参数实体
 */
public class PayInfoParamEntity implements Serializable
{
    private String orderNo; //订单号
    private int platformType;//平台类型

    /**
     * The accessors use the name OrderNumber while the field is orderNo, so anything that maps by
     * field name sees orderNo instead.
     */
    public String getOrderNumber()
    {
        return orderNo;
    }

    public void setOrderNumber(String OrderNumber)
    {
        this.orderNo = OrderNumber;
    }

    public int getPlatformType()
    {
        return platformType;
    }

    public void setPlatformType(int PlatformType)
    {
        this.platformType = PlatformType;
    }
}
