/*
 * Declares the user-centre endpoints for getting a client id, logging in by phone, sending a
 * verification code and reading a user's info. Unlike UserApi, these calls take typed entity
 * bodies instead of maps and add no extra headers.
 */
package com.pribenix.velnedor.api;

import com.pribenix.android.framework.base.userCenter.Client;
import com.pribenix.android.framework.network.http.Body;
import com.pribenix.android.framework.network.http.GET;
import com.pribenix.android.framework.network.http.POST;
import com.pribenix.android.framework.network.http.Path;
import com.pribenix.android.framework.network.http.Query;
import com.pribenix.android.framework.network.response.Observer;
import com.pribenix.velnedor.entities.usercenter.CodeInfoEntity;
import com.pribenix.velnedor.entities.usercenter.LoginEntity;
import com.pribenix.velnedor.entities.usercenter.UserAuthEntity;
import com.pribenix.velnedor.entities.usercenter.UserEntity;

public interface UserCenterApi {
    /**
     * 获取客户端id
     */

    @GET("visitor")
    Observer<Client> getClientId(@Query("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * 手机号登陆
     */
    @POST("authorization")
    Observer<UserAuthEntity> login(@Body LoginEntity accountEntity);

    /**
     * The response is typed as Object, so callers get whatever the converter builds and can rely
     * only on success or failure.
     */
    @POST("vcode")
    Observer<Object> sendVerifyCode(@Body CodeInfoEntity infoEntity);


    /**
     * userId fills the segment between user/ and /info.
     */
    @GET("user/{uid}/info")
    Observer<UserEntity> getUserInfo(@Path("uid") String userId);
}
