/*
 * Holds three strings for one payment: an order number, a pay channel code and the pay info. They
 * are filled through setters and read back through getters, with no checks.
 */
package com.pribenix.velnedor.entities.pay;

public class AlipayEntity
{
    private String orderNo;//订单号
    private String payChannelCode;//支付渠道code
    /**
     * payInfo is stored as one opaque string; nothing here parses or checks it, and it stays null
     * until set.
     */
    private String payInfo;//支付信息

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public void setPayChannelCode(String payChannelCode)
    {
        this.payChannelCode = payChannelCode;
    }

    public void setPayInfo(String payInfo)
    {
        this.payInfo = payInfo;
    }

    public String getOrderNo()
    {
        return orderNo;
    }

    public String getPayChannelCode()
    {
        return payChannelCode;
    }

    public String getPayInfo()
    {
        return payInfo;
    }
}
