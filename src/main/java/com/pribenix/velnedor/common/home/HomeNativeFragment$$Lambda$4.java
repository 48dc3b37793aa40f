/*
 * Holds a HomeNativeFragment and two strings as a View.OnClickListener, so each click hands
 * second, third and the clicked view to the fragment's _lambda$bindBanner$3.
 */
package com.pribenix.velnedor.common.home;

import android.view.View;

final class HomeNativeFragment$$Lambda$4 implements View.OnClickListener {
    private final HomeNativeFragment first;
    private final String second;
    private final String third;

    private HomeNativeFragment$$Lambda$4(HomeNativeFragment first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    private static View.OnClickListener get$Lambda(HomeNativeFragment first, String second, String third) {
        return new HomeNativeFragment$$Lambda$4(first, second, third);
    }

    /**
     * Makes a new listener on each call, so each view keeps its own pair of strings even when the
     * same fragment builds many listeners.
     */
    public static View.OnClickListener lambdaFactory$(HomeNativeFragment first, String second, String third) {
        return new HomeNativeFragment$$Lambda$4(first, second, third);
    }

    @Override
    public void onClick(View view) {
        this.first._lambda$bindBanner$3(this.second, this.third, view);
    }
}
