/*
 * Holds a size, a four-entry margin array and a colour list, all set through its setters. show()
 * removes the old circles and adds one CircleColorView per colour, converting size and margins
 * from dp to pixels with the screen density.
 */
package com.pribenix.velnedor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of colour circles. Size (dp), margins (dp: left, top, right, bottom) and colours are set
 * first; show() then rebuilds the row.
 */
public class ListCircleColorView extends LinearLayout {

    private int mCircleSize;
    private ArrayList<Integer> mColorList;
    /**
     * Starts as zeros; setMargin must supply at least four entries, read in left, top, right,
     * bottom order.
     */
    private int[] mMargin = new int[4];

    public ListCircleColorView(Context context) {
        super(context);
    }

    public ListCircleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleSize(int circleSize) {
        mCircleSize = circleSize;
    }

    public void setColorList(ArrayList<Integer> colorList) {
        mColorList = colorList;
    }

    public void setMargin(int[] margin) {
        mMargin = margin;
    }

    public void show() {
        removeAllViews();
        // With no colour list, the row is left empty.
        if (mColorList == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // A size of 20 dp at density 2 gives 40 px squares, while an unset size stays 0.
        int size = (int) (mCircleSize * density);
        for (Integer color : mColorList) {
            CircleColorView circle = new CircleColorView(getContext());
            circle.setCircleColor(color);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins((int) (mMargin[0] * density), (int) (mMargin[1] * density),
                    (int) (mMargin[2] * density), (int) (mMargin[3] * density));
            addView(circle, lp);
        }
    }
}
