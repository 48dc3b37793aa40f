/*
 * Request body for binding or unbinding a push device. Every field is a String, including the
 * version code and the login-out flag, and Lombok provides the accessors; since isLoginOut is a
 * String, its getter is getIsLoginOut().
 */
package com.pribenix.velnedor.entities.push;

import lombok.Data;

/**
 * 推送设备绑定/解绑请求体 (car/api/system/push/devicebound)
 */
@Data
public class PushBoundEntity {
    /**
     * "0" 绑定; "1" 解绑
     */
    private String actionType;
    private String appChannel;
    private String appType;
    private String appVersion;
    private String appVersionCode;
    private String deviceIMEI;
    private String deviceType;
    private String gpsApiType;
    private String gpsCityId;
    private String gpsCoordinate;
    /**
     * "true" / "false"
     */
    private String isLoginOut;
    private String phoneNumber;
    private String pushType;
    private String pushToken;
    private String userToken;
    private String userId;
}
