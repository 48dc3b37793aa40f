package com.pribenix.android.framework.base.userCenter.userBean;

import java.io.Serializable;

/**
 * A contact person (user/{uid}/customer). No caller reads or sets a field of it.
 */
public class CustomerDetailBean implements Serializable {
}
