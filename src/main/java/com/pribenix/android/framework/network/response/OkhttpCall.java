/*
 * Sends an OkHttp request and turns its response into a RestResponse for RxJava subscribers. When
 * isGetCache is set, invoke hands the stored request and type to the observer; otherwise it wraps
 * a new OkHttp call in an Observable built from CallOnSubscribe. On subscribe, the call runs
 * synchronously and the body is read, optionally decrypted, and parsed by a supplied
 * IParseResponse or by the default envelope format. Successful results are written to CacheManager
 * together with the response ETag, and network failures and error bodies reach the subscriber as
 * CallException.
 */
package com.pribenix.android.framework.network.response;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.pribenix.android.framework.cache.CacheManager;
import com.pribenix.android.framework.network.HttpClient;
import com.pribenix.android.framework.utils.Base64Utils;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.RSAUtils;
import com.pribenix.android.framework.utils.RestUtils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * 请求执行和结果解析类，主要是做请求的预处理，请求的发起，结果的解析。
 *
 */
@SuppressWarnings("unchecked")
public final class OkhttpCall<T> {
    private final Request request;
    private final Type type;
    private final boolean mFormat;
	private final boolean mBeCache;
	private final boolean isGetCache;
	private final Observer<T> mObserver;
	/**
	 * Optional custom parser. It stays null when the five-argument constructor is used, and
	 * parseResponse then falls back to the default envelope parsing.
	 */
	private IParseResponse mCurrentParser = null;
    
    public OkhttpCall(@NonNull Request request,@NonNull Type type,boolean beFormat,boolean beCache,boolean isGetCache,IParseResponse parser) {
        this.request = request;
        this.type = type;
        this.mFormat = beFormat;
        this.mBeCache = beCache;
        this.isGetCache = isGetCache;
        this.mObserver = new Observer();
        this.mCurrentParser = parser;
    }


    public OkhttpCall(@NonNull Request request,@NonNull Type type,boolean beFormat,boolean beCache,boolean isGetCache) {
        this.request = request;
        this.type = type;
        this.mFormat = beFormat;
        this.mBeCache = beCache;
        this.isGetCache = isGetCache;
        this.mObserver = new Observer();
    }


    public Observer<T> invoke() {
        if(isGetCache){
            mObserver.setRequestAndType(request,type);
        } else{
            Call call = HttpClient.getInstance().getOkHttp().newCall(request);
            // Observable.create gives a cold Observable, so the HTTP call only runs when something
            // subscribes, not when invoke returns.
            mObserver.setObservable(Observable.create((new CallOnSubscribe(call, request ,type, mFormat, mBeCache,mCurrentParser))));
        }
        return mObserver;
    }

    /**
     * 执行请求并把解析后的结果发送给订阅者
     */
    static final class CallOnSubscribe<T> implements Observable.OnSubscribe<RestResponse<T>> {

        private final Call originalCall;
        private final Type returnType;
        private final boolean mFormat;
        private final boolean mBeCache;
        private final Request request ;
        private IParseResponse mParser;



        private CallOnSubscribe(Call originalCall,Request request,Type type,boolean format,boolean mBeCache,IParseResponse parser){
            this.originalCall = originalCall;
            this.returnType = type;
            this.request = request;
            this.mFormat = format;
            this.mBeCache = mBeCache;
            this.mParser = parser;
        }

        @Override
        public void call(Subscriber<? super RestResponse<T>> subscriber) {

            // Unsubscribing cancels the underlying OkHttp call, so an in-flight execute() can be
            // aborted.
            subscriber.add(Subscriptions.create(() -> originalCall.cancel()));
            RestResponse<T> response = null;

            if (mBeCache) {
            }

            try {
                Response realResponse = originalCall.execute();
                response = parseResponse(realResponse);
            } catch (IOException e) {
                // No error is emitted to a subscriber that has already left. In either case
                // response stays null, and the early return below then skips onNext.
                if (!subscriber.isUnsubscribed()) {
                    ErrorResult errorResult = new ErrorResult();

                    // UnknownHostException, a failed host lookup, gets the network alert. Every
                    // other IOException, including failures while reading the body in
                    // parseResponse, gets the generic retry alert.
                    if (e instanceof UnknownHostException) {
                        errorResult.setAlertMessage("网络异常，请检查网络");
                        errorResult.setErrorMessage(e.getMessage());
                        subscriber.onError(new CallException(errorResult));
                    } else {
                        errorResult.setAlertMessage("获取数据异常，请稍候重试");
                        errorResult.setErrorMessage(e.getMessage());
                        subscriber.onError(new CallException(errorResult));
                    }

                }
            }

            try {
                // 请求失败时错误已经发出
                if (response == null) {
                    return;
                }

                // A RestResponse built with an error body is delivered as an error rather than as
                // a value, so onNext only sees responses without one.
                if (response.errorBody() != null) {
                    subscriber.onError(new CallException(response.errorBody()));
                } else {
                    subscriber.onNext(response);
                }
            } finally {
                // The finally block also runs after the early return above.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
            }
        }

