/*
 * Wraps the platform CountDownTimer so callers get whole seconds and completion through optional
 * listeners set with chainable setters; start and cancel come from the parent class.
 */
package com.pribenix.velnedor.utils;

import android.os.CountDownTimer;

/**
 * 倒计时器，每个间隔回调剩余秒数，结束时回调onFinish
 */
public class CountDownTimerUtils extends CountDownTimer {

    private OnTickListener mOnTickListener;
    private OnFinishListener mOnFinishListener;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public CountDownTimerUtils setOnTickListener(OnTickListener onTickListener) {
        mOnTickListener = onTickListener;
        return this;
    }

    public CountDownTimerUtils setOnFinishListener(OnFinishListener onFinishListener) {
        mOnFinishListener = onFinishListener;
        return this;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Listeners are optional; while one is unset its callback does nothing.
        if (mOnTickListener != null) {
            // Integer division drops the fraction, so 4999 ms left is reported as 4 seconds.
            mOnTickListener.onTick(millisUntilFinished / 1000);
        }
    }

    @Override
    public void onFinish() {
        if (mOnFinishListener != null) {
            mOnFinishListener.onFinish();
        }
    }

    public interface OnTickListener {
        void onTick(long remainSeconds);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
