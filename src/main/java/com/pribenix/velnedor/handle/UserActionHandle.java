/*
 * Handles hybrid web events under scheme ymcar and authority user, with one annotated method per
 * path. Login and logout both go through uploadLoginAction, which copies the current
 * APPEnvironment session and device values into a PushBoundEntity and sends it through
 * UserApi.deviceBound. APPEnvironment is therefore the state they share, and the order of writes
 * to it decides what is sent. The login query answers the page through the web view's done or fail
 * JavaScript callback. Bind opens a web page natively and closes the calling activity, and every
 * method returns CONSUMED.
 */
package com.pribenix.velnedor.handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.base.userCenter.userBean.ReponseTokenBean;
import com.pribenix.android.framework.hybrid.HandleResult;
import com.pribenix.android.framework.hybrid.Handler;
import com.pribenix.android.framework.hybrid.HandlerMethond;
import com.pribenix.android.framework.hybrid.HybridEvent;
import com.pribenix.android.framework.hybrid.HybridModel;
import com.pribenix.android.framework.hybrid.WebViewHandler;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.velnedor.YMCApplication;
import com.pribenix.velnedor.api.UserApi;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.entities.push.PushBoundEntity;
import com.pribenix.velnedor.entities.usercenter.IUserAuth;

import java.util.HashMap;

@Handler(scheme = "ymcar", authority = "user")
public class UserActionHandle {

    @HandlerMethond(path = "/loginin")
    public HandleResult userLoginIn(@NonNull HybridEvent hybridEvent) {

        PushBoundEntity pushBindModel = new PushBoundEntity();

        HybridModel mdl = hybridEvent.getHybridModel();

        // The token and user id are replaced only when the event carries data, and both values
        // must be Strings or the cast throws. Without data, the bind request still goes out with
        // whatever session APPEnvironment already holds.
        if (mdl != null && mdl.getData() != null) {

            APPEnvironment.setUserToken((String) mdl.getData().get("token"));
            APPEnvironment.setUserId((String) mdl.getData().get("userId"));

            APPEnvironment.setCookidId(hybridEvent.getEventSource().getContext());
        }

        // Runs after the writes above so the bind request carries the new token and user id.
        uploadLoginAction(hybridEvent.getEventSource().getContext(), pushBindModel, true);

        return HandleResult.CONSUMED;
    }

    @HandlerMethond(path = "/loginout")
    public HandleResult userLoginOut(@NonNull HybridEvent hybridEvent) {

        // The unbind request is built before the token is cleared, so it still carries the
        // outgoing token; swapping these two lines would send an empty one.
        uploadLoginAction(hybridEvent.getEventSource().getContext(), new PushBoundEntity(), false);

        APPEnvironment.setUserToken("");

        return HandleResult.CONSUMED;
    }

    /**
     * Reads every field from APPEnvironment at call time, so callers must update the environment
     * first. When isBind is true, actionType is "0" and isLoginOut is "false"; when it is false
     * they are "1" and "true". The success and failure callbacks are empty, so the caller never
     * learns the outcome.
     */
    private void uploadLoginAction(Context context, PushBoundEntity model, boolean isBind) {

        model.setActionType(isBind ? "0" : "1");
        model.setAppChannel(APPEnvironment.getAppChannel());
        model.setAppType(APPEnvironment.getPackageName());
        model.setAppVersion(APPEnvironment.getAppVersion());
        model.setAppVersionCode(APPEnvironment.getAppVersionCode());
        model.setDeviceIMEI(APPEnvironment.getDeviceImei());
        model.setDeviceType("Android");
        model.setGpsApiType(APPEnvironment.getGpsApiType());
        model.setGpsCityId(APPEnvironment.getGpsCityId());
        model.setGpsCoordinate(APPEnvironment.getGpsCoordinate());
        model.setIsLoginOut(isBind ? "false" : "true");
        model.setPhoneNumber(APPEnvironment.getPhoneNumber());
        model.setPushType(APPEnvironment.getPushType());
        model.setPushToken(APPEnvironment.getPushToken());
        model.setUserToken(APPEnvironment.getUserToken());
        model.setUserId(APPEnvironment.getUserId());

        new Retrofit().create(UserApi.class).deviceBound(model).onSuccess(map -> {

        }).onFailure(throwable -> {

        }).execute();
    }


    @HandlerMethond(path = "/login")
    public HandleResult userLogin(@NonNull HybridEvent hybridEvent) {

        HybridModel mdl = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();

        // A user counted as logged in but with no auth object gets a failure answer, with the
        // unchanged model echoed back.
        if (!LoginHelper.isLogin() || LoginHelper.getUserAuth() == null) {
            WebViewHandler.executeFailJS(webView, GsonUtils.toJson(mdl));
        } else {

            HashMap<String, String> userResponseMap = new HashMap<>();

            IUserAuth userAuth = LoginHelper.getUserAuth();
            // Only a ReponseTokenBean origin yields token fields; any other origin type goes to
            // the fail callback.
            if (userAuth != null && userAuth.getOrigin() instanceof ReponseTokenBean) {

                ReponseTokenBean responseTokenBean = ((ReponseTokenBean) userAuth.getOrigin());

                userResponseMap.put("tokenType", responseTokenBean.getTokenType());
                userResponseMap.put("accessToken", responseTokenBean.getAccessToken());
                userResponseMap.put("refreshToken", responseTokenBean.getRefreshToken());
                // The map holds only strings, so the expiry is sent as its String.valueOf form;
                // for example, 7200 becomes "7200".
                userResponseMap.put("expireMillis", String.valueOf(responseTokenBean.getExpiresIn()));
                userResponseMap.put("scope", responseTokenBean.getScope());
                userResponseMap.put("userID", responseTokenBean.getUserId());
                userResponseMap.put("extra", responseTokenBean.getExtra());

                // The request model's data is replaced by this map, so the page gets its own model
                // back with the token fields as data.
                mdl.setData(userResponseMap);

                WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(mdl));
            } else {
                WebViewHandler.executeFailJS(webView, GsonUtils.toJson(mdl));
            }

        }

        return HandleResult.CONSUMED;
    }

    @HandlerMethond(path = "/bind")
    public HandleResult userBind(@NonNull HybridEvent hybridEvent) {

        HybridModel mdl = hybridEvent.getHybridModel();
        Context context = hybridEvent.getEventContext();

        // If the model, data or context is missing, or the url is empty, the event is still
        // consumed but nothing opens.
        if (mdl != null && mdl.getData() != null && context != null) {

            String url = (String) mdl.getData().get("url");

            if (!TextUtils.isEmpty(url)) {

                // The home screen is started before the web page, so it sits beneath it in the
                // back stack.
                if (!YMCApplication.getAppCtx().isHomeExist()) {
                    Intent homeIntent = new Intent(context, MainActivity.class);
                    context.startActivity(homeIntent);
                }

                String title = (String) mdl.getData().get("title");
                String showTitle = (String) mdl.getData().get("showTitle");
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("linkUrl", url);
                intent.putExtra("titleStr", title);
                // Only the exact string "true" shows the title; null or any other value hides it.
                intent.putExtra("showTitle", "true".equals(showTitle));
                context.startActivity(intent);

                ((Activity) context).finish();

                return HandleResult.CONSUMED;
            }
        }

        return HandleResult.CONSUMED;
    }
}
