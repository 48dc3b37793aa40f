/*
 * Click listener that keeps a fragment and a condition type string, and on each click calls the
 * fragment's _lambda$bindFlashSalesPart$9 with that string and the view that was clicked.
 */
package com.pribenix.velnedor.common.home;

import android.view.View;

final class HomeNativeTabFragment$$Lambda$10 implements View.OnClickListener {
    private final HomeNativeTabFragment fragment;
    private final String conditionType;

    private HomeNativeTabFragment$$Lambda$10(HomeNativeTabFragment fragment, String conditionType) {
        this.fragment = fragment;
        this.conditionType = conditionType;
    }

    private static View.OnClickListener get$Lambda(HomeNativeTabFragment fragment, String conditionType) {
        return new HomeNativeTabFragment$$Lambda$10(fragment, conditionType);
    }

    /**
     * Each call returns a new listener, so views bound with different condition types get separate
     * instances that each keep their own string.
     */
    public static View.OnClickListener lambdaFactory$(HomeNativeTabFragment fragment, String conditionType) {
        return new HomeNativeTabFragment$$Lambda$10(fragment, conditionType);
    }

    @Override
    public void onClick(View view) {
        this.fragment._lambda$bindFlashSalesPart$9(this.conditionType, view);
    }
}
