package com.pribenix.android.framework.base.userCenter.userBean;

import java.io.Serializable;

import lombok.Data;

/**
 * Token answer of the user centre (authorization POST/PUT). fromPhone is kept by the app: true when
 * the user signed in with a phone code.
 */
@Data
public class ReponseTokenBean implements Serializable {
    private String accessToken;
    private String refreshToken;
    private String tokenType;
    private Long expiresIn;
    private String scope;
    private String extra;
    private String userId;
    private String clientId;
    private boolean fromPhone;
}
