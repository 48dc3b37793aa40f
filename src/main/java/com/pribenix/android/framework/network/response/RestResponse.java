/*
 * Holds either a parsed body or an ErrorResult, together with the raw OkHttp response, and is
 * built only through success() and error().
 */
package com.pribenix.android.framework.network.response;

import com.squareup.okhttp.Response;

/**
 * Result of one call: the parsed body on success, or the ErrorResult on failure.
 */
public final class RestResponse<T> {
    private final Response rawResponse;
    private final T body;
    private final ErrorResult errorBody;

    private RestResponse(Response rawResponse, T body, ErrorResult errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    public static <T> RestResponse<T> success(T body, Response rawResponse) {
        return new RestResponse<>(rawResponse, body, null);
    }

    public static <T> RestResponse<T> error(ErrorResult errorBody, Response rawResponse) {
        return new RestResponse<>(rawResponse, null, errorBody);
    }

    /**
     * Success is decided by errorBody alone, so success(null, raw) still counts as success and
     * Observer passes null to onSuccess.
     */
    public boolean isSuccess() {
        return errorBody == null;
    }

    public T body() {
        return body;
    }

    public ErrorResult errorBody() {
        return errorBody;
    }
}
