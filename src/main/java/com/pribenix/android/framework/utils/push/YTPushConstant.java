/*
 * Defines the broadcast action names, all built on one shared push prefix, and the extra key under
 * which push payloads pass between receivers.
 */
package com.pribenix.android.framework.utils.push;

public class YTPushConstant {
    private static final String ACTION_PRE = "com.pribenix.push.";
    public static final String EXTRA = "extra";
    public static final String ACTION_MESSAGE_ARRIVED = ACTION_PRE + "MESSAGE_ARRIVED";
    public static final String ACTION_NOTIFICATION_OPENED = ACTION_PRE + "NOTIFICATION_OPENED";
    public static final String ACTION_RECEIVE_MESSAGE = ACTION_PRE + "RECEIVE_MESSAGE";
}
