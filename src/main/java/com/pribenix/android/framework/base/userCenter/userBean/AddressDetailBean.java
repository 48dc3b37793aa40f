package com.pribenix.android.framework.base.userCenter.userBean;

import java.io.Serializable;

/**
 * A delivery address (user/{uid}/addr). No caller reads or sets a field of it.
 */
public class AddressDetailBean implements Serializable {
}
