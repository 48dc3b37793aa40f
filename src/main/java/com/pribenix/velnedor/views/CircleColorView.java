/*
 * Draws a filled circle of the colour set through setCircleColor, centred in the view, then a 1 px
 * grey ring on the same circle using the same paint.
 */
package com.pribenix.velnedor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle of one colour with a thin grey outline, so white stays visible on white.
 */
public class CircleColorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCircleColor = Color.WHITE;

    public CircleColorView(Context context) {
        super(context);
    }

    public CircleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
        // invalidate schedules a new onDraw, so the new colour shows without any other call.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One pixel less than half the shorter side keeps the ring inside the view; a 40 x 30 view
        // gives radius 14, centred at (20, 15).
        float radius = Math.min(getWidth(), getHeight()) / 2f - 1;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mCircleColor);
        canvas.drawCircle(cx, cy, radius, mPaint);
        // The shared paint is switched between fill and stroke on every draw, so style and colour
        // must be set before each circle.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.parseColor("#dddddd"));
        canvas.drawCircle(cx, cy, radius, mPaint);
    }
}
