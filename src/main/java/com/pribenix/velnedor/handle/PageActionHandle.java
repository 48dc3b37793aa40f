/*
 * Routes page-scheme hybrid calls from a WebView to native navigation. Each annotated method takes
 * a HybridEvent, pulls out its context, model and source WebView, and returns CONSUMED only when
 * it acted. Login and register reply to the page at once through alreadyLoginSuccess when a user
 * is already logged in; otherwise they open a native screen with startActivityForResult. City and
 * store selection are asynchronous: the method stores the model and WebView in fields, registers
 * this object on the default EventBus and opens a picker. The matching onEvent then builds a fresh
 * reply model and sends it to the stored WebView, and both onEvent methods share this object's
 * single EventBus registration.
 */
package com.pribenix.velnedor.handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.pribenix.android.framework.base.ActivityManager;
import com.pribenix.android.framework.base.BaseActivity;
import com.pribenix.android.framework.base.userCenter.userBean.ReponseTokenBean;
import com.pribenix.android.framework.hybrid.HandleResult;
import com.pribenix.android.framework.hybrid.Handler;
import com.pribenix.android.framework.hybrid.HandlerMethond;
import com.pribenix.android.framework.hybrid.HybridEvent;
import com.pribenix.android.framework.hybrid.HybridModel;
import com.pribenix.android.framework.hybrid.WebViewHandler;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.location.ChooseStoreActivity;
import com.pribenix.velnedor.common.location.LocationCityActivity;
import com.pribenix.velnedor.common.login.LoginActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.common.login.RegistryActivity;
import com.pribenix.velnedor.entities.usercenter.IUserAuth;
import com.pribenix.velnedor.event.LocationEvent;
import com.pribenix.velnedor.event.StoreEvent;
import com.pribenix.velnedor.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * page://end                                   结束当前Activity <br>
 * page://home                                  跳转首页 <br>
 * page://userinfo                              我的页面 <br>
 * page://login                                 登录页面 <br>
 * page://regist                                注册页面 <br>
 * page://request                               action返回信息 <br>
 * page://back                                  返回h5上一层
 * page://selectCity                            选择城市
 * page://selectStore                           选择门店
 */
@SuppressWarnings("unused")
@Handler(authority = "page", scheme = "ymcar")
public class PageActionHandle {

