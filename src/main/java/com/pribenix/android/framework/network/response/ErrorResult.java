package com.pribenix.android.framework.network.response;

import java.io.Serializable;

import lombok.Data;

/**
 * The envelope's "error" part, also built locally for network and parse failures.
 */
@Data
public class ErrorResult implements Serializable {
    private int errorCode;
    private String errorMessage;
    private String alertMessage;
    private BehaviorBean behaviorBean;
}
