/*
 * Arranges children in rows that wrap. onMeasure and onLayout run the same row-breaking walk over
 * the measured children, so the size that is measured matches where the children are placed. The
 * two styled attributes set the gap after each child in a row and the gap between rows. GONE
 * children take no space at all. onMeasure works out the widest row and the total height, and
 * onLayout places each child at the padding plus running x and y offsets.
 */
package com.velterio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.velterio.flowlayout.R;

/**
 * Lays its children out left to right and starts a new row when the next one does not fit.
 * horizontalPadding is the gap between children in a row, verticalPadding the gap between rows.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Pixels added to x after each child. It is never counted after the last child of a row,
     * because usedWidth takes x + w before the gap is added.
     */
    private int mHorizontalPadding;
    /**
     * Pixels added to y only when a row break happens, so a single row gets no vertical gap.
     */
    private int mVerticalPadding;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both gaps default to 0 when the attribute is absent. The TypedArray must be recycled once
     * both values are read.
     */
    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        mHorizontalPadding = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalPadding, 0);
        mVerticalPadding = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalPadding, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width sets no limit, so in practice every child stays on one row.
        // Otherwise the limit is the spec size minus horizontal padding.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild hands the parent's specs, less this layout's padding, to the child.
            // Child margins play no part in sizing or placement.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A row breaks only when x > 0. A child wider than maxWidth therefore sits alone on
            // its own row instead of leaving an empty row above it. For example, with maxWidth
            // 100, gap 10 and widths 60 and 50: the first child puts x at 70, then 70 + 50 = 120 >
            // 100, so the second child starts a new row.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + mVerticalPadding;
                rowHeight = 0;
            }
            // Widths 40 and 30 with gap 10 give usedWidth 40 + 10 + 30 = 80. The trailing gap is
            // not included.
            usedWidth = Math.max(usedWidth, x + w);
            x += w + mHorizontalPadding;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // resolveSize applies EXACTLY and AT_MOST specs. The height is the top of the last row
        // plus that row's tallest child.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width comes from the final bounds, not from the measure spec. If the two differ,
        // rows can break at different children than onMeasure assumed.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This must stay identical to the break rule in onMeasure. If it differs, children can
            // land outside the measured height.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + mVerticalPadding;
                rowHeight = 0;
            }
            // Children are aligned to the top of their row, so a shorter child is not centred
            // against the tallest one.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + mHorizontalPadding;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
