package com.pribenix.android.framework.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * One shared Gson with default settings (field names are the JSON keys, nulls left out).
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(Reader reader, Class<T> clazz) {
        return GSON.fromJson(reader, clazz);
    }

    public static JsonArray toJsonArray(String json) {
        return new JsonParser().parse(json).getAsJsonArray();
    }

    /**
     * Merges the members of all objects of the array into one object, e.g.
     * [{"a":"1"},{"b":"2"}] gives {"a":"1","b":"2"}; a later key wins.
     */
    public static JsonObject getJsonObjectFromArray(JsonArray array) {
        JsonObject result = new JsonObject();
        for (JsonElement element : array) {
            if (element.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                    result.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }
}
