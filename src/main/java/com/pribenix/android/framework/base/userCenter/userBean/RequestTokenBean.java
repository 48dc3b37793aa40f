/*
 * Body of a token request. Lombok's @Data gives each field a getter and setter; fill only the
 * nested bean that matches type.
 */
package com.pribenix.android.framework.base.userCenter.userBean;

import java.io.Serializable;

import lombok.Data;

/**
 * Token request: type "password" with passport, or type "code" with vcode.
 */
@Data
public class RequestTokenBean implements Serializable {
    private String type;
    private PassportBean passport;
    private VcodeBean vcode;

    @Data
    public static class PassportBean implements Serializable {
        private String loginName;
        private String password;
    }

    @Data
    public static class VcodeBean implements Serializable {
        private String mobile;
        private String code;
        private String useCase;
    }
}
