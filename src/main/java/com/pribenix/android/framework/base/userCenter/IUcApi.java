package com.pribenix.android.framework.base.userCenter;

import com.pribenix.android.framework.base.userCenter.userBean.AddressDetailBean;
import com.pribenix.android.framework.base.userCenter.userBean.CustomerDetailBean;
import com.pribenix.android.framework.base.userCenter.userBean.IsExistBean;
import com.pribenix.android.framework.base.userCenter.userBean.ReponseTokenBean;
import com.pribenix.android.framework.base.userCenter.userBean.RequestTokenBean;
import com.pribenix.android.framework.base.userCenter.userBean.UserInfoBean;
import com.pribenix.android.framework.base.userCenter.userBean.VcodeBean;
import com.pribenix.android.framework.network.http.Body;
import com.pribenix.android.framework.network.http.DELETE;
import com.pribenix.android.framework.network.http.GET;
import com.pribenix.android.framework.network.http.POST;
import com.pribenix.android.framework.network.http.PUT;
import com.pribenix.android.framework.network.http.Path;
import com.pribenix.android.framework.network.http.Query;
import com.pribenix.android.framework.network.response.Observer;

import java.util.HashMap;
import java.util.List;

/**
 * note：请求地址以 ApiConfig.API_UC 作为前缀
 * <p/>
 */
public interface IUcApi {

    /////////////////////////////////////////客   户   端   信   息///////////////////////////////////////////////////////
    /**
     * 1、客户端信息，首次请求初始化deviceId和userId，会换取用户中心生成的clientId，缓存起来
     */
    @GET("visitor")
    Observer<Client> getClientId(@Query("deviceId") String deviceId, @Query("userId") String userId);

    /////////////////////////////////////////////用 户 授 权/////////////////////////////////////////////////
    /**
     * 2、统一获取token接口 type = password\code
     */
    @POST("authorization")
    Observer<ReponseTokenBean> getToken(@Body RequestTokenBean data);

    /**
     * 3、退出登录，注销用户信息
     */
    @DELETE("authorization/{uid}")
    Observer<String> loginOut(@Path("uid") String uid);

    /**
     * 4、通过刷新token的请求头，刷新某个用户的授权
     */
    @PUT("authorization")
    Observer<ReponseTokenBean> refreshToken();

    /////////////////////////////////////////////用 户 密 码/////////////////////////////////////////////////
    /**
     * 5、初始化用户密码（指定用户/获取初始token和密码）
     */
    @POST("user/{uid}/pwd")
    Observer<String> setPassword(@Path("uid") String uid, @Body HashMap<String, String> map);

    /**
     * 6、修改某个用户密码
     */
    @PUT("user/{uid}/pwd")
    Observer<String> modifyPassword(@Path("uid") String uid, @Body HashMap<String, String> map);

    /////////////////////////////////////////////验   证   码/////////////////////////////////////////////////
    /**
     * 7、发送验证码
     */
    @POST("vcode")
    Observer<String> sendCode(@Body VcodeBean vcodeBean);

    /////////////////////////////////////////////用户信息/////////////////////////////////////////////////
    /**
     * 8、编辑某个用户的基础信息
     */
    @PUT("user/{uid}/info")
    Observer<String> updateUserInfo(@Path("uid") String uid, @Body UserInfoBean map);

    /**
     * 9、获取某个用户的基础信息
     */
    @GET("user/{uid}/info")
    Observer<UserInfoBean> getUserInfo(@Path("uid") String uid);

    /////////////////////////////////////////////用户收货地址/////////////////////////////////////////////////

    /**
     * 10、添加收货地址
     *
     * @param uid 用户的id
     */
    @POST("user/{uid}/addr")
    Observer<String> addAddress(@Path("uid") String uid, @Body AddressDetailBean userAddress);

    /**
     * 11、更新收货地址
     *
     * @param uid    用户id
     * @param addrId 地址id
     */
    @PUT("user/{uid}/addr/{addrId}")
    Observer<String> updateAddress(@Path("uid") String uid, @Path("addrId") String addrId, @Body AddressDetailBean userAddress);

    /**
     * 12、删除收货地址
     *
     * @param uid    用户id
     * @param addrId 地址id
     */
    @DELETE("user/{uid}/addr/{addrId}")
    Observer<String> deleteAddress(@Path("uid") String uid, @Path("addrId") String addrId);

    /**
     * 13、设置默认地址
     *
     * @param uid    用户id
     * @param addrId 地址id
     */
    @PUT("user/{uid}/addr/{addrId}/default")
    Observer<String> setDefaultAddress(@Path("uid") String uid, @Path("addrId") String addrId);

    /**
     * 14、收货地址列表
     *
     * @param uid 用户id
     */
    @GET("user/{uid}/addr")
    Observer<List<AddressDetailBean>> getAddressList(@Path("uid") String uid);

    /////////////////////////////////////////////用户联系人/////////////////////////////////////////////////

    /**
     * 15、添加联系人
     *
     * @param uid 用户id
     */
    @POST("user/{uid}/customer")
    Observer<String> addCustomer(@Path("uid") String uid, @Body CustomerDetailBean customerBean);

    /**
     * 16、更新联系人
     *
     * @param uid       用户id
     * @param customeId 联系人id
     */
    @PUT("user/{uid}/customer/{cid}")
    Observer<String> updateCustomer(@Path("uid") String uid, @Path("cid") String customeId, @Body CustomerDetailBean customerBean);

    /**
     * 17、删除联系人
     *
     * @param uid       用户id
     * @param customeId 联系人id
     */
    @DELETE("user/{uid}/customer/{cid}")
    Observer<String> deleteCustomer(@Path("uid") String uid, @Path("cid") String customeId);

    /**
     * 18、获取联系人列表
     *
     * @param uid 用户id
     */
    @GET("user/{uid}/customer")
    Observer<List<CustomerDetailBean>> getCustomerList(@Path("uid") String uid);


    /**
     * 输入用户名后，检测用户是否存在，存在返回相应的状态吗
     *
     * @param loginName 登录名 用户名、邮箱、手机号
     */
    @GET("user")
    Observer<IsExistBean> isUserExist(@Query("key") String loginName);

}
