/*
 * Serializable plain holder of three public strings: mobile, type and useCase.
 */
package com.pribenix.android.framework.base.userCenter.userBean;

import java.io.Serializable;

/**
 * 功 能: 临时验证码bean
 */

public class VcodeBean implements Serializable {

    public String mobile;
    public String type;
    public String useCase;
}
