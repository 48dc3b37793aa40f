/*
 * Handles JPush broadcasts. For a delivered custom message or an opened notification, it parses
 * the JSON extras as a string map and, when an "extra" value is present, passes it with the
 * "title" value to HttpUrlHandle. A notification that arrives without being opened is only logged,
 * and intents with no extras or with other actions are ignored.
 */
package com.pribenix.velnedor.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.sina.weibo.sdk.utils.LogUtil;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.velnedor.handle.HttpUrlHandle;

import java.util.HashMap;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            //接收到推送下来的App
            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
                    || JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                // An absent or empty extras string skips parsing entirely.
                String pushData = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if(!TextUtils.isEmpty(pushData)){
                    HashMap<String,String> pushDataMap = GsonUtils.fromJson(pushData, new TypeToken<HashMap<String,String>>() {}.getType());
                    String extra=   pushDataMap.get("extra");
                    String title=   pushDataMap.get("title");
                    // Only extra is checked; title may be null when it is passed on.
                    if(!TextUtils.isEmpty(extra))
                        HttpUrlHandle.getInstance().handlePushUrl(context,extra,title);
                }

            }
           //接收到推送通知但并没有点击时
            else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                LogUtil.d("PushReceiver", "Push Notification Received! Nothing do in there!");
            }
        }

    }
}
