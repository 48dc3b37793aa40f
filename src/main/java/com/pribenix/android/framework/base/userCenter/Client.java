/*
 * Serializable holder for a client id; Lombok's @Data generates its accessors, equals, hashCode
 * and toString.
 */
package com.pribenix.android.framework.base.userCenter;

import java.io.Serializable;

import lombok.Data;

@Data
public class Client implements Serializable {
    private String clientId;
}
