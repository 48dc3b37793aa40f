package com.pribenix.velnedor.entities.pay;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * 支付中心返回的微信支付参数 (payPacket)
 */
@Data
public class PayWithWeChatEntity {
    private String noncestr;
    /**
     * The JSON key is package, a Java keyword, so the field is named packageX and Gson maps it
     * through this annotation.
     */
    @SerializedName("package")
    private String packageX;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;
}
