/*
 * Wraps the user-center HTTP endpoints for the profile, shipping addresses and frequent contacts
 * as static calls that all run the same pipeline. Each method first calls AppEnviromentUtils.init
 * to copy stored ids and tokens from SharedPreferences into APPEnvironment. It then builds a
 * Retrofit pointed at ApiConfig.API_UC, creates the IUcApi service, calls one endpoint keyed by a
 * user ID, and executes it. Results reach the caller only through the optional
 * RequestCallbackInterface, and on failure BehaviorUtil.dealBehavior sees the CallException before
 * the caller does. Every method is static synchronized, so they share the class lock while
 * building and starting a request.
 */
package com.pribenix.android.framework.base.userCenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.base.userCenter.userBean.AddressDetailBean;
import com.pribenix.android.framework.base.userCenter.userBean.CustomerDetailBean;
import com.pribenix.android.framework.base.userCenter.userBean.UserInfoBean;
import com.pribenix.android.framework.base.userCenter.userInterface.AppEnviromentUtils;
import com.pribenix.android.framework.base.userCenter.userInterface.RequestCallbackInterface;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.utils.ApiConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 功 能: 用户信息
 */

public class UserInfoUtil {

    /**
     * 获取用户信息
     */
    public static synchronized void getUserInfo(@NonNull final Context context,
                                                final RequestCallbackInterface<UserInfoBean> userInfoResultInterface) {
        // Must run before APPEnvironment is read below. It reloads the client ID, user ID and
        // tokens from storage, but only overwrites a value when the stored one is non-empty, so an
        // empty store leaves the in-memory values as they were.
        AppEnviromentUtils.init(context);
        // A new header map is built on each call and handed whole to Retrofit.initHttpHeader
        // below.
        Map<String, String> headerMap = new HashMap<>();
        // Authorization is added only when a token exists, so a logged-out request goes without
        // that header instead of carrying an empty value.
        if (!TextUtils.isEmpty(APPEnvironment.getUserToken())) {
            headerMap.put("Authorization", APPEnvironment.getUserToken());
        }
        // ClientId is always added, even when APPEnvironment holds an empty client ID.
        headerMap.put("ClientId", APPEnvironment.getClientId());
        // Headers are passed through a static call before the Retrofit instance is created; of the
        // methods in this class, only getUserInfo makes this call.
        Retrofit.initHttpHeader(headerMap);
        // Chain order: override the base URL, create the IUcApi service, choose the endpoint with
        // the user ID that init just refreshed, register both callbacks, then execute.
        new Retrofit()
                .setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .getUserInfo(APPEnvironment.getUserId())
                .onSuccess(new Action1<UserInfoBean>() {
                    @Override
                    public void call(UserInfoBean userInfoBean) {
                        // The caller's callback is optional; when it is null the result is simply
                        // dropped.
                        if (userInfoResultInterface != null) {
                            userInfoResultInterface.onSuccess(userInfoBean);
                        }
                    }
                })
                .onFailure(new Action1<CallException>() {
                    // Receives the CallException produced by the network layer when the request
                    // fails.
                    @Override
                    public void call(CallException e) {
                        // Shared failure handling runs first, and it runs even when the caller
                        // passed no callback.
                        BehaviorUtil.dealBehavior(e);
                        if (userInfoResultInterface != null) {
                            userInfoResultInterface.onFailure(e);
                        }
                    }
                })
                .execute();
    }

    /**
     * 修改用户信息
     */
    public static synchronized void updateUserInfo(@NonNull final Context context, UserInfoBean userInfoBean,
                                                   final RequestCallbackInterface<String> userInfoResultInterface) {
        // Unlike getUserInfo, no headers are set here; the request is built right after init and
        // sends userInfoBean as the update for the current user ID.
        AppEnviromentUtils.init(context);
        new Retrofit()
                .setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .updateUserInfo(APPEnvironment.getUserId(), userInfoBean)
                .onSuccess(new Action1<String>() {
                    @Override
                    public void call(String userId) {
                        if (userInfoResultInterface != null) {
                            // The string returned by the endpoint is forwarded unchanged; the
                            // parameter name userId is only a name.
                            userInfoResultInterface.onSuccess(userId);
                        }
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        BehaviorUtil.dealBehavior(e);
                        if (userInfoResultInterface != null) {
                            userInfoResultInterface.onFailure(e);
                        }
                    }
                })
                .execute();
    }

    /**
     * 获取地址列表
     */
    public static synchronized void getAddressList(@NonNull final Context context,
                                                   final RequestCallbackInterface<List<AddressDetailBean>> addressListResultInterface) {
        // Lists the addresses of the user ID held by APPEnvironment after init; there is no
        // parameter for choosing another user.
        AppEnviromentUtils.init(context);
        new Retrofit()
                .setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .getAddressList(APPEnvironment.getUserId())
                .onSuccess(new Action1<List<AddressDetailBean>>() {
                    @Override
                    public void call(List<AddressDetailBean> addressListBean) {
                        if (addressListResultInterface != null) {
                            // The list goes to the callback exactly as received; a null or empty
                            // list is not filtered here.
                            addressListResultInterface.onSuccess(addressListBean);
                        }
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        BehaviorUtil.dealBehavior(e);
                        if (addressListResultInterface != null) {
                            addressListResultInterface.onFailure(e);
                        }
                    }
                })
                .execute();
    }

