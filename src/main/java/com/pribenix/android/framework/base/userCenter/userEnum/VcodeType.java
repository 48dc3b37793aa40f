package com.pribenix.android.framework.base.userCenter.userEnum;

/**
 * How a verification code is delivered; getName() is the value the user centre expects.
 */
public enum VcodeType {
    SMS("SMS"),
    VOICE("Voice");

    private final String name;

    VcodeType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
