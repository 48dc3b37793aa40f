/*
 * Keeps the signed-in user's auth and profile in static fields and mirrors them to preferences as
 * JSON so that init can restore them on the next launch. It also copies the user id, token and key
 * into APPEnvironment. setUserAuth checks the auth, persists it and registers the push alias,
 * while setUserInfo persists the profile and posts LoginEvent. logout clears memory, the
 * environment and the stored strings, and can optionally post LogoutEvent. checkTokenExpire
 * requests a new token through ClientUtil and feeds the reply back into setUserAuth, and the other
 * helpers set the __UserKey request header or strip spaces from an EditText.
 */
package com.pribenix.velnedor.common.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.base.userCenter.ClientUtil;
import com.pribenix.android.framework.base.userCenter.userBean.ReponseTokenBean;
import com.pribenix.android.framework.base.userCenter.userInterface.AppEnviromentUtils;
import com.pribenix.android.framework.base.userCenter.userInterface.RequestCallbackInterface;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.PreferenceUtils;
import com.pribenix.velnedor.YMCApplication;
import com.pribenix.velnedor.entities.usercenter.IUserAuth;
import com.pribenix.velnedor.entities.usercenter.IUserInfo;
import com.pribenix.velnedor.entities.usercenter.UserAuthEntity;
import com.pribenix.velnedor.entities.usercenter.UserEntity;
import com.pribenix.velnedor.event.LoginEvent;
import com.pribenix.velnedor.event.LogoutEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LoginHelper {

    private static final String TAG = "LoginHelper";

    /**
     * Preference keys under which the auth and the profile are stored as JSON strings.
     */
    private static String USER_AUTH = "auth";
    private static String USER_INFO = "info";

    private static IUserAuth mUserAuth;
    private static IUserInfo mUserInfo;
    /**
     * Holds expiredTime as parsed by the last accepted setUserAuth, or 0 when that field was
     * empty; logout does not reset it.
     */
    private static long mExpireTime;

    public static void init(Context context) {
        String authStr = PreferenceUtils.getString(USER_AUTH, "");
        // An empty stored auth clears the stored profile too, so a profile never outlives its
        // auth.
        if (TextUtils.isEmpty(authStr)) {
            //如果本地存储 Auth为空，则清除缓存
            PreferenceUtils.edit().remove(USER_AUTH).apply();
            PreferenceUtils.edit().remove(USER_INFO).apply();
        } else {
            //如果本地存储Auth不为空，则初始化
            mUserAuth = GsonUtils.fromJson(authStr, UserAuthEntity.class);
            if (mUserAuth != null) {
                // setUserAuth checks the auth again, and if origin, user id or token is missing it
                // removes both keys, so the info read just below is empty and nothing further is
                // restored.
                setUserAuth(context, mUserAuth);
            }
            String infoStr = PreferenceUtils.getString(USER_INFO, "");
            if (!TextUtils.isEmpty(infoStr)) {
                mUserInfo = GsonUtils.fromJson(infoStr, UserEntity.class);
                if (mUserInfo != null) {
                    // Restoring goes through setUserInfo, so a LoginEvent is posted during init as
                    // well.
                    setUserInfo(mUserInfo);
                }
            }
        }
    }

    /**
     * The user id and token must both be non-empty; an expiry of 0, meaning none was parsed, still
     * counts as logged in.
     */
    public static boolean isLogin() {
        return mUserAuth != null && !TextUtils.isEmpty(mUserAuth.getUserId())
                && !TextUtils.isEmpty(mUserAuth.getToken()) && (mExpireTime >= 0);
    }

    public static String getUserName() {
        return mUserInfo != null ? mUserInfo.getUserName() : null;
    }

    /**
     * Returns an empty string rather than null when there is no auth, unlike the profile getters.
     */
    public static String getUserId() {
        return mUserAuth != null ? mUserAuth.getUserId() : "";
    }

    public static String getClientId() {
        return APPEnvironment.getClientId();
    }

    public static String getUserRealName() {
        return mUserInfo != null ? mUserInfo.getRealName() : null;
    }

    public static String getUserPhone() {
        return mUserInfo != null ? mUserInfo.getPhoneNumber() : null;
    }

    public static boolean isFromPhone() {
        // With no auth at all this reports true.
        return mUserAuth != null ? mUserAuth.isCodeLogin() : true;
    }

    public static IUserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * Both methods ignore null and persist the profile; only this one posts LoginEvent.
     */
    public static void setUserInfo(IUserInfo userInfo) {
        if (userInfo != null) {
            updateUserInfo(userInfo);
            EventBus.getDefault().post(new LoginEvent());
        }
    }

    public static void updateUserInfo(IUserInfo userInfo) {
        if (userInfo != null) {
            mUserInfo = userInfo;
            PreferenceUtils.edit().putString(USER_INFO, GsonUtils.toJson(userInfo)).apply();
        }
    }

    public static void setUserAuth(Context context, IUserAuth userAuth) {
        // The argument replaces the in-memory auth before it is checked, so an invalid auth is
        // still what getUserAuth returns afterwards, while the stored copies are removed.
        mUserAuth = userAuth;
        if (mUserAuth != null && mUserAuth.getOrigin() != null && !TextUtils.isEmpty(mUserAuth.getUserId())
                && !TextUtils.isEmpty(mUserAuth.getToken())) {
            String expiredTime = mUserAuth.getExpiredTime();
            // Long.parseLong throws NumberFormatException for a non-numeric value; for example
            // "18000000" gives 18000000.
            mExpireTime = (mUserAuth != null) && !TextUtils.isEmpty(expiredTime) ? Long.parseLong(expiredTime) : 0L;
            APPEnvironment.setUserId(mUserAuth.getUserId());
            APPEnvironment.setUserToken(mUserAuth.getToken());
            APPEnvironment.setUserKey(mUserAuth.getUserKey());
            PreferenceUtils.edit().putString(USER_AUTH, GsonUtils.toJson(userAuth)).apply();

            // The user id is used both as the push alias and as the only tag.
            Set<String> tagSets = new HashSet<>();
            tagSets.add(mUserAuth.getUserId());

            JPushInterface.setAliasAndTags(YMCApplication.getAppCtx(), mUserAuth.getUserId(), tagSets, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String s, Set set) {
                    // Only result code 0 is logged; every other code is ignored.
                    switch (code) {
                        case 0:
                            Log.i("JPush", "Success to add UserID to JPush tag!");
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            PreferenceUtils.edit().remove(USER_AUTH).apply();
            PreferenceUtils.edit().remove(USER_INFO).apply();
        }
    }


    public static void checkTokenExpire(final Context context) {
        if(mUserAuth != null && mExpireTime !=0){
            // The expiry is read as milliseconds and truncated to whole hours: 18000000 gives 5
            // hours and triggers a refresh, while 21600000 gives 6 and does not.
            long hours = TimeUnit.MILLISECONDS.toHours(mExpireTime);
            long mits = TimeUnit.MILLISECONDS.toMinutes(mExpireTime);
            if (hours < 6) {
                ClientUtil.refreshToken(context, new RequestCallbackInterface<ReponseTokenBean>() {
                    @Override
                    public void onSuccess(ReponseTokenBean reponseTokenBean) {
                        // A null reply leaves the current auth in place, and a failure is only
                        // logged.
                        if (reponseTokenBean != null) {
                            setUserAuth(context, new UserAuthEntity(reponseTokenBean));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull CallException e) {
                        Log.i(TAG, "refresh token failed! " + e.getMessageStr());
                    }
                });
            }
        }
    }

    public static void addRequestHeaderUserKey() {
        String userKey;
        // With a user id set, the header value is "userKey " followed by that id; otherwise it is
        // the device IMEI.
        if (!TextUtils.isEmpty(APPEnvironment.getUserId())) {
            userKey = "userKey " + APPEnvironment.getUserId();
        } else {
            userKey = APPEnvironment.getDeviceImei();
        }
        LogUtils.e(TAG, "请求头里添加 __UserKey " + userKey);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("__UserKey", userKey);
        Retrofit.initHttpHeader(headerMap);

    }

    public static void addLoginClientIdHeader(final Context context){
        // The environment is cleaned before the header is built, so the header carries only the
        // device IMEI.
        AppEnviromentUtils.clean(context);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("__UserKey", APPEnvironment.getDeviceImei());
        Retrofit.initHttpHeader(headerMap);
    }

    public static IUserAuth getUserAuth() {
        return mUserAuth;
    }

    public static void logout(boolean notify) {
        logout(notify, null);
    }

    /**
     * APPEnvironment's user id, token and client id are reset to empty strings, and the stored
     * auth and profile are overwritten with "".
     */
    public static void logout(boolean notify, Context context) {
        mUserAuth = null;
        mUserInfo = null;
        APPEnvironment.setUserId("");
        APPEnvironment.setUserToken("");
        APPEnvironment.setClientId("");
        // commit writes synchronously, so the empty values are on disk before LogoutEvent goes
        // out, and the next init takes its clearing branch.
        PreferenceUtils.edit().putString(USER_AUTH, "").commit();
        PreferenceUtils.edit().putString(USER_INFO, "").commit();
        if (notify) {
            EventBus.getDefault().post(new LogoutEvent());
        }
        // The one-argument overload passes null, which skips the environment clean-up.
        if (context != null) {
            AppEnviromentUtils.clean(context);
        }

    }

    /**
     * 删除EditText中的空格
     */
    public static void addEditTextWatcher(final EditText editText) {
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String inputStr = s.toString();
                    // Any space makes the whole text be rewritten without spaces and the cursor
                    // moved to the end, so "138 0013" becomes "1380013" with the cursor at 7. The
                    // setText call fires this method again, but that second pass finds no space
                    // and stops.
                    if (inputStr.contains(" ")) {
                        String replaceStr = inputStr.replace(" ", "");
                        editText.setText(replaceStr);
                        editText.setSelection(replaceStr.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

}
