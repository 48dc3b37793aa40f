/*
 * Declares the HTTP endpoints for portal login, verification codes, token refresh, passwords,
 * push-device binding, user info and loan status. The networking layer's create call turns each
 * method into a request, and each method returns an Observer that the caller wires with success
 * and failure handlers. Every method whose body is a HashMap also sends the Content-Encrypt: 1
 * header. Calls that take a path id or no body, such as the GET reads, logout and the loan-status
 * posts, send no such header. The paths fall under three prefixes, ymc/, car/api/ and
 * api/services/, and each resolves against the client's base URL.
 */
package com.pribenix.velnedor.api;

import com.pribenix.android.framework.network.http.Body;
import com.pribenix.android.framework.network.http.DELETE;
import com.pribenix.android.framework.network.http.GET;
import com.pribenix.android.framework.network.http.Headers;
import com.pribenix.android.framework.network.http.POST;
import com.pribenix.android.framework.network.http.PUT;
import com.pribenix.android.framework.network.http.Path;
import com.pribenix.android.framework.network.http.Query;
import com.pribenix.android.framework.network.response.Observer;
import com.pribenix.velnedor.entities.push.PushBoundEntity;
import com.pribenix.velnedor.entities.user.LoanAbilityStateEntity;
import com.pribenix.velnedor.entities.user.LoanAuditStatusEntity;
import com.pribenix.velnedor.entities.user.LoanCompletedDegreeEntity;
import com.pribenix.velnedor.entities.user.UserAuth;
import com.pribenix.velnedor.entities.user.UserDetailEntity;
import com.pribenix.velnedor.entities.user.UserInfoEntity;

import java.util.HashMap;

/**
 * A caller obtains an implementation only through the networking layer's create call and never
 * implements this interface directly.
 */
public interface UserApi {
    /**
     * 门户登陆
     */

    @POST("ymc/auth")
    @Headers({"Content-Encrypt: 1"})
    Observer<UserAuth> login(@Body HashMap<String, String> param);

    /**
     * 登出
     */
    @DELETE("ymc/auth")
    Observer<String> logout();


    /**
     * Sends the phone number, case and type as query parameters exactly as given, with no checking
     * here. The GET method is what separates this call from checkAuthCode on the same path.
     */
    @GET("ymc/auth/code")
    Observer<String> sendAuthCode(@Query("phoneNumber") String phoneNumber,
            @Query("case") int authCodeCase, @Query("type") int sendType);

    /**
     * Shares the path of sendAuthCode but uses POST. The code and phone number travel in the map
     * body with the Content-Encrypt header rather than in the query.
     */
    @POST("ymc/auth/code")
    @Headers({"Content-Encrypt: 1"})
    Observer<String> checkAuthCode(@Body HashMap<String, String> param);

    /**
     * 验证码登录
     */
    @POST("ymc/auth/bycode")
    @Headers({"Content-Encrypt: 1"})
    Observer<UserAuth> loginByCode(@Body HashMap<String, String> param);

    /**
     * 通过旧的token获取新的token
     */

    @POST("ymc/auth/token")
    @Headers({"Content-Encrypt: 1"})
    Observer<UserAuth> refreshToken(@Body HashMap<String, String> param);

    /**
     * 设置密码
     */
    @POST("ymc/user/pwd")
    @Headers({"Content-Encrypt: 1"})
    Observer<UserAuth> setPassword(@Body HashMap<String, String> param);

    /**
     * 修改密码
     */
    @PUT("ymc/user/pwd")
    @Headers({"Content-Encrypt: 1"})
    Observer<String> modifyPassword(@Body HashMap<String, String> param);


    /**
     * 绑定设备推送
     */
    @POST("car/api/system/push/devicebound")
    Observer<HashMap<String, Object>> deviceBound(@Body PushBoundEntity param);


    /**
     * Reads the status on the same path that updateLoanAuditStatus writes with POST. userID fills
     * the single path segment.
     */
    @GET("ymc/user/loan/auditstatus/{userID}")
    Observer<LoanAuditStatusEntity> getLoanAuditStatus(@Path("userID") String userID);

    /**
     * Writes the detail fields from the map to the path that getUserDetailInfo reads with GET.
     */
    @PUT("ymc/user/info/detail/{userID}")
    @Headers({"Content-Encrypt: 1"})
    Observer<String> updateUserDetailInfo(@Path("userID") String userID,
            @Body HashMap<String, String> param);

    @GET("ymc/user/info/detail/{userID}")
    Observer<UserDetailEntity> getUserDetailInfo(@Path("userID") String userID);

    /**
     * Unlike the other loan calls, this one carries no user id in the path and asks for a JSON
     * response.
     */
    @GET("ymc/user/loan/completiondegree")
    @Headers("Accept: application/json")
    Observer<LoanCompletedDegreeEntity> getLoanCompletedDegreeEntity();

    /**
     * Posts to the audit-status path with no body, so userID is the only input. The response has
     * the same entity type as getLoanAuditStatus.
     */
    @POST("ymc/user/loan/auditstatus/{userID}")
    Observer<LoanAuditStatusEntity> updateLoanAuditStatus(@Path("userID") String userID);

    /**
     * Pairs with getUserInfo below: the two calls share a path and differ only in method, and this
     * one sends an encrypted map body.
     */
    @PUT("ymc/user/info/{userID}")
    @Headers({"Content-Encrypt: 1"})
    Observer<String> updateUserInfo(@Path("userID") String userID,
            @Body HashMap<String, String> param);

    //获取额度状态
    @POST("api/services/UserInfo/UserBaseInfo/GetLoanCalculateStatus")
    Observer<LoanAbilityStateEntity> getUserLoanAbilityStatus();

    //获取额度状态
    @POST("api/services/UserInfo/UserBaseInfo/GetLoanCalculateStatus/{__UserKey}")
    Observer<LoanAbilityStateEntity> getUserLoanCalculateStatus(@Path("__UserKey") String __UserKey);
    /**
     * Reads the basic info on the same path that updateUserInfo writes with PUT.
     */
    @GET("ymc/user/info/{userID}")
    Observer<UserInfoEntity> getUserInfo(@Path("userID") String userID);
}
