/*
 * Holds the string fields of one payment request, from the order and channel to the signing
 * values. Each field has a plain setter and getter, no field depends on another, and nothing is
 * checked or computed here. One field is bound to a different JSON key through Gson.
 */
package com.pribenix.velnedor.entities.pay;

import com.google.gson.annotations.SerializedName;

public class WeiXinEntity
{
    private String orderNo; //订单号
    private String payChannelCode;//支付渠道code
    private String appId;//appId
    private String nonceStr;//nonceStr
    /**
     * out_trade_no is a separate field from orderNo; setting one leaves the other unchanged, so
     * both must be filled wherever both are read.
     */
    private String out_trade_no;//订单号
    private String partnerId;//partnerId
    private String paySign;//paySign
    private String prepayId;//prepayId
    private String signType;//signType
    /**
     * timeStamp is kept as a string, so no number format or range check happens here.
     */
    private String timeStamp;//timeStamp
    /**
     * Gson reads and writes this field under the key "package", which is a Java keyword and so
     * cannot name a field.
     */
    @SerializedName("package")
    private String packageX;//package

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public void setPayChannelCode(String payChannelCode)
    {
        this.payChannelCode = payChannelCode;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setNonceStr(String nonceStr)
    {
        this.nonceStr = nonceStr;
    }

    public void setOut_trade_no(String out_trade_no)
    {
        this.out_trade_no = out_trade_no;
    }

    public void setPartnerId(String partnerId)
    {
        this.partnerId = partnerId;
    }

    public void setPaySign(String paySign)
    {
        this.paySign = paySign;
    }

    public void setPrepayId(String prepayId)
    {
        this.prepayId = prepayId;
    }

    public void setSignType(String signType)
    {
        this.signType = signType;
    }

    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    /**
     * The setter and getter use the Java name packageX; only the serialized form uses "package".
     */
    public void setPackageX(String packageX)
    {
        this.packageX = packageX;
    }

    public String getOrderNo()
    {
        return orderNo;
    }

    public String getPayChannelCode()
    {
        return payChannelCode;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getNonceStr()
    {
        return nonceStr;
    }

    public String getOut_trade_no()
    {
        return out_trade_no;
    }

    public String getPartnerId()
    {
        return partnerId;
    }

    public String getPaySign()
    {
        return paySign;
    }

    public String getPrepayId()
    {
        return prepayId;
    }

    public String getSignType()
    {
        return signType;
    }

    public String getTimeStamp()
    {
        return timeStamp;
    }

    public String getPackageX()
    {
        return packageX;
    }
}
