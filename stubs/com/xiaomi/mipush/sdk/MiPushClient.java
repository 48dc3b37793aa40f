// Stand-in for the Xiaomi MiPush client (not served): aliases and topics are kept in memory; the
// category arguments are not used. Registering and pausing concern the push server, and there is none here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
    private static final Set<String> sAliases = new LinkedHashSet<>();
    private static final Set<String> sTopics = new LinkedHashSet<>();

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void pausePush(Context context, String category) {
    }

    public static void resumePush(Context context, String category) {
    }

    public static void setAlias(Context context, String alias, String category) {
        sAliases.add(alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        sAliases.remove(alias);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(sAliases);
    }

    public static void subscribe(Context context, String topic, String category) {
        sTopics.add(topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        sTopics.remove(topic);
    }
}
