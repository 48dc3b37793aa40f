package com.pribenix.android.framework.network.response;

import android.text.TextUtils;

/**
 * A failed call; getMessage() is the text meant for the user (alertMessage).
 */
public class CallException extends Exception {
    private final ErrorResult mErrorResult;

    public CallException(ErrorResult errorResult) {
        super(errorResult.getAlertMessage());
        mErrorResult = errorResult;
    }

    public int getErrorCode() {
        return mErrorResult.getErrorCode();
    }

    public String getErrorMessage() {
        return mErrorResult.getErrorMessage();
    }

    public String getAlertMessage() {
        return mErrorResult.getAlertMessage();
    }

    public BehaviorBean getBehaviorBean() {
        return mErrorResult.getBehaviorBean();
    }

    /**
     * The alert text, or the error message when there is no alert text.
     */
    public String getMessageStr() {
        return TextUtils.isEmpty(getAlertMessage()) ? getErrorMessage() : getAlertMessage();
    }
}
