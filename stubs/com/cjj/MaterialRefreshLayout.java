// Stand-in for MaterialRefreshLayout (the library is not served): a FrameLayout around a scrolling
// view. Pulled down past the threshold while its content is at the top, it shows the header and
// calls the listener's onRefresh; finishRefresh hides the header again.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {

    private View mHeader;
    private MaterialHeadListener mHeadListener;
    private MaterialRefreshListener mRefreshListener;
    private boolean mRefreshing;
    private float mDownY;
    private final int mTouchSlop;
    private final float mThreshold;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = 70 * getResources().getDisplayMetrics().density;
    }

    /**
     * The stand-in draws no built-in header, so there is no style to switch.
     */
    public void setSunStyle(boolean sunStyle) {
    }

    public void setHeader(View header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setHeadListener(MaterialHeadListener headListener) {
        mHeadListener = headListener;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void finishRefresh() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
        }
        if (mHeadListener != null) {
            mHeadListener.onComplete(this);
        }
    }

    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return ev.getY() - mDownY > mTouchSlop && contentAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP && ev.getY() - mDownY > mThreshold) {
            startRefresh();
        }
        return true;
    }

    private void startRefresh() {
        mRefreshing = true;
        if (mHeader != null) {
            mHeader.setVisibility(VISIBLE);
        }
        if (mHeadListener != null) {
            mHeadListener.onRefreshing(this);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }
}
