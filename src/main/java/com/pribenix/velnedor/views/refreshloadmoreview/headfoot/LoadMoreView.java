/*
 * Footer row with a small spinner and grey status text. setState stores the state, shows the
 * spinner only while loading, and sets the text for the state.
 */
package com.pribenix.velnedor.views.refreshloadmoreview.headfoot;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer of a load-more list: 0 more can be loaded, 1 loading, 3 loading failed, 4 nothing more.
 */
public class LoadMoreView extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FAILED = 3;
    public static final int STATE_NO_MORE = 4;

    private final ProgressBar mProgressBar;
    private final TextView mTextView;
    /**
     * Starts outside every state. The constructor's setState call makes it STATE_NORMAL before any
     * caller can read it.
     */
    private int mState = -1;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.parseColor("#999999"));
        // Half the vertical padding separates the text from the spinner.
        mTextView.setPadding(pad / 2, 0, 0, 0);
        addView(mTextView);
        setState(STATE_NORMAL);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        mProgressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        switch (state) {
            case STATE_LOADING:
                mTextView.setText("正在加载...");
                break;
            case STATE_FAILED:
                mTextView.setText("加载失败");
                break;
            case STATE_NO_MORE:
                mTextView.setText("没有更多了");
                break;
            // STATE_NORMAL and any value not listed above end up here, so an unknown state shows
            // the normal text with no spinner.
            default:
                mTextView.setText("上拉加载更多");
                break;
        }
    }
}
