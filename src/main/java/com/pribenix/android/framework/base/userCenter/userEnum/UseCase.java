package com.pribenix.android.framework.base.userCenter.userEnum;

/**
 * Purpose of a verification code or code login; getName() is the value the user centre expects.
 */
public enum UseCase {
    ACCESS("access"),
    REGISTER("register"),
    RESETPASSWORD("resetPassword");

    private final String name;

    UseCase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
