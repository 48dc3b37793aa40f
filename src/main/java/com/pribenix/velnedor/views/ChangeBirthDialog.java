/*
 * Shows three pickers, for year, month and day, in the shared bottom sheet. Whenever the year or
 * month changes, the day picker's top value is recomputed for that month. The constructor selects
 * today through setDate, and confirm formats the three values for the listener.
 */
package com.pribenix.velnedor.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Bottom sheet to pick a date (year, month, day); starts at today unless setDate is called. The
 * listener gets the year and the two-digit month and day, e.g. "2016", "03", "09".
 */
public class ChangeBirthDialog extends Dialog {

    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private final NumberPicker mDayPicker;
    private OnBirthListener mListener;

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }

    public ChangeBirthDialog(Context context) {
        super(context);
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // Years run from 70 before to 10 after the current one, so a current year of Y gives Y-70
        // to Y+10.
        mYearPicker = picker(context, year - 70, year + 10);
        mMonthPicker = picker(context, 1, 12);
        mDayPicker = picker(context, 1, 31);
        // One listener serves both year and month, as only these change the month length; day
        // changes need no recount.
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        mYearPicker.setOnValueChangedListener(dayRange);
        mMonthPicker.setOnValueChangedListener(dayRange);
        setDate(year, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        ChangeOneValueDialog.setUpPickerDialog(this, new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onClick(String.valueOf(mYearPicker.getValue()),
                            String.format("%02d", mMonthPicker.getValue()),
                            String.format("%02d", mDayPicker.getValue()));
                }
            }
        }, mYearPicker, mMonthPicker, mDayPicker);
    }

    private static NumberPicker picker(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are scrolled rather than typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the chosen year and month, at day 1,
        // decide the result. Calendar months are 0-based, hence the minus one, and
        // getActualMaximum then gives 29 for February of a leap year or 30 for April.
        calendar.clear();
        calendar.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1);
        mDayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * month is 1-based.
     */
    public void setDate(int year, int month, int day) {
        mYearPicker.setValue(year);
        mMonthPicker.setValue(month);
        // The day range is fixed after year and month are set and before the day, so a day such as
        // 31 is set against the chosen month's length rather than the previous one's.
        updateDayRange();
        mDayPicker.setValue(day);
    }

    public void setBirthdayListener(OnBirthListener listener) {
        mListener = listener;
    }
}
