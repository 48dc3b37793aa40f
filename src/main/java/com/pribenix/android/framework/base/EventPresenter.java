/*
 * Records taps for automatic click statistics: on each ACTION_DOWN it finds the deepest visible
 * view under the touch point and reports it to EventRecorder with a page class. The enable switch
 * is static and shared by all instances, and BaseActivity checks it before creating or calling a
 * presenter. onTouchEvent always returns false, so it never consumes the touch.
 */
package com.pribenix.android.framework.base;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pribenix.android.framework.statistic.EventRecorder;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.ViewUtils;

public class EventPresenter {

    private final String TAG = getClass().getSimpleName();
    private View mRootView;
    private static boolean mEnable = false;
    /**
     * Class of the root view's context, usually its activity; null when built with a null root
     * view.
     */
    private Class<?> claz;

    public EventPresenter(View rootView) {
        mRootView = rootView;
        if (rootView != null) {
            claz = rootView.getContext().getClass();
        }
    }

    public EventPresenter(Class<?> claz, View rootView){
        this.mRootView = rootView;
        this.claz = claz;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (mEnable && event.getAction() == MotionEvent.ACTION_DOWN) {
            View clickView = searchClickView(mRootView, event);

            // -1 is View.NO_ID, so views without an id are never reported.
            if (clickView != null && clickView.getId() != -1) {
                LogUtils.i(TAG, "click in:" + ViewUtils.getViewEntryName(clickView));

                EventRecorder.onClickEvent(claz, clickView);
            }
        }
        return false;
    }

    /**
     * Children are searched from the last index down because later children draw on top; a frame
     * with an image at 0 and a button at 1, both under the finger, yields the button. A visible
     * group with no hit child returns itself; a point outside or a non-visible view returns null.
     */
    private View searchClickView(View targetView, MotionEvent event) {
        View clickView = null;

        if (ViewUtils.eventInView(targetView, event) && targetView.getVisibility() == View.VISIBLE) {
            if (targetView instanceof ViewGroup) {
                ViewGroup targetGroup = (ViewGroup) targetView;

                for (int i = targetGroup.getChildCount() - 1; i >= 0; i--) {
                    View subView = targetGroup.getChildAt(i);
                    clickView = searchClickView(subView, event);
                    if (clickView != null) {
                        return clickView;
                    }
                }
            }

            clickView = targetView;
        }

        return clickView;
    }

    public static void setEnable(boolean enable) {
        mEnable = enable;
    }

    public static boolean isAutoRecordEnable() {
        return mEnable;
    }
}
