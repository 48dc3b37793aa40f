/*
 * Draws a value from 0 to 100 as a thick red line, its percentage text just after it, and a thin
 * grey line for the rest. setProgress clamps the value and redraws, and onDraw lays the three
 * parts along the vertical centre.
 */
package com.pribenix.velnedor.views.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with the percentage written at the end of the reached part.
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;
    private int mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mReachedPaint.setColor(Color.parseColor("#d70000"));
        mReachedPaint.setStrokeWidth(2 * mDensity);
        mUnreachedPaint.setColor(Color.parseColor("#cccccc"));
        mUnreachedPaint.setStrokeWidth(1 * mDensity);
        mTextPaint.setColor(Color.parseColor("#d70000"));
        mTextPaint.setTextSize(12 * mDensity);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so setProgress(150) stores 100 and -5 stores 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room around the text: 12dp text at density 2 is 24 px, giving 36 px plus padding.
        // The width is whatever the parent offers.
        int height = (int) (mTextPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        float offset = 3 * mDensity;
        float left = getPaddingLeft();
        // The bar length leaves room for the text and a gap on each side, so the text never runs
        // past the right end. With 300 px, no padding, 30 px of text and a 6 px gap, the length is
        // 258 px.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * offset;
        float centerY = getHeight() / 2f;
        float reachedEnd = left + width * mProgress / MAX;
        if (mProgress > 0) {
            canvas.drawLine(left, centerY, reachedEnd, centerY, mReachedPaint);
        }
        // At 0 no red line is drawn, and the text starts at the left edge.
        float textStart = mProgress > 0 ? reachedEnd + offset : left;
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + offset;
        // At 100 the text ends exactly at the right edge, so the grey line is skipped.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawLine(unreachedStart, centerY, getWidth() - getPaddingRight(), centerY, mUnreachedPaint);
        }
    }
}