    /**
     * 新增地址
     */
    public static synchronized void addAddress(@NonNull final Context context, AddressDetailBean addressDetailBean,
                                               final RequestCallbackInterface<String> requestCallbackInterface) {
        // Creates an address from addressDetailBean under the current user ID; the bean is sent as
        // given, with no checks here.
        AppEnviromentUtils.init(context);
        new Retrofit()
                .setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .addAddress(APPEnvironment.getUserId(), addressDetailBean)
                .onSuccess(new Action1<String>() {
                    @Override
                    public void call(String userId) {
                        if (requestCallbackInterface != null) {
                            requestCallbackInterface.onSuccess(userId);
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
                })
                .execute();
    }

    /**
     * 修改地址
     */
    public static synchronized void updateAddress(@NonNull final Context context, @NonNull String addressId,
                                                  AddressDetailBean addressDetailBean,
                                                  final RequestCallbackInterface<String> requestCallbackInterface) {
        // addressId selects which stored address addressDetailBean replaces, under the current
        // user ID from APPEnvironment.
        AppEnviromentUtils.init(context);
        new Retrofit()
                .setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .updateAddress(APPEnvironment.getUserId(), addressId, addressDetailBean)
                .onSuccess(new Action1<String>() {
                    @Override
                    public void call(String userId) {
                        if (requestCallbackInterface != null) {
                            requestCallbackInterface.onSuccess(userId);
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
                })
                .execute();
    }

    /**
     * 默认地址
     */
    public static synchronized void setDefaultAddress(@NonNull final Context context, @NonNull String addressId,
                                                      final RequestCallbackInterface<String> requestCallbackInterface) {
        // Only the user ID and addressId are sent; there is no body bean.
        AppEnviromentUtils.init(context);
        new Retrofit()
                .setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .setDefaultAddress(APPEnvironment.getUserId(), addressId)
                .onSuccess(new Action1<String>() {
                    @Override
                    public void call(String userId) {
                        if (requestCallbackInterface != null) {
                            requestCallbackInterface.onSuccess(userId);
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
                })
                .execute();
    }

    /**
     * 删除地址
     */
    public static synchronized void deleteAddress(@NonNull final Context context, @NonNull String addressId,
                                                  final RequestCallbackInterface<String> requestCallbackInterface) {
        // Deletes by addressId; the success string is forwarded the same way as in the other
        // address calls.
        AppEnviromentUtils.init(context);
        new Retrofit()
                .setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .deleteAddress(APPEnvironment.getUserId(), addressId)
                .onSuccess(new Action1<String>() {
                    @Override
                    public void call(String userId) {
                        if (requestCallbackInterface != null) {
                            requestCallbackInterface.onSuccess(userId);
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
                })
                .execute();
    }

    /**
     * 获取常用人列表
     */
    public static synchronized void getCustomerList(@NonNull final Context context, String uid,
                                                    final RequestCallbackInterface<List<CustomerDetailBean>> requestCallbackInterface) {
        AppEnviromentUtils.init(context);
        // An explicit uid overrides the logged-in user. When uid is null or empty, the cached
        // APPEnvironment user ID is sent; when uid is 42, 42 is sent. init runs first so that the
        // fallback value is current.
        String currentUid = TextUtils.isEmpty(uid) ? APPEnvironment.getUserId() : uid;
        new Retrofit()
                .setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .getCustomerList(currentUid)
                .onSuccess(new Action1<List<CustomerDetailBean>>() {
                    @Override
                    public void call(List<CustomerDetailBean> customerListBean) {
                        if (requestCallbackInterface != null) {
                            requestCallbackInterface.onSuccess(customerListBean);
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
                })
                .execute();
    }

    /**
     * 新增常用人
     */
    public static synchronized void addCustomer(@NonNull final Context context, String uid,
                                                CustomerDetailBean customerDetailBean,
                                                final RequestCallbackInterface<String> requestCallbackInterface) {
        AppEnviromentUtils.init(context);
        // Same uid fallback as getCustomerList; customerDetailBean is added under the resolved
        // user.
        String currentUid = TextUtils.isEmpty(uid) ? APPEnvironment.getUserId() : uid;
        new Retrofit()
                .setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .addCustomer(currentUid, customerDetailBean)
                .onSuccess(new Action1<String>() {
                    @Override
                    public void call(String userId) {
                        if (requestCallbackInterface != null) {
                            requestCallbackInterface.onSuccess(userId);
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
                })
                .execute();
    }

    /**
     * 修改常用人信息
     */
    public static synchronized void updateCustomer(@NonNull final Context context, String uid, @NonNull String cid,
                                                   CustomerDetailBean customerDetailBean,
                                                   final RequestCallbackInterface<String> requestCallbackInterface) {
        AppEnviromentUtils.init(context);
        // cid names the contact to update, and uid falls back to the cached user ID when it is
        // null or empty.
        String currentUid = TextUtils.isEmpty(uid) ? APPEnvironment.getUserId() : uid;
        new Retrofit()
                .setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .updateCustomer(currentUid, cid, customerDetailBean)
                .onSuccess(new Action1<String>() {
                    @Override
                    public void call(String userId) {
                        if (requestCallbackInterface != null) {
                            requestCallbackInterface.onSuccess(userId);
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
                })
                .execute();
    }

    /**
     * 删除常用人
     */
    public static synchronized void deleteCustomer(@NonNull final Context context, String uid, @NonNull String cid,
                                                   final RequestCallbackInterface<String> requestCallbackInterface) {
        AppEnviromentUtils.init(context);
        // Same fallback; only currentUid and cid are sent, with no body bean.
        String currentUid = TextUtils.isEmpty(uid) ? APPEnvironment.getUserId() : uid;
        new Retrofit()
                .setOthBaseUrl(ApiConfig.API_UC)
                .create(IUcApi.class)
                .deleteCustomer(currentUid, cid)
                .onSuccess(new Action1<String>() {
                    @Override
                    public void call(String userId) {
                        if (requestCallbackInterface != null) {
                            requestCallbackInterface.onSuccess(userId);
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
                })
                .execute();
    }
}
