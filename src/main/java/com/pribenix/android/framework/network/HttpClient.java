/*
 * Sets up one process-wide OkHttp client with a 30 MB disk cache in an "http" folder under the
 * external cache dir and 10-second connect, read and write timeouts, and registers itself as that
 * client's interceptor, so every call made through getOkHttp() passes through intercept. intercept
 * RSA-encrypts the body when the request's Content-Encrypt header is 1, adds device and app
 * headers overlaid by caller-set ones, forces cache use when offline, logs the request and
 * proceeds. The custom header map is the state that the header setters and intercept share.
 */
package com.pribenix.android.framework.network;

import android.os.Build;
import android.text.TextUtils;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.base.BaseApplication;
import com.pribenix.android.framework.utils.Base64Utils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.NetWorkUtils;
import com.pribenix.android.framework.utils.RSAUtils;
import com.pribenix.android.framework.utils.RestUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

public class HttpClient implements Interceptor {
    private static final int CACHE_NETWORK_TM = 5;
    private static final int CACHE_NONETWORK_TM = 2592000;
    private Map<String, String> mHttpHeaders;
    private OkHttpClient mOkHttpClient;

    /**
     * The JVM initializes this holder only on the first getInstance() call, and class
     * initialization yields a single instance even when first calls run at the same time.
     */
    private static class SingletonHolder {
        private static final HttpClient INSTANCE = new HttpClient();
    }

    public static HttpClient getInstance() {
        return HttpClient.SingletonHolder.INSTANCE;
    }

    /**
     * Needs BaseApplication's context to be ready, because the cache folder is resolved from it
     * when the singleton is first built.
     */
    HttpClient() {
        mOkHttpClient = new OkHttpClient();

        File cacheDir = new File(BaseApplication.getAppCtx().getExternalCacheDir(), "http");

        Cache cache = new Cache(cacheDir, 1024 * 1024 * 30); // 30MB

        mOkHttpClient.setCache(cache);
        mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(10, TimeUnit.SECONDS);

        // Adding to interceptors() rather than network interceptors makes intercept run once per
        // call, before the cache is consulted, so the FORCE_CACHE it may set takes effect.
        mOkHttpClient.interceptors().add(this);
    }

    public OkHttpClient getOkHttp() {
        return mOkHttpClient;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        RequestBody dealBody = null;
        String value = oldRequest.header("Content-Encrypt");
        // Only the exact value 1 triggers encryption: an absent header or "0" leaves the body
        // alone, while a non-numeric value makes parseInt throw.
        if (!TextUtils.isEmpty(value) && Integer.parseInt(value) == 1) {
            dealBody = encryptContent(oldRequest);
        }
        // encryptContent returns null when there is nothing to encrypt, and the original body is
        // then sent unchanged; when encryption fails the request fails instead of going out plain.
        if (dealBody == null)
            dealBody = oldRequest.body();

        // The URL is rebuilt with its own scheme and host, so it comes out equal to the original.
        HttpUrl.Builder urlBuilder = oldRequest.httpUrl().newBuilder().scheme(oldRequest.httpUrl().scheme()).host(oldRequest.httpUrl().host());
        // The copy keeps method, the possibly encrypted body, cache control and all existing
        // headers, including Content-Encrypt itself.
        Request.Builder requestBuilder = oldRequest.newBuilder().method(oldRequest.method(), dealBody).cacheControl(oldRequest.cacheControl())
                .headers(oldRequest.headers())
                .url(urlBuilder.build());
        // 添加公共header参数
        Map<String, String> httpHeaders = getDefaultHttpHeaders();
        // putAll runs after the defaults are filled, so caller-set headers win on equal keys: for
        // example, if mHttpHeaders holds appcode=2, the request carries 2 rather than 1.
        if (mHttpHeaders != null && !mHttpHeaders.isEmpty()) {
            httpHeaders.putAll(mHttpHeaders);
        }

        if (httpHeaders != null && !httpHeaders.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = httpHeaders.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String val = entry.getValue();
                // addHeader keeps any value of the same name already on the request and adds this
                // one beside it.
                requestBuilder.addHeader(key, val);
            }
        }
        boolean netWorkConnted = NetWorkUtils.isNetworkAvailable(BaseApplication.getAppCtx());