    /**
     * Only an Activity context can be finished; any other context, or none, leaves the event
     * unconsumed.
     */
    @HandlerMethond(path = "/end")
    public HandleResult endThisPage(@NonNull HybridEvent hybridEvent) {
        Context activity = hybridEvent.getEventContext();
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).finish();
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * Opens MainActivity from whatever non-null context the event carries; unlike endThisPage, it
     * does not require an Activity.
     */
    @HandlerMethond(path = "/home")
    public HandleResult gotoPageHome(@NonNull HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    @HandlerMethond(path = "/userinfo")
    public HandleResult gotoPageMyInfo(@NonNull HybridEvent hybridEvent) {
        Context activity = hybridEvent.getEventContext();
        if (activity != null && activity instanceof Activity) {
            // Logged-in users go straight to MainActivity with the my tab selected; the tab id
            // travels as an int extra keyed by the RadioGroup class name.
            if (LoginHelper.isLogin()) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra(RadioGroup.class.getName(), R.id.tab_my);
                activity.startActivity(intent);
            } else {
                // Logged-out users are sent to LoginActivity with continueGoPage set to
                // myUserInfo, and a short toast asks them to log in first; the event counts as
                // consumed either way.
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("continueGoPage", "myUserInfo");
                activity.startActivity(intent);
                Toast.makeText(activity, "查看用户信息，请先登录!", Toast.LENGTH_SHORT).show();
            }
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    @HandlerMethond(path = "/login")
    public HandleResult gotoPageLogin(@NonNull HybridEvent hybridEvent) {
        Context activity = hybridEvent.getEventContext();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();
        if (activity != null && hybridModel != null && webView != null
                && activity instanceof Activity) {
            // When a session already exists, the page gets its token data back immediately instead
            // of seeing the login screen.
            if (LoginHelper.isLogin()) {
                alreadyLoginSuccess(webView, hybridModel);
            } else {
                // The login result comes back to the hosting Activity's onActivityResult under
                // request code 10; nothing in this class reads that result.
                Intent intent = new Intent(activity, LoginActivity.class);
                ((Activity) activity).startActivityForResult(intent, 10);
            }
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * Same flow as gotoPageLogin, but a logged-out user is sent to RegistryActivity under request
     * code 11.
     */
    @HandlerMethond(path = "/regist")
    public HandleResult gotoPageRegist(@NonNull HybridEvent hybridEvent) {
        Context activity = hybridEvent.getEventContext();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();
        if (activity != null && hybridModel != null && webView != null
                && activity instanceof Activity) {
            if (LoginHelper.isLogin()) {
                alreadyLoginSuccess(webView, hybridModel);
            } else {
                Intent intent = new Intent(activity, RegistryActivity.class);
                ((Activity) activity).startActivityForResult(intent, 11);
            }
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * Navigates back inside the WebView's own history rather than finishing the Activity; it still
     * demands the same non-null context, model and Activity checks as the login handlers, although
     * only the WebView is used.
     */
    @HandlerMethond(path = "/back")
    public HandleResult back(@NonNull HybridEvent hybridEvent) {
        Context activity = hybridEvent.getEventContext();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();
        if (activity != null && hybridModel != null && webView != null
                && activity instanceof Activity) {
            webView.goBack();
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * Writes the current session's token fields into the model's data map and sends the whole
     * model back as JSON through the done callback; keys already in the map are kept unless they
     * share one of these names. If there is no user auth, or its origin is not a ReponseTokenBean,
     * the model goes to the fail callback without token fields.
     */
    public static void alreadyLoginSuccess(WebView webView, HybridModel hybridModel) {
        // Guarantees a map to write into, so a page that sent no data still gets a reply.
        if (hybridModel.getData() == null) {
            hybridModel.setData(new HashMap<String, String>());
        }
        HashMap<String, String> data = hybridModel.getData();
        IUserAuth userAuth = LoginHelper.getUserAuth();
        if (userAuth != null && userAuth.getOrigin() instanceof ReponseTokenBean) {
            ReponseTokenBean reponseTokenBean = (ReponseTokenBean) userAuth.getOrigin();
            data.put("tokenType", reponseTokenBean.getTokenType());
            data.put("accessToken", reponseTokenBean.getAccessToken());
            data.put("refreshToken", reponseTokenBean.getRefreshToken());
            // getExpiresIn is stored through String.valueOf under the key expireMillis, because
            // the data map holds only strings.
            data.put("expireMillis", String.valueOf(reponseTokenBean.getExpiresIn()));
            data.put("scope", reponseTokenBean.getScope());
            data.put("userID", reponseTokenBean.getUserId());
            data.put("extra", reponseTokenBean.getExtra());
            data.put("clientId", reponseTokenBean.getClientId());
            hybridModel.setData(data);
            WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
        } else {
            WebViewHandler.executeFailJS(webView, GsonUtils.toJson(hybridModel));
        }
    }

    /**
     * Applies page attributes sent by the page to its hosting BaseActivity and WebView, each one
     * only when non-empty. For example, data {title: Cart, background: #FFFFFF} sets the title and
     * the WebView background, while a background of FFFFFF without the leading # is skipped.
     */
    @HandlerMethond(path = "/request")
    public HandleResult dealPageAttrRequest(@NonNull HybridEvent hybridEvent) {
        Context activity = hybridEvent.getEventContext();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();
        // Requires a BaseActivity because setTitle, setPageId and setBackPageId are called on it,
        // and a non-null data map because every attribute is read from it.
        if (activity != null && activity instanceof BaseActivity
                && hybridModel != null && hybridModel.getData() != null
                && webView != null) {
            HashMap<String, String> data = hybridModel.getData();
            String title = data.get("title");
            String pageId = data.get("pageId");
            String backPageId = data.get("backPageId");
            // The value for setBackPageId comes from the lastPageId key, while the backPageId key
            // drives the navigation jump further down.
            String backActionId = data.get("lastPageId");
            String backgroundColor = data.get("background");

            if (!TextUtils.isEmpty(title)) {
                ((BaseActivity) activity).setTitle(title);
            }

            if (!TextUtils.isEmpty(pageId)) {
                ((BaseActivity) activity).setPageId(pageId);
            }

            if (!TextUtils.isEmpty(backActionId)) {
                ((BaseActivity) activity).setBackPageId(backActionId);
            }

            // Only values starting with # are parsed; a conversion error from
            // StringUtils.ConvertColor is printed and ignored, leaving the background as it was.
            if (!TextUtils.isEmpty(backgroundColor) && backgroundColor.startsWith("#")) {
                try {
                    int color = StringUtils.ConvertColor(backgroundColor);
                    webView.setBackgroundColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The jump back to the page registered under backPageId runs after the title, page id
            // and background have been applied to the current Activity.
            if (!TextUtils.isEmpty(backPageId)) {
                ActivityManager.getInstance().
                        goBackToActivityPage(activity, backPageId);
            }
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * Reply target for selectCity, held between the call and the later LocationEvent; a second
     * selectCity before the event arrives overwrites it, so the reply goes to the newest caller.
     */
    private WebView webView1;
    private HybridModel model1;

    @HandlerMethond(path = "/selectCity")
    public HandleResult selectcity(@NonNull HybridEvent hybridEvent) {

        model1 = hybridEvent.getHybridModel();
        webView1 = hybridEvent.getEventSource();
        if (model1 != null) {
            String city = (String) model1.getData().get("cityType");
            String citysaveType = (String) model1.getData().get("saveType");
            // The picker opens only when cityType is non-empty; otherwise the call is still
            // consumed, but no picker opens and no EventBus registration is made.
            if (!TextUtils.isEmpty(city)) {
                // Registration is guarded because EventBus refuses to register the same subscriber
                // twice.
                if (!EventBus.getDefault().isRegistered(this))
                    EventBus.getDefault().register(this);
                Context context = hybridEvent.getEventContext();
                Intent intent = new Intent(context, LocationCityActivity.class);
                intent.putExtra("cityType", city);
                intent.putExtra("saveType", citysaveType);
                context.startActivity(intent);
            }
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * EventBus delivers LocationEvent here by its onEvent naming convention. A cityType of 1
     * replies with province, city and town fields, a cityType of 0 with province and city only,
     * and any other value sends nothing. A new HybridModel with call id page/selectCity replaces
     * the stored request model, so fields the page originally sent are not echoed back.
     */
    public void onEvent(LocationEvent event) {
        if ("1".equals(event.getCityType())) {
            model1 = new HybridModel();
            model1.setCallId("page/selectCity");
            // Makes sure the new model has a data map before the puts below.
            if (model1.getData() == null) {
                model1.setData(new HashMap<String, String>());
            }
            model1.getData().put("province", event.getProvinceName());
            model1.getData().put("provinceId", event.getProvinceID());
            model1.getData().put("provinceName", event.getProvinceName());
            model1.getData().put("city", event.getCityName());
            model1.getData().put("cityId", event.getCityID());
            model1.getData().put("cityName", event.getCityName());
            model1.getData().put("cityLatitude", event.getCityLatitude());
            model1.getData().put("cityLongitude", event.getCityLongitude());
            model1.getData().put("town", event.getTown());
            model1.getData().put("townId", event.getTownID());
            // Sends the reply to webView1, the WebView captured by the last selectCity call.
            WebViewHandler.executeDoneJS(webView1, GsonUtils.toJson(model1));
        } else if ("0".equals(event.getCityType())) {
            model1 = new HybridModel();
            model1.setCallId("page/selectCity");
            if (model1.getData() == null) {
                model1.setData(new HashMap<String, String>());
            }

            model1.getData().put("province", event.getProvinceName());
            model1.getData().put("provinceId", event.getProvinceID());
            model1.getData().put("provinceName", event.getProvinceName());
            model1.getData().put("city", event.getCityName());
            model1.getData().put("cityId", event.getCityID());
            model1.getData().put("cityName", event.getCityName());
            model1.getData().put("cityLatitude", event.getCityLatitude());
            model1.getData().put("cityLongitude", event.getCityLongitude());
            WebViewHandler.executeDoneJS(webView1, GsonUtils.toJson(model1));
        }

        // Any LocationEvent, whatever its cityType, ends the subscription; because StoreEvent uses
        // the same registration, this also stops a pending store selection from receiving its
        // event.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reply target for selectStore, captured the same way as webView1 and model1 but kept
     * separately so that a city selection does not overwrite it.
     */
    private WebView webView;
    private HybridModel model;

    @HandlerMethond(path = "/selectStore")
    public HandleResult selectstore(@NonNull HybridEvent hybridEvent) {
        model = hybridEvent.getHybridModel();
        webView = hybridEvent.getEventSource();
        if (model != null) {
            String type = (String) model.getData().get("storeType");
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            Context context = hybridEvent.getEventContext();
            Intent intent = new Intent(context, ChooseStoreActivity.class);
            intent.putExtra("storeType", "0");
            context.startActivity(intent);
            return HandleResult.CONSUMED;
        }

        return HandleResult.NOT_CONSUME;
    }

    /**
     * Only a storeType of 0 produces a reply, built as a new HybridModel with call id
     * page/selectStore that holds the store and its city; latitude and longitude pass through
     * String.valueOf to fit the string map.
     */
    public void onEvent(StoreEvent event) {
        if (event.getStoreType().equals("0")) {
            model = new HybridModel();
            model.setCallId("page/selectStore");
            if (model.getData() == null) {
                model.setData(new HashMap<String, String>());
            }
            model.getData().put("phone", event.getPhone());
            model.getData().put("storeId", event.getStoreId());
            model.getData().put("storeName", event.getStoreName());
            model.getData().put("storeAddress", event.getStoreAddress());
            model.getData().put("provinceId", event.getProvinceId());
            model.getData().put("provinceName", event.getProvinceName());
            model.getData().put("cityId", event.getCityId());
            model.getData().put("cityName", event.getCityName());
            model.getData().put("cityLatitude", String.valueOf(event.getCityLatitude()));
            model.getData().put("cityLongitude", String.valueOf(event.getCityLongitude()));
            WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(model));
        }
        // Unregisters after any StoreEvent, which also ends a pending city selection's
        // subscription, since both share this object's registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