        /**
         * 解析需要的数据
         *
         * @param rawResponse 原始结果
         * @return RestResponse
         * @throws IOException：处理body流时报错
         */
        private RestResponse<T> parseResponse(Response rawResponse) throws IOException {
            ResponseBody rawBody = rawResponse.body();
			// The ETag is kept so that a cached body is stored together with the validator of the
			// response it came from.
			String etag = rawResponse.header("ETag");
            SafetyRequestBody safetyBody = new SafetyRequestBody(rawBody);

            // The whole body is read into a string here, and every later branch works on this
            // string rather than on the stream.
            String reponseStr = safetyBody.string();

            boolean isSuccess = rawResponse.isSuccessful();

            // Empty-body, decryption and "{}" handling apply to 2xx responses only. Other statuses
            // go straight to the checks below with the raw text.
            if (isSuccess) {
                if (TextUtils.isEmpty(reponseStr)) {
                    return RestResponse.success(null, rawResponse);
                }

                String en = rawResponse.header("Content-Encrypt");

                // Decryption happens only when Content-Encrypt parses to 1. For example, "1"
                // decrypts and "0" leaves the text as it is.
                if(!TextUtils.isEmpty(en)) {
                    int enFlag = Integer.parseInt(en);

                    if(enFlag == 1) {
                        // decryptContent returns null on failure, and the empty check below turns
                        // that into a "Response is empty!" error.
                        reponseStr = decryptContent(reponseStr);

                        LogUtils.d("TodayTest","decrypt Data: " + reponseStr);
                    }
                }
                // This check runs after decryption, so an encrypted empty object also counts as a
                // successful empty result.
                if("{}".equals(reponseStr)){
                    return RestResponse.success(null, rawResponse);
                }

            }
            LogUtils.d("Request: ", "raw response:\n" + reponseStr);

            // A 404 is an error even when it has a body. The error code carries the HTTP status:
            // for example 404, 500 for an empty 500 body, or 200 for a 2xx whose decryption
            // returned null.
            if (TextUtils.isEmpty(reponseStr) || rawResponse.code() == 404) {
                try{
                    ErrorResult errorResult = new ErrorResult();

					errorResult.setErrorCode(rawResponse.code());
                    errorResult.setErrorMessage("Response is empty!");
                    errorResult.setAlertMessage("获取数据异常，请稍候重试");

                    return RestResponse.error(errorResult, rawResponse);
                }finally {
					RestUtils.closeQuietly(rawBody);
                }

            } else {
                RestResponse<T> response = null;
                // When a custom parser is supplied, it decides the whole result, and its body is
                // cached only when it reports success.
                if(mParser!=null){
                    response = mParser.onParse(returnType,rawResponse,reponseStr);
                    if (response!=null&&response.isSuccess()){
                        CacheManager.getCache().cacheResponse(request, GsonUtils.toJson(response.body()),etag);
                    }
                }else {

                    HttpResponse httpResponse = null;
                    try{
                        // Malformed JSON is swallowed here. It ends in the generic parse error
                        // below, the same as a body with neither data nor error.
                        httpResponse = GsonUtils.fromJson(reponseStr, HttpResponse.class);
                    }catch (JsonParseException exception){

                    }

                    // The envelope is used only when it has data or an error. A body with neither,
                    // such as {"code":0}, falls through to the parse error.
                    if (httpResponse != null && (httpResponse.getData() != null || httpResponse.getError() != null)) {
                        // Precedence is an error with a non-empty message first, then a behavior,
                        // then data. An error object whose message is empty does not count as an
                        // error here.
                        if (httpResponse.getError() != null && !TextUtils.isEmpty(httpResponse.getError().getErrorMessage())) {
                            response = RestResponse.error(httpResponse.getError(), rawResponse);
                        } else {
                            if (httpResponse.getBehavior() != null) {
                                // The behavior is attached to the envelope's own error object when
                                // there is one, so that object's other fields are kept.
                                ErrorResult errorResult = httpResponse.getError() != null ? httpResponse.getError() : new ErrorResult();
                                errorResult.setBehaviorBean(httpResponse.getBehavior());
                                response = RestResponse.error(errorResult, rawResponse);
                            } else {
                                LogUtils.e("result+++", String.valueOf(httpResponse.getData()));

                                // The data is re-serialized to JSON so it can be inspected and
                                // then parsed into the caller's type.
                                String result = GsonUtils.toJson(httpResponse.getData());

                                if (httpResponse.getData() != null && !TextUtils.isEmpty(result)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        // Data that itself looks like a server error, such as
                                        // {"errorCode":7,"errorMessage":"busy"}, becomes an error
                                        // with code 500 and "busy" as the alert. A JSONException
                                        // means the data is not a JSON object (an array, string or
                                        // number), and parsing continues.
                                        if (jsonObject.has("errorMessage") && jsonObject.has("errorCode")) {
                                            ErrorResult errorResult = new ErrorResult();
                                            errorResult.setErrorMessage("服务器内部错误，请稍候重试");
                                            errorResult.setAlertMessage(jsonObject.get("errorMessage").toString());
                                            errorResult.setErrorCode(500);
                                            return RestResponse.error(errorResult, rawResponse);
                                        }
                                    } catch (JSONException e) {
                                        //可忽略
                                    }

                                    JsonReader jsonReader = new JsonReader(new StringReader(result));
                                    // Lenient reading accepts, for example, a bare string or
                                    // number as the top-level value.
                                    jsonReader.setLenient(true);

                                    Type wrappedType = TypeToken.get(returnType).getType();

                                    if (wrappedType != null) {
                                        try {
                                            T realResult = GsonUtils.getGson().fromJson(jsonReader, wrappedType);

                                            if (realResult != null) {
                                                // The re-serialized data, not the raw body, is
                                                // cached, so the stored text is the payload without
                                                // the envelope.
                                                CacheManager.getCache().cacheResponse(request, result,etag);

                                                return RestResponse.success(realResult, rawResponse);
                                            }
                                        } catch (JsonParseException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Reached when the type conversion threw a JsonParseException
                                    // or produced null.
                                    ErrorResult errorResult = new ErrorResult();
					    			errorResult.setErrorMessage("解析数据异常，请稍候重试");
					    			errorResult.setAlertMessage("解析数据异常，请稍候重试");
                                    errorResult.setErrorCode(rawResponse.code());

                                    return RestResponse.error(errorResult, rawResponse);
                                } else {
                                    // Reached when data is absent, i.e. an envelope holding only
                                    // an error object with an empty message, which counts as
                                    // success with no body.
                                    response = RestResponse.success(null, rawResponse);
                                }
                            }

                        }
                    } else {
                        ErrorResult errorResult = new ErrorResult();
					    errorResult.setErrorMessage("解析数据异常，请稍候重试");
					    errorResult.setAlertMessage("解析数据异常，请稍候重试");
                        errorResult.setErrorCode(rawResponse.code());

                        return RestResponse.error(errorResult, rawResponse);
                    }
                }
                return response;
            }
        }

        /**
         * Base64-decodes the text, decrypts it with the embedded public key through RSAUtils and
         * returns the bytes as UTF-8. Null input, or any exception during decryption, gives null.
         */
        private String decryptContent(String respStr) {
            if(respStr != null) {
                byte[] deBytes = null;

                try {
                    deBytes = RSAUtils.decryptByPublicKey(Base64Utils.decodeByte(respStr)
                            , "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxUdCAlwoSPd0fmbZAs2DveEtejVfRITWvLt9IYC4p8gmhThCbKv3L6ykgT2YwwWsiXs0YwGJF8WcTqbhagwTfGDXQlcgTU0Cu9N1gAvymyfihXIM4ELfvvmqtC3yXOGxA0GWSlykWU01AoOZUBlloR5NBrN1DfzI038ODMcb793inL8h4d4fuHjt6NY3A1KsOXZRvmpTcLJQxx4p99RreSnSQJ1IYf36dhV2hptisZH/Q4+cBBE5G/1sRrpP9svQhwPxNzJnc06gd+OrPY3nTjtmEzLdBSiIh0AVprEOu57rkmgXdWgr1e//wCrrqBCbE4jJrBDCULRBG3UaixVgzQIDAQAB");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(deBytes != null) {
                    return new String(deBytes, RestUtils.UTF8);
                }
            }

            return null;
        }
    }
}
