package com.pribenix.android.framework.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.pribenix.android.framework.R;

/**
 * Radio button that draws a 2-pixel line along its bottom edge on every draw. The line uses a
 * settable colour, black by default, when checked, and the transparent colour resource when
 * unchecked.
 */
public class BLineRadioButton extends RadioButton {
    private static int LINE_HEIGHT = 2;

    Paint paint;
    private int lineColor;

    public BLineRadioButton(Context context) {
        super(context);
        init();
    }

    public BLineRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (paint == null) {
            paint = new Paint();
        }
        paint.setStrokeWidth(LINE_HEIGHT);
        lineColor = Color.BLACK;
    }

    public void setBottomLineColor(int color) {
        // The colour is only read in onDraw, so a new colour appears on the next redraw.
        lineColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isChecked()) {
            paint.setColor(lineColor);
            paint.setStrokeWidth(LINE_HEIGHT);
            // The line runs at y = height - 1. For a 40-pixel-high button it is centred on y = 39,
            // so part of the 2-pixel stroke falls past the bottom edge.
            canvas.drawLine(0, this.getHeight() - 1, this.getWidth(), this.getHeight() - 1, paint);
        } else {
            paint.setColor(getContext().getResources().getColor(R.color.transparent));
            paint.setStrokeWidth(LINE_HEIGHT);
            canvas.drawLine(0, this.getHeight() - 1, this.getWidth(), this.getHeight() - 1, paint);
        }
    }
}
