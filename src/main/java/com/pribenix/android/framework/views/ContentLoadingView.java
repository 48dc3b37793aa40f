/*
 * Frame that holds one content child at a time. setContentView swaps in a view that fills the
 * frame. setContentViewLoading swaps in a progress view that is built lazily and reused on later
 * calls. Detaching from the window removes all children.
 */
package com.pribenix.android.framework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.pribenix.android.framework.R;

public class ContentLoadingView extends FrameLayout {

    private AppProgressView mProgressView;

    public ContentLoadingView(Context context) {
        super(context);
    }

    public ContentLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isShowLoading() {
        // Loading counts as shown only while the progress view is the last child. Once
        // setContentView puts in another view, this returns false.
        return mProgressView != null && indexOfChild(mProgressView) == getChildCount() - 1;
    }

    public void setContentViewLoading() {
        if (mProgressView == null) {
            mProgressView = new AppProgressView(getContext());
            mProgressView.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, Gravity.CENTER));
            mProgressView.setBackgroundResource(R.color.window_bg);
            // Made clickable so the loading screen consumes taps.
            mProgressView.setClickable(true);
        }
        setContentView(mProgressView);
    }

    public void setContentNoView() {
        removeAllViews();
    }

    public void setContentView(View view) {
        if (view != null) {
            // The view is re-added unless it is already this frame's only child, so a second call
            // with the same view does nothing.
            if (view.getParent() != this || getChildCount() != 1) {
                removeAllViews();
                addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setContentNoView();
    }
}
