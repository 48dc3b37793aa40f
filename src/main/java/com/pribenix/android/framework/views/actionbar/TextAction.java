package com.pribenix.android.framework.views.actionbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text button for ActionTitleBar. Horizontal rule 0 places it on the left of the bar, any other
 * value on the right.
 */
public class TextAction {

    private TextView mView;
    private int mHorizontalRule = 1;

    public TextAction(Context context, String text) {
        mView = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mView.setPadding(padding, 0, padding, 0);
        mView.setGravity(Gravity.CENTER);
        mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mView.setText(text);
    }

    public TextView getView() {
        return mView;
    }

    public void setHorizontalRule(int horizontalRule) {
        mHorizontalRule = horizontalRule;
    }

    int getHorizontalRule() {
        return mHorizontalRule;
    }
}
