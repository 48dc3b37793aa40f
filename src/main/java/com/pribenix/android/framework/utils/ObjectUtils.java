package com.pribenix.android.framework.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Converts beans to and from nested maps (through their JSON form) and merges such maps.
 */
public class ObjectUtils {

    public static Map<String, Object> toMap(Object object) {
        return GsonUtils.fromJson(GsonUtils.toJson(object), new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public static <T> T fromMap(Map<String, Object> map, Class<T> clazz) {
        return GsonUtils.getGson().fromJson(GsonUtils.getGson().toJsonTree(map), clazz);
    }

    /**
     * Puts the entries of src into dest; where both hold a map under a key, the two maps are merged
     * the same way, otherwise src's value wins.
     */
    @SuppressWarnings("unchecked")
    public static void mergeMap(Map<String, Object> dest, Map<String, Object> src) {
        for (Map.Entry<String, Object> entry : src.entrySet()) {
            Object old = dest.get(entry.getKey());
            if (old instanceof Map && entry.getValue() instanceof Map) {
                mergeMap((Map<String, Object>) old, (Map<String, Object>) entry.getValue());
            } else {
                dest.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
