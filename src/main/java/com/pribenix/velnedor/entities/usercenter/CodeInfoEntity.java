/*
 * Carries the inputs of a verification-code request: a mobile number, a use case, a delivery type
 * and a strictness flag. All four are set in the constructor and can be replaced later through
 * setters, and the class is Serializable so it can be passed as a single value. The nested Case
 * and TYPE classes hold the string values meant for useCase and type, but nothing here checks that
 * a passed string is one of them.
 */
package com.pribenix.velnedor.entities.usercenter;

import java.io.Serializable;

public class CodeInfoEntity implements Serializable {

    private String              mobile;
    private String              useCase;
    private String              type;
    private boolean             strictlyCheck;

    public CodeInfoEntity(String mobile, String useCase, String type, boolean strictlyCheck) {
        this.mobile = mobile;
        this.useCase = useCase;
        this.type = type;
        this.strictlyCheck = strictlyCheck;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUseCase() {
        return useCase;
    }

    public void setUseCase(String useCase) {
        this.useCase = useCase;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Uses the get prefix rather than is for a boolean, so code that looks accessors up by name
     * must expect getStrictlyCheck.
     */
    public boolean getStrictlyCheck() {
        return strictlyCheck;
    }

    public void setStrictlyCheck(boolean strictlyCheck) {
        this.strictlyCheck = strictlyCheck;
    }

    /**
     * Values intended for useCase; LOGIN sends "access" and REGISTER_LOGIN sends
     * "registerOrAccess", so the value sent differs from the constant's name.
     */
    public static final class Case {

        public static final String REGISTER       = "register";
        public static final String LOGIN          = "access";
        public static final String REGISTER_LOGIN = "registerOrAccess";
        public static final String RESET_PWD      = "resetPassword";
    }

    /**
     * Values intended for type; they are plain strings and are case-sensitive, so "SMS" and "sms"
     * are different values.
     */
    public static final class TYPE {

        public static final String SMS   = "SMS";
        public static final String VOICE = "Voice";
    }

}
