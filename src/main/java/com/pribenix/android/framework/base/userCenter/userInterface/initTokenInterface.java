/*
 * Empty interface in the user-center package; it declares no methods or constants.
 */
package com.pribenix.android.framework.base.userCenter.userInterface;

public interface initTokenInterface {
}
