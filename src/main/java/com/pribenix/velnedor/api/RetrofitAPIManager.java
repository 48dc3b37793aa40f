/*
 * Builds IndexApi clients on plain Retrofit 2 against ConstantsUtil.NativeDomain, with Gson for
 * JSON conversion. Each call makes a new Retrofit and OkHttpClient whose one interceptor adds
 * Accept, Content-Type, ClientVersion and Authorization headers to every request. The
 * Authorization value is fixed when the client is built, so a client made before login keeps the
 * old token. Call provideClientApi again after the token changes.
 */
package com.pribenix.velnedor.api;

import android.text.TextUtils;

import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.velnedor.utils.ConstantsUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class RetrofitAPIManager {

    private static final String TAG = "RetrofitAPIManager";

    /**
     * AUTH_TYPE_BEARER puts "Bearer " before the token. Any other value, AUTH_TYPE_NORMAL
     * included, sends the raw token.
     */
    public static final int AUTH_TYPE_NORMAL = -1;
    public static final int AUTH_TYPE_BEARER = 1;


    public static IndexApi provideClientApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantsUtil.NativeDomain)
                .client(genericClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(IndexApi.class);
    }

    public static IndexApi provideClientApi(int authType) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantsUtil.NativeDomain)
                .client(genericClient(authType))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(IndexApi.class);
    }

    public static OkHttpClient genericClient() {
        return genericClient(AUTH_TYPE_NORMAL);
    }

    public static OkHttpClient genericClient(final int authType) {
        String _token;
        // Example: token abc with AUTH_TYPE_BEARER gives "Bearer abc"; with AUTH_TYPE_NORMAL it
        // gives "abc".
        if (authType == AUTH_TYPE_BEARER && !TextUtils.isEmpty(APPEnvironment.getUserToken())) {
            _token = "Bearer" + " " + APPEnvironment.getUserToken();
        } else {
            _token = APPEnvironment.getUserToken();
        }
        // With no token under either type, a fixed literal is sent instead, so the Authorization
        // header is always present.
        if (TextUtils.isEmpty(_token)) {
            _token = "fake_token";
        }
        // Copied into a final local so the anonymous interceptor can capture it.
        final String token = _token;
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // ClientVersion is read from APPEnvironment on each request, while the
                        // token was read once when the client was built.
                        Request request = chain.request().newBuilder()
                                .addHeader("Accept", "application/json")
                                .addHeader("Content-Type", "application/json; charset=UTF-8")
                                .addHeader("ClientVersion", APPEnvironment.getAppVersion())
                                .addHeader("Authorization", token)
                                .build();
                        return chain.proceed(request);
                    }
                }).build();
    }

}
