package com.pribenix.velnedor.views.refreshloadmoreview.headfoot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Pull-to-refresh header. State 0: pulled by overScrollRatio of its minimum height (0 = closed,
 * 1 = far enough to refresh); state 1: refreshing, at its minimum height. Subclasses draw the
 * states in onStateChange.
 */
public abstract class RefreshView extends RelativeLayout {

    public static final int STATE_PULL = 0;
    public static final int STATE_REFRESHING = 1;

    private int mState = STATE_PULL;

    public RefreshView(Context context) {
        super(context);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getState() {
        return mState;
    }

    /**
     * Sets the header height for the state (pulls beyond twice the minimum height stop growing)
     * and reports the change.
     */
    public void setState(int state, double overScrollRatio) {
        int preState = mState;
        mState = state;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = state == STATE_REFRESHING ? getMinimumHeight()
                    : (int) (Math.min(overScrollRatio, 2) * getMinimumHeight());
            setLayoutParams(lp);
        }
        onStateChange(state, preState, overScrollRatio);
    }

    protected abstract void onStateChange(int state, int preState, double overScrollRatio);
}
