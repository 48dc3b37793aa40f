// Stand-in for the Weibo SDK's WeiboShareSDK (the Weibo SDK is not served). Weibo is installed when
// the device has its package. A post is handed to the log; without the app, sign-in through the web
// page is answered at once: the listener gets the token it had, or a new one.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(final Activity activity, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    activity.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                Log.i("Weibo", "post " + request.transaction + ": " + request.multiMessage.textObject.text);
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                                       String token, WeiboAuthListener listener) {
                Bundle values = new Bundle();
                values.putString("access_token", TextUtils.isEmpty(token) ? Utility.generateGUID() : token);
                listener.onComplete(values);
                return sendRequest(activity, request);
            }
        };
    }
}
