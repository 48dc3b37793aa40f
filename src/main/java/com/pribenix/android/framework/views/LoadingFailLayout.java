/*
 * Full-screen failure panel that inflates its layout into itself and shows a message in the title
 * view. When the reload button is pressed, it passes the stored page URL to the registered
 * listener. The URL and the listener are set separately, so the callback gets the last URL set, or
 * null if none was set.
 */
package com.pribenix.android.framework.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenix.android.framework.R;

public class LoadingFailLayout extends LinearLayout {

    public interface OnReloadCallbackListener {
        /**
         * Receives the value last passed to setCurPageUrl, which may be null.
         */
        void reloadCallback(String url);
    }

    private TextView mTitle;
    private OnReloadCallbackListener mListener;
    private String mCurPageUrl;

    public LoadingFailLayout(Context context) {
        super(context);
        initViews(context);
    }

    public LoadingFailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoadingFailLayout(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
        inflate(context, R.layout.loading_layout, this);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setClickable(true);
        // Clickable with an opaque window background, so the panel covers the content behind it
        // and consumes touches.
        setBackgroundColor(getResources().getColor(R.color.window_bg));
        mTitle = (TextView) findViewById(R.id.msgTitle);
        // A press does nothing while no listener is set.
        findViewById(R.id.reloadBtn).setOnClickListener(view -> {
            if (mListener != null) {
                mListener.reloadCallback(mCurPageUrl);
            }
        });
    }

    public void setErrorMessage(String msg) {
        // Empty or null messages are ignored and the current text stays.
        if (!TextUtils.isEmpty(msg) && mTitle != null) {
            mTitle.setText(msg);
        }
    }

    public void setCurPageUrl(String curPageUrl) {
        mCurPageUrl = curPageUrl;
    }

    public void resetErrorMessage(){
        if (mTitle != null) {
            // Restores the fixed default message.
            mTitle.setText("加载失败，请稍后重试");
        }
    }

    public void setListener(OnReloadCallbackListener listener) {
        mListener = listener;
    }
}