        // With no connection the request is only answered from the disk cache; in OkHttp a
        // FORCE_CACHE request with no cached entry gets a 504 response.
        if (!netWorkConnted) {
            requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
        }
        Request finalRequest = requestBuilder.build();
        // 设置输出日志（不输出Authorization）
        LogUtils.d("request", "Request Header:\n" + finalRequest.headers().newBuilder().removeAll("Authorization").build().toString());
        LogUtils.d("request", "Request Url:\n" + urlBuilder.build().url().toString());
        return chain.proceed(finalRequest);
    }

    /**
     * 设置默认header参数
     */
    private Map<String, String> getDefaultHttpHeaders() {
        // A new map on each call, so the putAll in intercept never changes the caller-set map.
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(APPEnvironment.getDeviceImei()))
            headers.put("DeviceID", APPEnvironment.getDeviceImei());
        if (!TextUtils.isEmpty(APPEnvironment.getScreenDPI()))
            headers.put("Screen", APPEnvironment.getScreenDPI());
        if (!TextUtils.isEmpty(APPEnvironment.getSystemCode()))
            headers.put("SystemCode", APPEnvironment.getSystemCode());
        if (!TextUtils.isEmpty(APPEnvironment.getAppVersionCode()))
            headers.put("ClientVersion", APPEnvironment.getAppVersionCode());
        // SystemVersion and appcode are always sent; the other values are sent only when
        // APPEnvironment has a non-empty value for them.
        headers.put("SystemVersion", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("appcode", "1");
        if (!TextUtils.isEmpty(APPEnvironment.getDeviceNetType()))
            headers.put("Network", APPEnvironment.getDeviceNetType());
        if (!TextUtils.isEmpty(APPEnvironment.getUserToken()))
            headers.put("Authorization", APPEnvironment.getUserToken());
        if (!TextUtils.isEmpty(APPEnvironment.getHttpUserAgent()))
            headers.put("user-agent", APPEnvironment.getHttpUserAgent());
        if (!TextUtils.isEmpty(APPEnvironment.getPushToken()))
            headers.put("PushToken", APPEnvironment.getPushToken());
        // ClientId is the one header sent even when unknown, then with an empty value.
        if (!TextUtils.isEmpty(APPEnvironment.getClientId()))
            headers.put("ClientId", APPEnvironment.getClientId());
        else headers.put("ClientId", "");
        return headers;
    }

    /**
     * 对请求body进行rsa非对称加密，修改body
     */
    private RequestBody encryptContent(Request request) throws IOException {
        // Yields null when the request or its body is missing or the body text is empty.
        RequestBody newValue = null;
        if (null != request) {
            RequestBody body = request.body();
            if (null != body) {
                Buffer buffer = new Buffer();
                try {
                    // An IOException here is only printed, and the buffer then holds whatever was
                    // written before the failure.
                    body.writeTo(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String requestContent = "";
                String content = buffer.readString(RestUtils.UTF8);
                if (!TextUtils.isEmpty(content)) {
                    byte[] encodedText = null;
                    // The public key handed to RSAUtils for encrypting the body.
                    String publickey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxUdCAlwoSPd0fmbZAs2DveEtejVfRITWvLt9IYC4p8gmhThCbKv3L6ykgT2YwwWsiXs0YwGJF8WcTqbhagwTfGDXQlcgTU0Cu9N1gAvymyfihXIM4ELfvvmqtC3yXOGxA0GWSlykWU01AoOZUBlloR5NBrN1DfzI038ODMcb793inL8h4d4fuHjt6NY3A1KsOXZRvmpTcLJQxx4p99RreSnSQJ1IYf36dhV2hptisZH/Q4+cBBE5G/1sRrpP9svQhwPxNzJnc06gd+OrPY3nTjtmEzLdBSiIh0AVprEOu57rkmgXdWgr1e//wCrrqBCbE4jJrBDCULRBG3UaixVgzQIDAQAB";
                    try {
                        // The body text is RSA-encrypted and then Base64-encoded, so the new body
                        // is ASCII text under the original content type.
                        byte[] decodedKey = RSAUtils.encryptByPublicKey(content.getBytes(), publickey);
                        encodedText = Base64Utils.encodeToByte(decodedKey);
                    } catch (Exception e) {
                        // Wrapping the failure in IOException makes OkHttp report the call as
                        // failed, so the body is never sent unencrypted.
                        throw new IOException("request body not encrypted", e);
                    }
                    if (null != encodedText) {
                        requestContent = new String(encodedText, RestUtils.UTF8);
                        newValue = RequestBody.create(body.contentType(), requestContent.getBytes());
                    }
                }
            }
        }
        return newValue;
    }

    /**
     * Replaces the whole custom header map and keeps the caller's map itself, so later changes the
     * caller makes to it show up in the following requests.
     */
    public void setmHttpHeaders(Map<String, String> mHttpHeaders) {
        this.mHttpHeaders = mHttpHeaders;
    }

    /**
     * Creates the map on first use; putting an existing key replaces its value.
     */
    public void addHttpHeader(String key, String value) {
        if (mHttpHeaders == null)
            mHttpHeaders = new HashMap<>();
        mHttpHeaders.put(key, value);
    }
}
