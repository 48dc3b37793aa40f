/*
 * Wraps one call's Rx stream with a success and a failure callback. Either setObservable supplies
 * the stream, or setRequestAndType supplies a request and result type from which execute() builds
 * a cache-only call; one of them must be set before execute(), else it throws a
 * NullPointerException. The stream is subscribed on the io scheduler and observed on MAIN, so both
 * callbacks run on the main thread. A failed RestResponse and any thrown error both end in
 * onFailure as a CallException.
 */
package com.pribenix.android.framework.network.response;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Request;

import java.lang.reflect.Type;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * What an API method returns: set the callbacks with onSuccess/onFailure, then execute() runs the
 * call on an io thread and delivers the result on the main thread.
 */
public class Observer<T> {
    /**
     * Scheduler that posts each task to a Handler on the main looper; observeOn(MAIN) is what
     * moves the callbacks onto the UI thread.
     */
    private static final Scheduler MAIN = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    /**
     * When null, execute() falls back to mRequest and mType.
     */
    private Observable<RestResponse<T>> mObservable;
    private Request mRequest;
    private Type mType;
    private Action1<? super T> mSuccess;
    private Action1<CallException> mFailure;

    public void setObservable(Observable<RestResponse<T>> observable) {
        mObservable = observable;
    }

    /**
     * Cache mode: execute() answers from the HTTP cache only, without the network.
     */
    public void setRequestAndType(Request request, Type type) {
        mRequest = request;
        mType = type;
    }

    public Observer<T> onSuccess(Action1<? super T> success) {
        mSuccess = success;
        return this;
    }

    public Observer<T> onFailure(Action1<CallException> failure) {
        mFailure = failure;
        return this;
    }

    public void execute() {
        // Kept in a local so the cache fallback does not overwrite mObservable.
        Observable<RestResponse<T>> observable = mObservable;
        if (observable == null) {
            // FORCE_CACHE keeps this request off the network, so only a cached answer can come
            // back.
            Request cacheRequest = mRequest.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            observable = new OkhttpCall<T>(cacheRequest, mType, true, false, false).invoke().mObservable;
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(MAIN)
                .subscribe(new Subscriber<RestResponse<T>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without a failure callback, errors are dropped silently.
                        if (mFailure == null) {
                            return;
                        }
                        if (e instanceof CallException) {
                            mFailure.call((CallException) e);
                        } else {
                            // Any other throwable, such as an IOException or a parse error, is
                            // wrapped: its toString becomes the error message and a fixed text
                            // becomes the alert, so getMessage() shows the fixed text.
                            ErrorResult errorResult = new ErrorResult();
                            errorResult.setErrorMessage(String.valueOf(e));
                            errorResult.setAlertMessage("获取数据异常，请稍候重试");
                            mFailure.call(new CallException(errorResult));
                        }
                    }

                    @Override
                    public void onNext(RestResponse<T> response) {
                        if (!response.isSuccess()) {
                            // A server-side failure takes the same path as a thrown error, so
                            // callers handle both in onFailure.
                            onError(new CallException(response.errorBody()));
                        } else if (mSuccess != null) {
                            // body() can be null here, because success depends only on errorBody
                            // being null.
                            mSuccess.call(response.body());
                        }
                    }
                });
    }
}
