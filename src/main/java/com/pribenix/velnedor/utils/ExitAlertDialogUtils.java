/*
 * Builds a small confirm dialog entirely in code: a rounded white card holding an HTML message, a
 * thin rule, and two equal-width text buttons split by a divider. show creates fresh views and a
 * new Dialog on every call, so the button getters return null until show has run and the latest
 * buttons after it; callers set the button text and clicks after show, and use getmDialog to
 * dismiss.
 */
package com.pribenix.velnedor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 两个按钮的确认对话框：消息支持简单HTML，按钮的文字和点击由调用方设置
 */
public class ExitAlertDialogUtils {

    private final Activity mActivity;
    private Dialog mDialog;
    private TextView mNegativeTextView;
    private TextView mPositiveTextView;

    public ExitAlertDialogUtils(Activity activity) {
        mActivity = activity;
    }

    public void show(String message) {
        float density = mActivity.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by density; on a density-2 screen pad is 32 px, giving 64 px
        // above and below the message and 24 px above and below each button's text.
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackgroundDrawable(bg);

        TextView messageView = new TextView(mActivity);
        messageView.setText(Html.fromHtml(message));
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(pad, pad * 2, pad, pad * 2);
        root.addView(messageView);

        View line = new View(mActivity);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(mActivity);
        mNegativeTextView = createButton(pad);
        mPositiveTextView = createButton(pad);
        // Width 0 with weight 1 on both buttons shares the row equally on either side of the 1 px
        // divider.
        buttons.addView(mNegativeTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        View divider = new View(mActivity);
        divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(mPositiveTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The card is 280 dp wide; the window background is replaced with a blank drawable so only
        // the card's rounded corners show.
        mDialog.setContentView(root, new LinearLayout.LayoutParams((int) (280 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
        mDialog.getWindow().setBackgroundDrawable(new GradientDrawable());
        mDialog.show();
    }

    private TextView createButton(int pad) {
        TextView button = new TextView(mActivity);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, pad * 3 / 4, 0, pad * 3 / 4);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#d70000"));
        return button;
    }

    public TextView getNegativeTextView() {
        return mNegativeTextView;
    }

    public TextView getPositiveTextView() {
        return mPositiveTextView;
    }

    public Dialog getmDialog() {
        return mDialog;
    }
}
