/*
 * Header view for a MaterialRefreshLayout: a centred spinner, hidden at first and padded 8dp above
 * and below, shown by onRefreshing and hidden again by onComplete.
 */
package com.pribenix.velnedor.views.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cjj.MaterialHeadListener;
import com.cjj.MaterialRefreshLayout;

/**
 * Pull-to-refresh header of the home tab: a spinner that runs while the refresh does.
 */
public class HomeLoading extends FrameLayout implements MaterialHeadListener {

    private final ProgressBar mProgressBar;

    public HomeLoading(Context context) {
        this(context, null);
    }

    public HomeLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp turned into pixels, so at density 3 this is 24 px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mProgressBar = new ProgressBar(context);
        // GONE rather than INVISIBLE, so while idle the spinner takes no room and the header is
        // only its padding.
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
        mProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onComplete(MaterialRefreshLayout materialRefreshLayout) {
        mProgressBar.setVisibility(GONE);
    }
}
