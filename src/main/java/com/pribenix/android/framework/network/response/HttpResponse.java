package com.pribenix.android.framework.network.response;

import com.google.gson.JsonElement;

/**
 * Default response envelope: {"data": ..., "error": {...}, "behavior": {...}}. data is kept as a
 * JSON tree and parsed into the caller's type afterwards; a JSON null counts as no data.
 */
public class HttpResponse {
    private JsonElement data;
    private ErrorResult error;
    private BehaviorBean behavior;

    public JsonElement getData() {
        return data == null || data.isJsonNull() ? null : data;
    }

    public ErrorResult getError() {
        return error;
    }

    public BehaviorBean getBehavior() {
        return behavior;
    }
}
