package com.pribenix.android.framework.views.roundangle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn with rounded corners: background and text are clipped to a rounded rectangle
 * whose corner radius is half the view's height.
 */
public class RoundAngleTextView extends TextView {

    private Path mPath = new Path();
    private RectF mRect = new RectF();

    public RoundAngleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, getHeight() / 2f, getHeight() / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restore();
    }
}
