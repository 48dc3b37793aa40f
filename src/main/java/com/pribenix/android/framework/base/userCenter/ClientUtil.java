/*
 * Static entry points for the user-center service. Most methods call AppEnviromentUtils.init,
 * build a request with the framework Retrofit against ApiConfig.API_UC and IUcApi, and pass the
 * result to an optional RequestCallbackInterface, skipping it when it is null. Token requests
 * store the returned access token, refresh token and user id through AppEnviromentUtils. Later
 * calls read these values back from APPEnvironment to fill the Authorization and ClientId headers,
 * which are installed with the static Retrofit.initHttpHeader before the request is built. init
 * obtains and caches a client id, logout clears stored data and re-runs init, and most failure
 * handlers pass the CallException to BehaviorUtil.dealBehavior before the callback runs.
 */
package com.pribenix.android.framework.base.userCenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.base.userCenter.userBean.IsExistBean;
import com.pribenix.android.framework.base.userCenter.userBean.ReponseTokenBean;
import com.pribenix.android.framework.base.userCenter.userBean.RequestTokenBean;
import com.pribenix.android.framework.base.userCenter.userBean.VcodeBean;
import com.pribenix.android.framework.base.userCenter.userEnum.UseCase;
import com.pribenix.android.framework.base.userCenter.userEnum.VcodeType;
import com.pribenix.android.framework.base.userCenter.userInterface.AppEnviromentUtils;
import com.pribenix.android.framework.base.userCenter.userInterface.RequestCallbackInterface;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.utils.ApiConfig;
import com.pribenix.android.framework.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class ClientUtil {

    private static final String TAG = ClientUtil.class.getSimpleName();
    /**
     * Set only through setPause and read only by init(Context, String), so while paused in a
     * non-release build no client id is written and whatever is cached stays as it is.
     */
    private static boolean pause = false;    //为true且非正式环境时，不请求客户端id
    /**
     * 获取客户端id，初始化用户中心的信息
     * 本地没有缓存的clientId时，会根据deviceId和userId向用户中心换取clientId并缓存起来
     */
    public static synchronized void init(@NonNull Context context) {
        // The cached id is read before AppEnviromentUtils.init runs, and TextUtils.isEmpty treats
        // both null and "" as missing, so once a client id is stored, later calls do no network
        // work.
        String clientId = AppEnviromentUtils.getClientId(context);
        LogUtils.d(TAG, "SharedPreferences clientId is:" + clientId);
        AppEnviromentUtils.init(context);
        if (TextUtils.isEmpty(clientId)) {
            init(context, APPEnvironment.getUserId());
        }
    }

    /**
     * Requests a client id for the given device and user and caches it on success; a failure is
     * only logged and nothing is written, so the next init(Context) call finds the id still empty
     * and tries again.
     */
    public static synchronized void init(@NonNull Context context, String userId) {
        String deviceId = AppEnviromentUtils.getDeviceId(context);
        // The device id is read before this check, but nothing is sent when paused outside the
        // release environment; in the release environment the pause flag has no effect.
        if (pause && !APPEnvironment.isReleaseEnv())
            return;

        // The device id and user id go as the deviceId and userId query parameters of the visitor
        // endpoint, and the id from the returned Client is written through
        // AppEnviromentUtils.setClientId.
        new Retrofit()
                .setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class).getClientId(deviceId, userId)
                .onSuccess(client -> AppEnviromentUtils.setClientId(context, client.getClientId()))
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        LogUtils.i(TAG, "get client id error:" + e.getErrorMessage());
                    }
                }).execute();
    }

    /**
     * 注册发送短信
     *
     * @param telphone
     * @param useCase
     * @param vcodeType
     */
    public static synchronized void vcode(@NonNull Context context, @NonNull String telphone, @NonNull UseCase useCase,
                                          @NonNull VcodeType vcodeType, RequestCallbackInterface<String> requestCallbackInterface) {
        AppEnviromentUtils.init(context);
        // The enums are sent by their getName() strings; getTokenByCode later sends a use case
        // with the received code in the same form.
        VcodeBean vcodeBean = new VcodeBean();
        vcodeBean.mobile = telphone;
        vcodeBean.useCase = useCase.getName();
        vcodeBean.type = vcodeType.getName();

        new Retrofit()
                .setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .sendCode(vcodeBean)
                .onSuccess(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (requestCallbackInterface != null) {
                            requestCallbackInterface.onSuccess(s);
                        }
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        // BehaviorUtil.dealBehavior sees the error before the caller's callback
                        // does.
                        BehaviorUtil.dealBehavior(e);
                        if (requestCallbackInterface != null) {
                            requestCallbackInterface.onFailure(e);
                        }
                    }
                }).execute();
    }

    /**
     * 用户名和密码的验证token
     *
     * @param loginName               登录名
     * @param password                密码
     * @param initTokenInterface      token拿到之后的回调
     */
    public static synchronized void getTokenByNamePass(@NonNull Context context, @NonNull String
            loginName, @NonNull String password, RequestCallbackInterface<ReponseTokenBean> initTokenInterface) {

        AppEnviromentUtils.init(context);
        // The type string "password" is what getToken compares against "code", so any type other
        // than "code" stores the access token as the user token.
        RequestTokenBean requestTokenBean = new RequestTokenBean();
        requestTokenBean.setType("password");
        RequestTokenBean.PassportBean passportBean = new RequestTokenBean.PassportBean();
        passportBean.setLoginName(loginName);
        passportBean.setPassword(password);
        requestTokenBean.setPassport(passportBean);
        getToken(context, requestTokenBean, initTokenInterface);
    }

    /**
     * 通过验证码获取token
     *
     * @param telphone                短信验证码获取token，手机号
     * @param useCase                 短信验证码获取token，useCase
     * @param code                    短信验证码获取token，验证码
     * @param initTokenInterface      token拿到之后的回调
     */
    public static synchronized void getTokenByCode(@NonNull Context context, @NonNull String telphone, @NonNull UseCase
            useCase, @NonNull String code, RequestCallbackInterface<ReponseTokenBean> initTokenInterface) {

        AppEnviromentUtils.init(context);
        RequestTokenBean requestTokenBean = new RequestTokenBean();
        // The type "code" together with the use case decides in getToken whether the access token
        // is stored as the modify token or as the user token.
        requestTokenBean.setType("code");
        RequestTokenBean.VcodeBean vcodeBean = new RequestTokenBean.VcodeBean();
        vcodeBean.setCode(code);
        vcodeBean.setMobile(telphone);
        vcodeBean.setUseCase(useCase.getName());
        requestTokenBean.setVcode(vcodeBean);
        getToken(context, requestTokenBean, initTokenInterface);
    }

    /**
     * Posts the request bean to the authorization endpoint and, on success, stores the returned
     * values before invoking the callback; the failure path stores nothing.
     */
    private static void getToken(Context context, RequestTokenBean requestTokenBean, RequestCallbackInterface<ReponseTokenBean> initTokenInterface){
        new Retrofit()
                .setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .getToken(requestTokenBean)
                .onSuccess(s -> {

                    // A null body skips all storing, but the callback still receives that null
                    // through onSuccess.
                    if (null != s) {
                        if (TextUtils.equals(requestTokenBean.getType(), "code")) {
                            // Example: type "code" with UseCase.RESETPASSWORD saves the access
                            // token as the modify token and leaves the user token untouched; type
                            // "code" with any other use case, or type "password", saves it as the
                            // user token.
                            if (TextUtils.equals(requestTokenBean.getVcode().getUseCase(), UseCase.RESETPASSWORD.getName())) {
                                if (!TextUtils.isEmpty(s.getAccessToken())) {
                                    AppEnviromentUtils.setModiyToken(context, s.getAccessToken());
                                }
                            }else{
                                if (!TextUtils.isEmpty(s.getAccessToken())) {
                                    AppEnviromentUtils.setUserToken(context, s.getAccessToken());
                                }
                            }
                        }else{
                            if (!TextUtils.isEmpty(s.getAccessToken())) {
                                AppEnviromentUtils.setUserToken(context, s.getAccessToken());
                            }
                        }

                        // Empty values are skipped here and above, so a token or user id that is
                        // already stored is not overwritten with an empty one.
                        if (!TextUtils.isEmpty(s.getRefreshToken())) {
                            AppEnviromentUtils.setRefreshToken(context, s.getRefreshToken());
                        }
                        if (!TextUtils.isEmpty(s.getUserId())) {
                            AppEnviromentUtils.setUserId(context, s.getUserId());
                        }
                    }
                    if (initTokenInterface != null) {
                        initTokenInterface.onSuccess(s);
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        BehaviorUtil.dealBehavior(e);
                        if (initTokenInterface != null) {
                            initTokenInterface.onFailure(e);
                        }
                    }
                }).execute();
    }

    /**
     * 设置新密码，用来判断用户用户设置初始密码
     *
     * @param newPassword              新密码
     * @param modifyPasswordInterface  返回结果的回调
     */
    public static synchronized void setPassword(@NonNull Context context, @NonNull String newPassword, RequestCallbackInterface<String>
            modifyPasswordInterface) {
        AppEnviromentUtils.init(context);

        Retrofit retrofit = new Retrofit();

        // The new password travels in the body under "newPassword", while the user id in the path
        // comes from APPEnvironment.
        HashMap<String, String> mapData = new HashMap<>();
        mapData.put("newPassword", newPassword);

        Map<String, String> headers = new HashMap<>();
        // The modify token from a reset-password code login is sent as Authorization when it is
        // present, and ClientId is added in every case, even when its value is empty.
        if (!TextUtils.isEmpty(APPEnvironment.getModifyPassToken())) {
            headers.put("Authorization", APPEnvironment.getModifyPassToken());
        }
        headers.put("ClientId", APPEnvironment.getClientId());
        // The headers are installed through the static initHttpHeader before the request is
        // created from the retrofit instance made above.
        Retrofit.initHttpHeader(headers);
        retrofit.setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .setPassword(APPEnvironment.getUserId(), mapData)
                .onSuccess(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (modifyPasswordInterface != null) {
                            modifyPasswordInterface.onSuccess(s);
                        }
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        BehaviorUtil.dealBehavior(e);
                        if (modifyPasswordInterface != null) {
                            modifyPasswordInterface.onFailure(e);
                        }
                    }
                })
                .execute();
    }

    /**
     * 刷新token
     */
    public static synchronized void refreshToken(@NonNull Context context) {
        // Delegates with a null callback, so the new access token is only stored.
        refreshToken(context, null);
    }

    /**
     * 刷新token
     */
    public static synchronized void refreshToken(@NonNull Context context, RequestCallbackInterface<ReponseTokenBean> callback) {
        AppEnviromentUtils.init(context);

        // Here Authorization carries the refresh token rather than the user token, and ClientId is
        // added just as in setPassword.
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(APPEnvironment.getRefreshToken())) {
            headers.put("Authorization", APPEnvironment.getRefreshToken());
        }
        headers.put("ClientId", APPEnvironment.getClientId());
        Retrofit.initHttpHeader(headers);

        new Retrofit().setOthBaseUrl(ApiConfig.API_UC).create(IUcApi.class).refreshToken()
                .onSuccess(new Action1<ReponseTokenBean>() {
                    @Override
                    public void call(ReponseTokenBean s) {
                        headers.remove("Authorization"); // later requests carry the user token again
                        // Only the access token is stored, through APPEnvironment rather than
                        // AppEnviromentUtils; a refresh token in the response is not saved.
                        if (null != s) {
                            if (!TextUtils.isEmpty(s.getAccessToken())) {
                                APPEnvironment.setUserToken(s.getAccessToken());
                            }
                        }

                        if (callback != null) {
                            callback.onSuccess(s);
                        }
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        // The failure path also drops Authorization from this map, but unlike the
                        // other failure handlers it does not call BehaviorUtil.dealBehavior.
                        headers.remove("Authorization");
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                }).execute();
    }

    /**
     * 忘记密码，调用此接口
     *
     * @param newPassword 新密码
     */
    public static synchronized void modifyPassword(@NonNull Context context, @NonNull String newPassword, RequestCallbackInterface
            modifyPasswordInterface) {
        AppEnviromentUtils.init(context);

        Retrofit retrofit = new Retrofit();

        //修改重置密码的token为请求头
        HashMap<String, String> headerMap = new HashMap<>();
        // Only the modify token is set as a header here, with no ClientId, and the body holds just
        // "newPassword"; it is sent with PUT, while setPassword uses POST on the same path.
        if (!TextUtils.isEmpty(APPEnvironment.getModifyPassToken())) {
            headerMap.put("Authorization", APPEnvironment.getModifyPassToken());
        }

        Retrofit.initHttpHeader(headerMap);

        HashMap<String, String> map = new HashMap<>();
        map.put("newPassword", newPassword);

        retrofit.setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .modifyPassword(APPEnvironment.getUserId(), map)
                .onSuccess(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (modifyPasswordInterface != null) {
                            modifyPasswordInterface.onSuccess(s);
                        }
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        BehaviorUtil.dealBehavior(e);
                        if (modifyPasswordInterface != null) {
                            modifyPasswordInterface.onFailure(e);
                        }
                    }
                }).execute();
    }

    /**
     * 修改密码，旧的+新的一起
     *
     * @param oldPassword
     * @param newPassword
     */
    public static synchronized void modifyOldPassword(@NonNull Context context, @NonNull String oldPassword, @NonNull String newPassword, RequestCallbackInterface
            modifyPasswordInterface) {
        AppEnviromentUtils.init(context);

        Retrofit retrofit = new Retrofit();

        // Uses the same PUT endpoint as modifyPassword, but the body carries the old password
        // under "password" next to "newPassword", and this method sets no headers itself.
        HashMap<String, String> map = new HashMap<>();
        map.put("newPassword", newPassword);
        map.put("password", oldPassword);

        retrofit.setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .modifyPassword(APPEnvironment.getUserId(), map)
                .onSuccess(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (modifyPasswordInterface != null) {
                            modifyPasswordInterface.onSuccess(s);
                        }
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        BehaviorUtil.dealBehavior(e);
                        if (modifyPasswordInterface != null) {
                            modifyPasswordInterface.onFailure(e);
                        }
                    }
                }).execute();
    }

    /**
     * 检测用户是否存在。对于注册，用户存在则注册失败
     *
     * @param context                  上下文
     * @param loginName                登录名/邮箱/手机号
     * @param requestCallbackInterface 返回结果
     */
    public static synchronized void isUserExist(@NonNull Context context, @NonNull String loginName,
                                                RequestCallbackInterface<Boolean> requestCallbackInterface) {
        AppEnviromentUtils.init(context);
        // The login name is sent as the "key" query parameter, and only the result field of the
        // returned bean reaches the callback.
        new Retrofit().setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class).isUserExist(loginName)
                .onSuccess(new Action1<IsExistBean>() {
                    @Override
                    public void call(IsExistBean s) {
                        if (requestCallbackInterface != null) {
                            requestCallbackInterface.onSuccess(s.result);
                        }
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        BehaviorUtil.dealBehavior(e);
                        if (requestCallbackInterface != null) {
                            requestCallbackInterface.onFailure(e);
                        }
                    }
                }).execute();
    }

    /**
     * 退出登录，清空用户信息
     */
    public static synchronized void logout(@NonNull Context context, RequestCallbackInterface<String> loginoutResultInterface) {
        AppEnviromentUtils.init(context);

        //设置请求头--token
        HashMap<String, String> headerMap = new HashMap<>();
        // The stored user token authorizes the logout; when it is empty, the request goes out with
        // no Authorization header.
        if (!TextUtils.isEmpty(APPEnvironment.getUserToken())) {
            headerMap.put("Authorization", APPEnvironment.getUserToken());
        }
        Retrofit.initHttpHeader(headerMap);

        new Retrofit().setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .loginOut(APPEnvironment.getUserId())
                .onSuccess(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Stored data is cleared first, so the init that follows requests a fresh
                        // client id if clean removed the cached one; a failed logout leaves
                        // everything stored as it was.
                        AppEnviromentUtils.clean(context);
                        ClientUtil.init(context);

                        if (loginoutResultInterface != null) {
                            loginoutResultInterface.onSuccess(s);
                        }
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        BehaviorUtil.dealBehavior(e);
                        if (loginoutResultInterface != null) {
                            loginoutResultInterface.onFailure(e);
                        }
                    }
                })
                .execute();
    }


    /**
     * Takes effect on the next init(Context, String) call; requests already sent are unaffected.
     */
    public static void setPause(boolean pause) {
        ClientUtil.pause = pause;
    }


}
