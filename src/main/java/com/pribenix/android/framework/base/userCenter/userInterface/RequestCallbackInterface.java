/*
 * Generic result callback: onSuccess receives the typed result, and onFailure a non-null
 * CallException.
 */
package com.pribenix.android.framework.base.userCenter.userInterface;

import android.support.annotation.NonNull;

import com.pribenix.android.framework.network.response.CallException;

/**
 * 功 能: 请求回调
 */
public interface RequestCallbackInterface<T> {
    void onSuccess(T result);

    void onFailure(@NonNull CallException e);
}
