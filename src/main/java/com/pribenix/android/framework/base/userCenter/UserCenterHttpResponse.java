package com.pribenix.android.framework.base.userCenter;

import com.google.gson.JsonElement;

import lombok.Data;

/**
 * User-center envelope: {"data": ..., "error": {"message": ...}}. A JSON null data counts as no data.
 */
public class UserCenterHttpResponse {
    private JsonElement data;
    private ErrorBean error;

    public JsonElement getData() {
        return data == null || data.isJsonNull() ? null : data;
    }

    public ErrorBean getError() {
        return error;
    }

    @Data
    public static class ErrorBean {
        private String message;
    }
}
