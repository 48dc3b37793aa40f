package com.pribenix.velnedor.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer1 implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Pages more than one width off the left get only MIN_ALPHA; their scale and translation
        // stay as last set.
        if (position < -1) {
            view.setAlpha(MIN_ALPHA);
        } else if (position <= 1) {

            // Modify the default slide transition to shrink the page as well

            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // scaleFactor stays in [0.8, 1]: position 0.1 gives 0.9, any |position| of 0.2 or more
            // gives 0.8.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin * 2);
            }

            // Alpha then runs from 0.5 to 1, e.g. scale 0.9 gives 0.75.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA + (((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)) * (1 - MIN_ALPHA)));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(MIN_ALPHA);
        }
    }
}
