/*
 * Holds a centred progress bar and message text, and later one content view that it adopts. reset
 * returns to the spinner. showPage hides the spinner and shows either the content, for SUCCEED, or
 * the message, with text chosen by the result. The adopted content view is reused by later calls
 * that pass none.
 */
package com.pribenix.velnedor.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A page that shows loading until a result arrives: then either the content view handed over with
 * SUCCEED, or a message for an empty result, an error or a missing network.
 */
public class LoadingPage extends FrameLayout {

    public enum LoadResult {
        SUCCEED, EMPTY, ERROR, NONETWORK
    }

    private final ProgressBar mLoadingView;
    private final TextView mMessageView;
    /**
     * The adopted content view, null until showPage receives one.
     */
    private View mContentView;

    public LoadingPage(Context context) {
        this(context, null);
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingView = new ProgressBar(context);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.parseColor("#999999"));
        mMessageView.setGravity(Gravity.CENTER);
        addView(mMessageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        reset();
    }

    /**
     * Back to the loading state.
     */
    public void reset() {
        mLoadingView.setVisibility(VISIBLE);
        mMessageView.setVisibility(GONE);
        if (mContentView != null) {
            mContentView.setVisibility(GONE);
        }
    }

    public void showPage(LoadResult result) {
        showPage(result, null);
    }

    /**
     * With SUCCEED the given content view is added to the page (once) and shown.
     */
    public void showPage(LoadResult result, View contentView) {
        mLoadingView.setVisibility(GONE);
        // A different view replaces the adopted one, while passing the same view again or null
        // keeps the current one.
        if (contentView != null && contentView != mContentView) {
            if (mContentView != null) {
                removeView(mContentView);
            }
            // A view can have only one parent, so it is detached from any previous parent before
            // being added here.
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            mContentView = contentView;
            // Added after the spinner and message, so it is drawn above them at full size.
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mContentView != null) {
            // A content view handed over with a non-SUCCEED result is still adopted but stays
            // hidden.
            mContentView.setVisibility(result == LoadResult.SUCCEED ? VISIBLE : GONE);
        }
        mMessageView.setVisibility(result == LoadResult.SUCCEED ? GONE : VISIBLE);
        switch (result) {
            case EMPTY:
                mMessageView.setText("暂无数据");
                break;
            case ERROR:
                mMessageView.setText("加载失败，请稍后重试");
                break;
            case NONETWORK:
                mMessageView.setText("网络不可用，请检查网络设置");
                break;
            // SUCCEED leaves the old text in place, but the message is hidden.
            default:
                break;
        }
    }
}
