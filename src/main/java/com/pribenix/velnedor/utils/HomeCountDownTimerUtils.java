/*
 * Android countdown timer for home-page activities that splits the remaining time into days,
 * hours, minutes and seconds and writes them into up to five optional text views. The Builder
 * collects the views, the duration and the activity type, and build creates the timer with a fixed
 * one-second tick; the caller still has to call start(). The finish listener is attached
 * afterwards through setOnFinishListener and fires at the end unless the activity type is the
 * buying state.
 */
package com.pribenix.velnedor.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 首页活动倒计时器
 *
 */

public class HomeCountDownTimerUtils extends CountDownTimer {

    private TextView tvDay;
    private TextView tvDayTitle;
    private TextView tvHour;
    private TextView tvMinute;
    private TextView tvSecond;

    private long day;
    private long hour;
    private long minute;
    private long second;
    private CountDownTimerUtils.OnFinishListener onFinishListener;
    private int activityType;

    /**
     * On the builder path the tick is fixed at 1000 ms, and no listener comes from the builder, so
     * it stays null until setOnFinishListener is called.
     */
    private HomeCountDownTimerUtils(Builder builder, long millisInFuture) {
        super(millisInFuture, 1000);
        this.tvDay = builder.tvDay;
        this.tvDayTitle = builder.tvDayTitle;
        this.tvHour = builder.tvHour;
        this.tvMinute = builder.tvMinute;
        this.tvSecond = builder.tvSecond;
        this.activityType = builder.activityType;
    }

    /**
     * Leaves every view null, so onTick computes the values but shows nothing, and activityType
     * stays 0.
     */
    public HomeCountDownTimerUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Worked example for 90,061,000 ms remaining: day 1, hour 25 - 24 = 1, minute 1501 - 1440
        // - 60 = 1, second 90061 - 86400 - 3600 - 60 = 1. Hours, minutes and seconds therefore
        // stay below 24, 60 and 60.
        day = millisUntilFinished / (1000 * 60 * 60 * 24);
        hour = (millisUntilFinished / (1000 * 60 * 60)) - (day * 24);
        minute = (millisUntilFinished / (1000 * 60)) - (day * 24 * 60) - (hour * 60);
        second = (millisUntilFinished / 1000) - (day * 24 * 60 * 60) - (hour * 60 * 60) - (minute * 60);

        // Once less than a whole day remains, the day views are hidden, and nothing in this class
        // makes them visible again.
        if (day > 0) {
            safelySetText(tvDay, day);
        } else {
            if (tvDay != null)
                tvDay.setVisibility(View.GONE);
            if (tvDayTitle != null)
                tvDayTitle.setVisibility(View.GONE);
        }

        safelySetText(tvHour, hour);
        safelySetText(tvMinute, minute);
        safelySetText(tvSecond, second);
    }

    /**
     * Null views are skipped, so callers may leave any of the time fields unset.
     */
    private void safelySetText(TextView textView, long data) {
        if (textView != null)
            textView.setText(NumberUtils.keepTwoBit(data));
    }

    @Override
    public void onFinish() {
        cancel();
        if (onFinishListener != null) {
            // A builder that never set activityType keeps 0, the not-started state, so the
            // listener is still notified; only the buying state, 3, suppresses it.
            if (activityType != ConstantsUtil.ACTIVITY_TYPE_BUYING)
                onFinishListener.onFinish();
        }
    }

    public void setOnFinishListener(CountDownTimerUtils.OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public final static class Builder {
        private TextView tvDay;
        private TextView tvDayTitle;
        private TextView tvHour;
        private TextView tvMinute;
        private TextView tvSecond;
        private long millisInFuture;
        private int activityType;

        public Builder(long millisInFuture) {
            this.millisInFuture = millisInFuture;
        }

        public Builder tvDay(TextView tvDay) {
            this.tvDay = tvDay;
            return this;
        }

        public Builder tvDayTitle(TextView tvDayTitle) {
            this.tvDayTitle = tvDayTitle;
            return this;
        }

        public Builder tvHour(TextView tvHour) {
            this.tvHour = tvHour;
            return this;
        }

        public Builder tvMinute(TextView tvMinute) {
            this.tvMinute = tvMinute;
            return this;
        }

        public Builder tvSecond(TextView tvSecond) {
            this.tvSecond = tvSecond;
            return this;
        }

        public Builder activityType(int activityType) {
            this.activityType = activityType;
            return this;
        }

        /**
         * The duration passed on comes only from the Builder's constructor argument.
         */
        public HomeCountDownTimerUtils build() {
            return new HomeCountDownTimerUtils(this, millisInFuture);
        }
    }
}
