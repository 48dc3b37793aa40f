/*
 * Carries a single public nickName string, written and read directly with no accessors.
 */
package com.pribenix.velnedor.event;

public class CarInfoTitleEvent {
    public String nickName;
}
