package com.pribenix.android.framework.network.response;

import com.squareup.okhttp.Response;

import java.lang.reflect.Type;

/**
 * Custom parser for a service whose body is not the default {data, error, behavior} envelope.
 */
public interface IParseResponse {
    <T> RestResponse<T> onParse(Type returnType, Response rawResponse, String responseStr);
}
