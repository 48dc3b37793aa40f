/*
 * Click listener that keeps a fragment and a list, and on each click calls the fragment's
 * _lambda$bindTopGetColorAdvertise$7 with that list and the view that was clicked.
 */
package com.pribenix.velnedor.common.home;

import android.view.View;

import java.util.List;

final class HomeNativeTabFragment$$Lambda$8 implements View.OnClickListener {
    private final HomeNativeTabFragment fragment;
    private final List list;

    /**
     * The listener holds a strong reference to the fragment for as long as any view keeps this
     * listener, so the fragment stays reachable through it.
     */
    private HomeNativeTabFragment$$Lambda$8(HomeNativeTabFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    private static View.OnClickListener get$Lambda(HomeNativeTabFragment fragment, List list) {
        return new HomeNativeTabFragment$$Lambda$8(fragment, list);
    }

    public static View.OnClickListener lambdaFactory$(HomeNativeTabFragment fragment, List list) {
        return new HomeNativeTabFragment$$Lambda$8(fragment, list);
    }

    @Override
    public void onClick(View view) {
        this.fragment._lambda$bindTopGetColorAdvertise$7(this.list, view);
    }
}
