/*
 * Builds the picker bottom sheets of this package. The static setPickerValues fills a NumberPicker
 * with text labels indexed from 0, and setUpPickerDialog lays given pickers under a cancel/confirm
 * bar and wires confirm to a callback. The address, birth and two-level dialogs call both helpers.
 * This class also uses them itself for a single list, where the picker's value is the index into
 * that list.
 */
package com.pribenix.velnedor.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Bottom sheet to pick one value from a list; the value shown in the page is preselected.
 */
public class ChangeOneValueDialog extends Dialog {

    private final NumberPicker mPicker;
    private final List<String> mValues;
    private OnValueSelectListener mListener;

    public interface OnValueSelectListener {
        void onSelect(int position, String value);
    }

    public ChangeOneValueDialog(Context context, List<String> values, String selectedValue) {
        super(context);
        mValues = values;
        mPicker = new NumberPicker(context);
        // indexOf gives -1 when the shown value is not in the list, which max turns into the first
        // entry.
        setPickerValues(mPicker, values, Math.max(values.indexOf(selectedValue), 0));
        setUpPickerDialog(this, new Runnable() {
            @Override
            public void run() {
                // An empty list still shows one blank label, so this check keeps the listener from
                // getting index 0 of an empty list.
                if (mListener != null && !mValues.isEmpty()) {
                    int position = mPicker.getValue();
                    mListener.onSelect(position, mValues.get(position));
                }
            }
        }, mPicker);
    }

    public void setValueSelectListener(OnValueSelectListener listener) {
        mListener = listener;
    }

    /**
     * Shows the values in the picker (none for an empty or null list) and selects one.
     */
    static void setPickerValues(NumberPicker picker, List<String> values, int selected) {
        // Labels are cleared before the range changes, so the new range is never paired with the
        // previous label array, which may be shorter.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // A null or empty list becomes a single blank label at value 0, so callers always read
        // index 0 and must check their own list before using it.
        if (values == null || values.isEmpty()) {
            picker.setMaxValue(0);
            picker.setDisplayedValues(new String[]{""});
        } else {
            picker.setMaxValue(values.size() - 1);
            picker.setDisplayedValues(values.toArray(new String[values.size()]));
        }
        picker.setValue(selected);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Lays the pickers side by side under a cancel / confirm bar, at the bottom of the screen.
     * Confirm dismisses the dialog and runs onConfirm.
     */
    static void setUpPickerDialog(final Dialog dialog, final Runnable onConfirm, NumberPicker... pickers) {
        Context context = dialog.getContext();
        // 16 dp in pixels: at density 2 this is 32, giving the buttons 32 px of padding at the
        // sides and 24 px at top and bottom.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor("#f5f5f5"));
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        for (TextView button : new TextView[]{cancel, confirm}) {
            button.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(Color.parseColor(button == cancel ? "#999999" : "#d70000"));
        }
        bar.addView(cancel);
        // A zero-width view with weight 1 takes all the spare width, pushing cancel to the left
        // edge and confirm to the right edge.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (NumberPicker picker : pickers) {
            // Width 0 with weight 1 gives every picker an equal share of the row.
            row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first does not lose the choice, because onConfirm reads the pickers'
                // values, which stay set after the dialog closes.
                dialog.dismiss();
                onConfirm.run();
            }
        });

        // The title feature has to be requested before setContentView, as Android refuses window
        // features once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        // Full width and content height, together with bottom gravity, make the dialog sit as a
        // sheet along the bottom edge of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
