// Stand-in for the Huawei push agent's PushManager (the Huawei push SDK is not served). Tags are kept
// in memory; a token request is answered by a registration broadcast to the app's own receiver.
package com.huawei.android.pushagent;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PushManager {
    private static final Map<String, String> sTags = new HashMap<>();
    private static String sToken;

    public static void requestToken(Context context) {
        if (sToken == null) {
            sToken = UUID.randomUUID().toString().replace("-", "");
        }
        context.sendBroadcast(new Intent(PushReceiver.ACTION_REGISTRATION)
                .setPackage(context.getPackageName())
                .putExtra(PushReceiver.EXTRA_TOKEN, sToken));
    }

    /**
     * Notification messages come from the push server, and there is none here.
     */
    public static void enableReceiveNotifyMsg(Context context, boolean enable) {
    }

    public static Map<String, String> getTags(Context context) {
        return new HashMap<>(sTags);
    }

    public static void setTags(Context context, Map<String, String> tags) {
        sTags.putAll(tags);
    }

    public static void deleteTags(Context context, List<String> keys) {
        sTags.keySet().removeAll(keys);
    }
}
