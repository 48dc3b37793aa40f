package com.pribenix.android.framework.network.response;

import java.io.Serializable;

import lombok.Data;

/**
 * The envelope's "behavior" part: what the client should do, e.g. type "TOAST" with its content.
 */
@Data
public class BehaviorBean implements Serializable {
    private String type;
    private String content;
}
