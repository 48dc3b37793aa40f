/*
 * parse scans the method's annotations for the verb, the path and fixed headers, then adds the
 * caller's extra headers after them. Every parameter must carry a recognised annotation, so the
 * resulting array lines up with the call's arguments in RequestFactory.create. Errors come from
 * RestUtils.methodError and are thrown when the method is parsed, before any request is made.
 */
package com.pribenix.android.framework.network.request;

import com.squareup.okhttp.Headers;
import com.pribenix.android.framework.network.http.Body;
import com.pribenix.android.framework.network.http.DELETE;
import com.pribenix.android.framework.network.http.GET;
import com.pribenix.android.framework.network.http.POST;
import com.pribenix.android.framework.network.http.PUT;
import com.pribenix.android.framework.network.http.Path;
import com.pribenix.android.framework.network.http.Query;
import com.pribenix.android.framework.utils.RestUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Reads an API method's annotations (verb and path, @Headers, one @Path/@Query/@Body per parameter)
 * into a RequestFactory bound to the given base URL.
 */
public final class RequestFactoryParser {

    public static RequestFactory parse(Method method, Type responseType, String baseUrl,
                                       Map<String, String> headers) {
        String httpMethod = null;
        String relativeUrl = null;
        Headers.Builder headersBuilder = new Headers.Builder();
        // When a method carries more than one verb annotation, the last one read sets both the
        // verb and the path.
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof GET) {
                httpMethod = "GET";
                relativeUrl = ((GET) annotation).value();
            } else if (annotation instanceof POST) {
                httpMethod = "POST";
                relativeUrl = ((POST) annotation).value();
            } else if (annotation instanceof PUT) {
                httpMethod = "PUT";
                relativeUrl = ((PUT) annotation).value();
            } else if (annotation instanceof DELETE) {
                httpMethod = "DELETE";
                relativeUrl = ((DELETE) annotation).value();
            } else if (annotation instanceof com.pribenix.android.framework.network.http.Headers) {
                for (String header : ((com.pribenix.android.framework.network.http.Headers) annotation).value()) {
                    // Headers.Builder.add(String) splits "Name: value" at the first colon and
                    // throws IllegalArgumentException when there is no colon.
                    headersBuilder.add(header);
                }
            }
        }
        if (httpMethod == null) {
            throw RestUtils.methodError(method, "HTTP method annotation is required (e.g., @GET, @POST, etc.).");
        }
        // Extra headers are added rather than set, so a name that also appears in @Headers is sent
        // with both values.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
        }

        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        Annotation[] parameters = new Annotation[parameterAnnotations.length];
        for (int i = 0; i < parameterAnnotations.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                // If a parameter carries several of these, the last one wins; any other
                // annotations on it are ignored.
                if (annotation instanceof Path || annotation instanceof Query || annotation instanceof Body) {
                    parameters[i] = annotation;
                }
            }
            if (parameters[i] == null) {
                // The reported number is 1-based; for example, the third parameter is reported as
                // 3.
                throw RestUtils.methodError(method, "No @Path, @Query or @Body annotation found on parameter %d.", i + 1);
            }
        }
        // relativeUrl is set together with httpMethod, so it is not null once the check above has
        // passed.
        return new RequestFactory(httpMethod, baseUrl, relativeUrl, headersBuilder.build(), parameters);
    }
}
