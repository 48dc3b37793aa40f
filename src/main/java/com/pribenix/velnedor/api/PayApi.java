package com.pribenix.velnedor.api;

import com.pribenix.android.framework.network.http.Body;
import com.pribenix.android.framework.network.http.POST;
import com.pribenix.android.framework.network.http.Path;
import com.pribenix.android.framework.network.response.Observer;
import com.pribenix.velnedor.entities.pay.AlipayEntity;
import com.pribenix.velnedor.entities.pay.MadeOrderEntity;
import com.pribenix.velnedor.entities.pay.PayInfoEntity;
import com.pribenix.velnedor.entities.pay.PayInfoParamEntity;
import com.pribenix.velnedor.entities.pay.PayOrderEntity;
import com.pribenix.velnedor.entities.pay.PayOrderParamEntity;
import com.pribenix.velnedor.entities.pay.PayResultEntity;
import com.pribenix.velnedor.entities.pay.PayResultParamEntity;
import com.pribenix.velnedor.entities.pay.WeiXinEntity;

import java.util.HashMap;

/**
 * 支付API
 */

public interface PayApi {
    //获取支付信息
    @POST("PayCenter/GetPayInfo")
    public Observer<PayInfoEntity> getPayInfo(@Body PayInfoParamEntity param);

    //获取支付结果
    @POST("PayCenter/GetPayResultInfo")
    public Observer<PayResultEntity> getPayResultInfo(@Body PayResultParamEntity param);

    //支付下单
    @POST("PayCenter/PayOrder")
    public Observer<PayOrderEntity> getPayOrderInfo(@Body PayOrderParamEntity param);


    /////////////////////我的钱包充值接口//////////////////////////

    /**
     * 生成交易订单号
     *
     * @param paramMap
     * @return
     */
    @POST("ymc/user/wallet/cash/recharge")
    Observer<MadeOrderEntity> madeOrder(@Body HashMap<String, String> paramMap);

    /**
     * Alipay
     *
     * @param orderNo
     * @param paramMap
     * @return
     */
    @POST("ymc/user/wallet/recharge/order/{orderNo}/pay")
    Observer<AlipayEntity> payAlipay(@Path("orderNo") String orderNo, @Body HashMap<String, String> paramMap);


    /**
     * WeChat
     *
     * @param orderNo
     * @param paramMap
     * @return
     */
    @POST("ymc/user/wallet/recharge/order/{orderNo}/pay")
    Observer<WeiXinEntity> payWeixin(@Path("orderNo") String orderNo, @Body HashMap<String, String> paramMap);
}
