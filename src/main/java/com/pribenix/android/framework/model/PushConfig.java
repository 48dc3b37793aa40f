/*
 * Holds an app id and key for push setup; Lombok @Data generates the accessors.
 */
package com.pribenix.android.framework.model;

import lombok.Data;

@Data
public class PushConfig {

    private String miAppId;
    private String miAppKey;
}
