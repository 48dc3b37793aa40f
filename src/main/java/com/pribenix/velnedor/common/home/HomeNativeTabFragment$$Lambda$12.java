/*
 * Click listener that keeps a fragment, an id and a condition type, and on each click calls the
 * fragment's _lambda$bindGrouponPart$11 with both strings and the view that was clicked.
 */
package com.pribenix.velnedor.common.home;

import android.view.View;

final class HomeNativeTabFragment$$Lambda$12 implements View.OnClickListener {
    private final HomeNativeTabFragment fragment;
    private final String id;
    private final String conditionType;

    private HomeNativeTabFragment$$Lambda$12(HomeNativeTabFragment fragment, String id, String conditionType) {
        this.fragment = fragment;
        this.id = id;
        this.conditionType = conditionType;
    }

    private static View.OnClickListener get$Lambda(HomeNativeTabFragment fragment, String id, String conditionType) {
        return new HomeNativeTabFragment$$Lambda$12(fragment, id, conditionType);
    }

    public static View.OnClickListener lambdaFactory$(HomeNativeTabFragment fragment, String id, String conditionType) {
        return new HomeNativeTabFragment$$Lambda$12(fragment, id, conditionType);
    }

    @Override
    public void onClick(View view) {
        // The arguments go in the order id, condition type, view; both strings are of type String,
        // so swapping them would still compile but would pass each value into the other's slot.
        this.fragment._lambda$bindGrouponPart$11(this.id, this.conditionType, view);
    }
}
