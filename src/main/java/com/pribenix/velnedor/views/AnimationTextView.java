/*
 * Extends TextView only to start a one-second alpha animation from invisible to opaque whenever
 * the view attaches; the three constructors pass straight to TextView so the view can be created
 * from code and from XML layouts.
 */
package com.pribenix.velnedor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

/**
 * A TextView that fades its text in each time it is attached to a window.
 */
public class AnimationTextView extends TextView {

    public AnimationTextView(Context context) {
        super(context);
    }

    public AnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(1000);
        startAnimation(fadeIn);
    }
}
