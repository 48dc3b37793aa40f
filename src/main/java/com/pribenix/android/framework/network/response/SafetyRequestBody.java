package com.pribenix.android.framework.network.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

/**
 * Reads a response body once and keeps the text, so it can be asked for again.
 */
public final class SafetyRequestBody {
    private final ResponseBody body;
    private String content;

    public SafetyRequestBody(ResponseBody body) {
        this.body = body;
    }

    public String string() throws IOException {
        if (content == null) {
            content = body == null ? "" : body.string();
        }
        return content;
    }
}
