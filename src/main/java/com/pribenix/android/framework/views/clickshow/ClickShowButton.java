package com.pribenix.android.framework.views.clickshow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button that shows its pressed state by dimming while it is held down.
 */
public class ClickShowButton extends Button {

    public ClickShowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.6f : 1.0f);
    }
}
