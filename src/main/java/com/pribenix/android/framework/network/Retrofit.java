/*
 * Turns an annotated service interface into a dynamic proxy whose every method call becomes an
 * OkHttp Request wrapped in an OkhttpCall. Per-call settings (cache flags, result formatting,
 * alternate base URL, headers, parser) are chained onto a Retrofit instance before create, and are
 * read when a method is invoked. The base URL, the default parser and the method-to-RequestFactory
 * map are static and shared by all instances, so setBaseUrl and initParser must run before service
 * methods are called.
 */
package com.pribenix.android.framework.network;

import android.text.TextUtils;

import com.squareup.okhttp.Request;
import com.pribenix.android.framework.network.http.ApiUrl;
import com.pribenix.android.framework.network.request.RequestFactory;
import com.pribenix.android.framework.network.request.RequestFactoryParser;
import com.pribenix.android.framework.network.response.IParseResponse;
import com.pribenix.android.framework.network.response.Observer;
import com.pribenix.android.framework.network.response.OkhttpCall;
import com.pribenix.android.framework.utils.RestUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Retrofit {
    private boolean mGetCache = false;
    private boolean mFormat = true;
    private static String mBaseUrl;
    /**
     * Looked up under a lock in loadRequestFactory and keyed by the interface Method.
     */
    private static Map<Method, RequestFactory> methodCache;
    private Map<String, String> mHeaders = null;
    /**
     * Default parser for every instance that was not given its own through create.
     */
    public static IParseResponse mParser = null;
    private IParseResponse mCurrentParser = null;
    private boolean mAddCache;
    private String othBaseUrl;

    static {
        if (methodCache == null) {
            methodCache = new LinkedHashMap<Method, RequestFactory>();
        }
    }

    /**
     * Empties the shared factory map for all Retrofit instances.
     */
    public static void clearMethodCache() {
        methodCache.clear();
    }

    /**
     * A null or empty url is ignored and the previous base URL stays.
     */
    public static void setBaseUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mBaseUrl = url;
        }
    }

    public static String getBaseUrl() {
        return mBaseUrl;
    }

    public Retrofit setOthBaseUrl(String baseUrl) {
        if (!TextUtils.isEmpty(baseUrl)) {
            othBaseUrl = baseUrl;
        }
        return this;
    }

    public Retrofit setAddCache(boolean add) {
        this.mAddCache = add;
        return this;
    }

    public Retrofit setGetCache(boolean get) {
        this.mGetCache = get;
        return this;
    }

    public Retrofit setFormatResult(boolean format) {
        this.mFormat = format;
        return this;
    }

    public <T> T create(final Class<T> service,
                        final IParseResponse parser) {
        this.mCurrentParser = parser;
        return create(service);
    }

    /**
     * Each create overload only sets the fields it takes; values set earlier on the same instance,
     * such as a parser, remain in force.
     */
    public <T> T create(final Class<T> service,
                        final Map<String, String> headers) {
        this.mHeaders = headers;
        return create(service);
    }

    public <T> T create(final Class<T> service,
                        final IParseResponse parser, final HashMap<String, String> headers) {
        this.mCurrentParser = parser;
        this.mHeaders = headers;
        return create(service);
    }

    public <T> T create(final Class<T> service) {
        // Every method call on the returned proxy, including Object methods, goes to
        // createRequestCall, which reads the instance fields at that moment.
        return (T) Proxy.newProxyInstance(service.getClassLoader(),
                new Class<?>[]{service}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args
                    ) throws Throwable {
                        return createRequestCall(service, proxy, method, args);
                    }
                });
    }

    final Object createRequestCall(Class service, Object proxy, Method method, Object[] args) throws Throwable {
        Type returnType = method.getGenericReturnType();
        RestUtils.checkNotNull(returnType,
                "returnType is null!");
        // The declared return type must be exactly Observer; anything else is rejected before a
        // request is built.
        if (method.getReturnType() != Observer.class) {

            throw new IllegalArgumentException(
                    "Could not locate response for,  returnType != Observer!");
        }
        // The base URL is chosen from the most specific source: othBaseUrl beats the interface's
        // @ApiUrl, which beats the static base URL. For example, a static "a", @ApiUrl("b") and
        // othBaseUrl "c" give "c"; without "c" it is "b".
        String workUrl = mBaseUrl;
        ApiUrl apiUrl = (ApiUrl) service.getAnnotation(ApiUrl.class);
        if (apiUrl != null && !TextUtils.isEmpty(apiUrl.value())) {
            workUrl = apiUrl.value();
        }
        if (!TextUtils.isEmpty(othBaseUrl)) {
            workUrl = othBaseUrl;
        }
        RequestFactory requestFactory = loadRequestFactory(method, returnType, workUrl, mHeaders);
        RestUtils.checkNotNull(requestFactory,
                "RequestFactory is null, can't execute next!");

        Request request = requestFactory.create(args);
        RestUtils.checkNotNull(request,
                "Could not call request for, request == null");

        // The cast needs a parameterized Observer; the first type argument's upper bound, for
        // example User from Observer<User>, is handed to OkhttpCall.
        ParameterizedType parameterizedType = (ParameterizedType) returnType;
        Type genericType = RestUtils.getParameterUpperBound(0, parameterizedType);
        // The instance parser wins; without one the static parser is used, which may itself be
        // null.
        IParseResponse currentParser = mCurrentParser == null ? mParser : mCurrentParser;
        OkhttpCall okhttpCall = new OkhttpCall(request, genericType, mFormat,
                mAddCache, mGetCache, currentParser);
        return okhttpCall.invoke();

    }

    private RequestFactory loadRequestFactory(Method method, Type type, String workUrl) {
        return loadRequestFactory(method, type, workUrl, null);
    }

    private RequestFactory loadRequestFactory(Method method, Type type, String workUrl,
                                              Map<String, String> headers) {
        // Locks the shared map, so calls from different threads and instances don't access it at
        // the same time.
        synchronized (methodCache) {
            RequestFactory requestFactory = methodCache.get(method);
            if (requestFactory == null) {
                // A return type containing an unresolved type variable, such as Observer<T>, is
                // rejected, because the parsed result type must be concrete.
                if (RestUtils.hasUnresolvableType(type)) {
                    throw RestUtils
                            .methodError(method,
                                    "Method return type must not include a type variable: %s",
                                    type);
                }
                requestFactory = RequestFactoryParser.parse(method, type, workUrl, headers);
            }
            return requestFactory;
        }
    }

    public static void initParser(IParseResponse parser) {
        mParser = parser;
    }

    public static IParseResponse getParser() {
        return mParser;
    }

    public static void deInitParser() {
        mParser = null;
    }

    /**
     * Forwards to the HttpClient singleton, replacing its custom header map; those headers then go
     * on every request through its interceptor and override default headers of the same name.
     */
    public static void initHttpHeader(Map<String, String> headers) {
        HttpClient.getInstance().setmHttpHeaders(headers);
    }
}
