/*
 * Gives the framework loading view its own progress panel. setContentViewLoading creates one
 * AppProgressView on the first call, passes it to setContentView, and reuses the same instance on
 * later calls.
 */
package com.pribenix.velnedor.views.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.pribenix.android.framework.views.ContentLoadingView;
import com.pribenix.velnedor.R;

/**
 * 自定义LoadingView，继承ContentLoadingView，实现setContentViewLoading方法，来自己定义Loading动画
 */
public class YmcContentLoadingView extends ContentLoadingView {

    private AppProgressView mProgressView;

    public YmcContentLoadingView(Context context) {
        super(context);
    }

    public YmcContentLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YmcContentLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isShowLoading() {
        // Loading counts as shown only while the progress view exists and is the last child, which
        // a FrameLayout draws on top; before the first setContentViewLoading call this returns
        // false.
        return mProgressView != null && indexOfChild(mProgressView) == (getChildCount() - 1);
    }

    @Override
    public void setContentViewLoading() {
        if (mProgressView == null) {
            mProgressView = new AppProgressView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            mProgressView.setLayoutParams(params);
            // The opaque background and clickability let the panel cover content beneath it and
            // block touches to it.
            mProgressView.setBackgroundResource(R.color.window_bg);
            mProgressView.setClickable(true);
        }
        setContentView(mProgressView);
    }



}
