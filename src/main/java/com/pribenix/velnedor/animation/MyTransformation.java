/*
 * Gives ViewPager pages a 3D-style turn: near the centre a page shrinks toward 85% and rotates
 * about its Y axis by 20 degrees per page of offset, leftward and rightward pages turning opposite
 * ways.
 */
package com.pribenix.velnedor.animation;

import android.graphics.Camera;
import android.support.v4.view.ViewPager;
import android.view.View;

public class MyTransformation implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    private static final float MAX_ROTATE = 30.0f;
    private Camera mCamera = new Camera();

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        float centerX = 0, centerY = 0;
        centerX = pageWidth / 2;
        centerY = pageHeight / 2;

        // Example: position -0.1 gives scale max(0.85, 0.9) = 0.9 and rotate 2. From |position|
        // 0.15 on, scale stays at 0.85.
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float rotate = 20 * Math.abs(position);

        if (position < -1) { // [-Infinity,-1)

        } else if (position < 0) { // [-1, 0)

            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            // Pages left of centre get a positive Y rotation and pages right of it a negative one.
            page.setRotationY(rotate);

        } else if (position >= 0 && position < 1) { // [0, 1)

            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setRotationY(-rotate);

        } else if (position >= 1) { // [1,+Infinity)

            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setRotationY(-rotate);
        }
    }
}
