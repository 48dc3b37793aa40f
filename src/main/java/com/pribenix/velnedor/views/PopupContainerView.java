/*
 * LinearLayout that sends back-key events to an optional listener instead of its children. Touch,
 * generic-motion and hover events are logged and then handled as LinearLayout would. The listener
 * is dropped when the view leaves its window.
 */
package com.pribenix.velnedor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.pribenix.android.framework.utils.LogUtils;

public class PopupContainerView extends LinearLayout {

    private final String TAG = PopupContainerView.class.getSimpleName();
    /**
     * Stays null until set; cleared in onDetachedFromWindow, so a re-attached view needs it set
     * again.
     */
    private OnBackKeyEventListener mOnKeyEventListener;

    public PopupContainerView(Context context) {
        super(context);
    }

    public PopupContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyEventListener(final OnBackKeyEventListener listener) {
        this.mOnKeyEventListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret;
        // The action is not checked, so both the down and up events of one back press reach the
        // listener.
        if (null != mOnKeyEventListener && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {// 监听返回键
            mOnKeyEventListener.onBackKeyEvent(event);
            // Returning false reports the event as not consumed to the caller, and child views
            // never receive it.
            ret = false;
        } else {
            // Without a listener, or for any other key, normal LinearLayout dispatch applies.
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logging only; the return value is the superclass's.
        LogUtils.e(TAG, "onTouchEvent");
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        LogUtils.e(TAG, "onGenericMotionEvent");
        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        LogUtils.e(TAG, "onHoverEvent");
        return super.onHoverEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the listener when the view is detached.
        mOnKeyEventListener = null;
        LogUtils.e("detached", "onDetachedFromWindow");
    }

    /**
     * Receives every back-key event while set on the container.
     */
    public interface OnBackKeyEventListener {
        void onBackKeyEvent(KeyEvent event);
    }
}
