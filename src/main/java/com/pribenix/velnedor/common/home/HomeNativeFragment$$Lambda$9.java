/*
 * Holds a HomeNativeFragment and one string as a View.OnClickListener, so every click passes
 * second and the clicked view to the fragment's _lambda$bindBuyCarNotePart$8.
 */
package com.pribenix.velnedor.common.home;

import android.view.View;

final class HomeNativeFragment$$Lambda$9 implements View.OnClickListener {
    private final HomeNativeFragment first;
    private final String second;

    private HomeNativeFragment$$Lambda$9(HomeNativeFragment first, String second) {
        this.first = first;
        this.second = second;
    }

    private static View.OnClickListener get$Lambda(HomeNativeFragment first, String second) {
        return new HomeNativeFragment$$Lambda$9(first, second);
    }

    public static View.OnClickListener lambdaFactory$(HomeNativeFragment first, String second) {
        return new HomeNativeFragment$$Lambda$9(first, second);
    }

    @Override
    public void onClick(View view) {
        // Since second is final, this passes the string given at construction, whatever happens to
        // the fragment afterwards.
        this.first._lambda$bindBuyCarNotePart$8(this.second, view);
    }
}
