/*
 * Connects the Huawei push agent to the app's own broadcasts. Token callbacks tag the device. A
 * notification open or a button click becomes an ACTION_NOTIFICATION_OPENED broadcast that carries
 * the parsed payload. Every other event goes to the base receiver.
 */
package com.pribenix.android.framework.utils.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.huawei.android.pushagent.PushReceiver;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.PushAgent;
import com.pribenix.android.framework.utils.push.YTPushConstant;

import java.util.HashMap;
import java.util.Map;

public class HwPushReceiver extends PushReceiver {
    private static String TAG = HwPushReceiver.class.getSimpleName();
    @Override
    public void onToken(Context context, String msg, Bundle bundle) {
        LogUtils.i(TAG,"hw token:" + msg);
        super.onToken(context,msg,bundle);
        // After each token callback, tags the device with broadcast=pribenix through PushAgent.
        Map<String,String> map = new HashMap<>();
        map.put("broadcast", "pribenix");
        PushAgent.setTags(context,map);
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // Only an opened notification or a tapped notification button is converted. When there are
        // no extras there is no payload, so the method returns without broadcasting.
        if ((PushReceiver.Event.NOTIFICATION_OPENED).equals(event) || (PushReceiver.Event.NOTIFICATION_CLICK_BTN).equals(event)) {
            if ((null != extras)) {
                LogUtils.i(TAG,"hw push extra is" + extras.get("pushMsg"));
            } else{
                LogUtils.i(TAG,"hw push extra is null");
                return;
            }
            Intent intent = new Intent();
            intent.setAction(YTPushConstant.ACTION_NOTIFICATION_OPENED);
            // The package name is added as a category, so the broadcast only matches receivers
            // whose filters list this app's package as a category.
            intent.addCategory(context.getPackageName());
            String extra = extras.getString("pushMsg");
            // The pushMsg string is parsed as a JSON array. The object that
            // GsonUtils.getJsonObjectFromArray returns is sent as a string under EXTRA.
            JsonArray jsonArray = GsonUtils.toJsonArray(extra);
            intent.putExtra(YTPushConstant.EXTRA,GsonUtils.getJsonObjectFromArray(jsonArray).toString());
            context.sendBroadcast(intent);
        } else {
            super.onEvent(context,event,extras);
        }
    }
}
