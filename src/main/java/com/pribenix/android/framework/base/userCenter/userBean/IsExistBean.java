package com.pribenix.android.framework.base.userCenter.userBean;

/**
 * Holds a single flag that is false until assigned.
 */
public class IsExistBean {
    /**
     * result : true or false
     */

    public boolean result;
}
