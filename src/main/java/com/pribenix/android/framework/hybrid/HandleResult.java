/*
 * Says whether a hybrid URI handler consumed a request, with a fixed integer for each state.
 */
package com.pribenix.android.framework.hybrid;

public enum HandleResult {
    NOT_CONSUME(0), CONSUMED(1), CONSUMING(2);

    private int mValue;

    private HandleResult(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

}
