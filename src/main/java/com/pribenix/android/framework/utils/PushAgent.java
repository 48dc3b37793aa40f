/*
 * Routes push registration, alias, tag and pause/resume calls to one vendor SDK per device, as
 * reported by DeviceUtils: MiPush on Xiaomi, the Huawei push agent on Huawei, and JPush on every
 * other device. init should run first; on Huawei and Xiaomi it also switches off the other
 * channels so that only one delivers messages. Tags travel as a key-to-value map. On Xiaomi and
 * JPush the "alias" key is treated as an alias, while Huawei stores the map as key/value tags and
 * keeps the alias under the "uid" key.
 */
package com.pribenix.android.framework.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.huawei.android.pushagent.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.model.PushConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAgent {
    private static final String TAG = PushAgent.class.getSimpleName();
    /**
     * A tag-map key whose value is set as the alias instead of a tag, in the Xiaomi and JPush
     * branches of setTags.
     */
    private static final String ALIAS = "alias";

    /**
     * The Huawei tag with this key survives clearTags, like the HW_ALIAS entry.
     */
    public static final String HW_TAG_KEY = "broadcast";
    public static final String HW_TAG_VALUE = "pribenix";
    private static final String HW_ALIAS = "uid";

    public static void init(Context context) {
        if (DeviceUtils.isHuaWei()) {
            PushManager.requestToken(context);
            JPushInterface.stopPush(context);
        } else if (DeviceUtils.isXiaoMi()) {
            // MiPush is registered only when the push config carries both an app id and a key.
            // Otherwise only a warning is logged, and neither JPush nor Huawei delivery is turned
            // off here.
            PushConfig pushConfig = APPEnvironment.getPushConfig();
            if (pushConfig != null && !TextUtils.isEmpty(pushConfig.getMiAppId()) && !TextUtils.isEmpty(pushConfig.getMiAppKey())) {
                MiPushClient.registerPush(context, pushConfig.getMiAppId(), pushConfig.getMiAppKey());
                JPushInterface.stopPush(context);
                PushManager.enableReceiveNotifyMsg(context, false);
            } else {
                LogUtils.w("tag", "mi push config is not correct");
            }
        } else {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(context);
            PushManager.enableReceiveNotifyMsg(context, false);
        }
    }

    /**
     * The tags argument is used only on the JPush path. Xiaomi and Huawei set just the alias, and
     * Huawei stores it under the ALIAS key rather than HW_ALIAS.
     */
    @Deprecated
    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        if (DeviceUtils.isXiaoMi()) {
            MiPushClient.setAlias(context, alias, "");
        } else if (DeviceUtils.isHuaWei()) {
            Map<String, String> tagMap = new HashMap<>();
            tagMap.put(ALIAS, alias);
            PushManager.setTags(context, tagMap);
        } else {
            JPushInterface.setAliasAndTags(context, alias, tags);
        }
    }

    /**
     * pausePush and resumePush mirror each other per vendor; on Huawei both only toggle whether
     * notification messages are received.
     */
    public static void pausePush(Context context) {
        if (DeviceUtils.isXiaoMi()) {
            MiPushClient.pausePush(context, "");
        } else if (DeviceUtils.isHuaWei()) {
            PushManager.enableReceiveNotifyMsg(context, false);
        } else {
            JPushInterface.stopPush(context);
        }
    }

    public static void resumePush(Context context) {
        if (DeviceUtils.isXiaoMi()) {
            MiPushClient.resumePush(context, "");
        } else if (DeviceUtils.isHuaWei()) {
            PushManager.enableReceiveNotifyMsg(context, true);
        } else {
            JPushInterface.resumePush(context);
        }
    }


    public static void setAlias(final Context context, String alias) {
        LogUtils.i(TAG, "setAlias: " + alias);
        if (DeviceUtils.isXiaoMi()) {
            MiPushClient.setAlias(context, alias, null);
        } else if (DeviceUtils.isHuaWei()) {
            // On Huawei the alias is a tag under the "uid" key, the same key that clearAlias
            // deletes and clearTags spares.
            Map<String, String> aliasMaps = new HashMap<>();
            aliasMaps.put(HW_ALIAS, alias);
            // 保留已有的标签
            Map<String, String> tags = PushManager.getTags(context);
            if (tags != null) {
                aliasMaps.putAll(tags);
            }
            // Any exception from the Huawei agent is printed and swallowed, so callers get no
            // failure signal.
            try {
                PushManager.setTags(context, aliasMaps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // The JPush result callback only logs, and a failed alias call is not retried.
            JPushInterface.setAlias(context, alias, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    LogUtils.i(TAG, "jpush alias call:" + s + ", set:" + set);
                }
            });
        }


    }

    public static void clearAlias(Context context) {
        if (DeviceUtils.isXiaoMi()) {
            // Each alias that MiPush reports is unset one by one; a null or empty list does
            // nothing.
            List<String> alias = MiPushClient.getAllAlias(context);
            if (alias != null && !alias.isEmpty()) {
                for (String item : alias) {
                    MiPushClient.unsetAlias(context, item, null);
                }
            }
        } else if (DeviceUtils.isHuaWei()) {
            List<String> aliasMaps = new ArrayList<>();
            aliasMaps.add(HW_ALIAS);
            PushManager.deleteTags(context, aliasMaps);
        } else {
            // JPush is given an empty alias, with the same logging callback as setAlias.
            JPushInterface.setAlias(context, "", new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    LogUtils.i(TAG, "jpush alias call:" + s + ", set:" + set);
                }
            });
        }
    }


    public static void setTags(Context context, Map<String, String> tags) {
        // A null or empty map does nothing on every device.
        if (tags != null && !tags.isEmpty()) {
            if (DeviceUtils.isXiaoMi()) {
                for (Map.Entry<String, String> entry : tags.entrySet()) {
                    // alias 键作为别名设置，其余作为 topic 订阅
                    if (TextUtils.equals(ALIAS, entry.getKey())) {
                        setAlias(context, entry.getValue());
                    } else {
                        // For any other key only the value is used, subscribed as a MiPush topic;
                        // the key itself is dropped.
                        MiPushClient.subscribe(context, entry.getValue(), null);
                    }
                }
            } else if (DeviceUtils.isHuaWei()) {
                // 在已有标签基础上增量设置
                LogUtils.i(TAG, "hw push tags:" + tags);
                // New entries overwrite old ones with the same key: old {broadcast=pribenix} plus
                // {city=sh} is sent as {broadcast=pribenix, city=sh}. An "alias" key here becomes
                // an ordinary tag, not an alias.
                Map<String, String> oldTags = PushManager.getTags(context);
                if (oldTags != null) {
                    oldTags.putAll(tags);
                    PushManager.setTags(context, oldTags);
                } else {
                    PushManager.setTags(context, tags);
                }
                LogUtils.i(TAG, "hw setted tags:" + PushManager.getTags(context));
            } else {
                // A set keeps each value once, so two keys with the same value yield a single
                // JPush tag.
                Set<String> tagSet = new HashSet<>();
                for (Map.Entry<String, String> entry : tags.entrySet()) {
                    if (TextUtils.equals(ALIAS, entry.getKey())) {
                        setAlias(context, entry.getValue());
                    } else {
                        tagSet.add(entry.getValue());
                    }
                }
                // This call still runs when the map held only the alias key, sending the same
                // empty set that clearTags sends.
                JPushInterface.setTags(context, tagSet, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                    }
                });
            }
        }
    }


    /**
     * Flattens a JSON object into a string map by calling toString on each value, then passes it
     * to the map overload. A key whose lookup throws is skipped, and a null object does nothing.
     */
    public static void setTags(Context context, JSONObject tags) {
        if (tags != null) {
            Iterator<String> keys = tags.keys();
            Map<String, String> result = new HashMap<>();
            while (keys.hasNext()) {
                try {
                    String key = keys.next();
                    result.put(key, tags.get(key).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            setTags(context, result);
        }
    }


    public static void clearTags(Context context) {
        if (DeviceUtils.isXiaoMi()) {
            List<String> tags = MiPushClient.getAllAlias(context);
            if (tags != null && !tags.isEmpty()) {
                for (String item : tags) {
                    MiPushClient.unsubscribe(context, item, null);
                }
            }
        } else if (DeviceUtils.isHuaWei()) {
            // Deletes every Huawei tag except the broadcast tag and the "uid" alias tag, so the
            // alias stays in place.
            Map<String, String> tags = PushManager.getTags(context);
            if (tags != null && !tags.isEmpty()) {
                List<String> delTag = new ArrayList<>();
                for (Map.Entry<String, String> entry : tags.entrySet()) {
                    if (!HW_TAG_KEY.equals(entry.getKey()) && !TextUtils.equals(HW_ALIAS, entry.getKey())) {
                        delTag.add(entry.getKey());
                    }
                }
                PushManager.deleteTags(context, delTag);
            }
        } else {
            // JPush is handed an empty tag set, which is how this class clears JPush tags.
            Set<String> tags = new HashSet<>();
            JPushInterface.setTags(context, tags, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                }
            });
        }
    }


}
