/*
 * RequestFactoryParser builds one factory per API method, and create then runs once per call.
 * parameters[i] is the annotation for args[i], so the two arrays must match in order and length.
 * Path values are encoded and filled in first, then the URL is joined and parsed, then queries are
 * added and the body is chosen.
 */
package com.pribenix.android.framework.network.request;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.http.HttpMethod;
import com.pribenix.android.framework.network.http.Body;
import com.pribenix.android.framework.network.http.Path;
import com.pribenix.android.framework.network.http.Query;
import com.pribenix.android.framework.utils.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.net.URLEncoder;

/**
 * Turns the arguments of one API call into an OkHttp request: base URL and path joined with exactly
 * one "/", {name} placeholders filled from @Path, @Query arguments appended (null ones left out),
 * the @Body argument sent as JSON. POST and PUT without a @Body send an empty body.
 */
public final class RequestFactory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private final String method;
    private final String baseUrl;
    private final String relativeUrl;
    private final Headers headers;
    private final Annotation[] parameters;

    RequestFactory(String method, String baseUrl, String relativeUrl, Headers headers, Annotation[] parameters) {
        this.method = method;
        this.baseUrl = baseUrl;
        this.relativeUrl = relativeUrl;
        this.headers = headers;
        this.parameters = parameters;
    }

    public Request create(Object[] args) {
        String path = relativeUrl;
        RequestBody body = null;
        for (int i = 0; i < parameters.length; i++) {
            if (parameters[i] instanceof Path) {
                // String.valueOf turns a null argument into "null", and replace changes every
                // occurrence of the placeholder.
                path = path.replace("{" + ((Path) parameters[i]).value() + "}", encodePath(String.valueOf(args[i])));
            } else if (parameters[i] instanceof Body) {
                // With more than one @Body parameter, the last one wins.
                body = RequestBody.create(JSON, GsonUtils.toJson(args[i]));
            }
        }
        String base = baseUrl;
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        HttpUrl.Builder url = HttpUrl.parse(base + "/" + path).newBuilder();
        for (int i = 0; i < parameters.length; i++) {
            if (parameters[i] instanceof Query && args[i] != null) {
                // addQueryParameter encodes the name and value itself, so both are passed
                // unencoded.
                url.addQueryParameter(((Query) parameters[i]).value(), String.valueOf(args[i]));
            }
        }
        // OkHttp refuses a null body for methods such as POST and PUT, so an empty body is
        // supplied for them.
        if (body == null && HttpMethod.requiresRequestBody(method)) {
            body = RequestBody.create(null, new byte[0]);
        }
        return new Request.Builder()
                .url(url.build())
                .headers(headers)
                .method(method, body)
                .build();
    }

    private static String encodePath(String value) {
        try {
            // URLEncoder does form encoding, which turns a space into "+", and in a path "+" means
            // a literal plus, so it is replaced with %20. For example, "a b/c" becomes
            // "a%20b%2Fc", so a slash in a value cannot add a path segment.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java, so this branch cannot run.
            throw new AssertionError(e);
        }
    }
}
