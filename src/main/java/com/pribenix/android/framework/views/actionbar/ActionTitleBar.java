/*
 * Builds a title bar entirely in code inside a fixed-height inner RelativeLayout. That layout
 * holds left action slots, a right group of action slots followed by a right title text, and a
 * centre slot shared by the title text and a tab row. ImageAction and TextAction views go to the
 * left or right slot by their horizontal rule. showTap, showPopup and resetView switch the centre
 * between plain title, tab row and a title that opens a drop-down list. Both show methods call
 * resetView first, so each call replaces the previous mode rather than stacking on it.
 */
package com.pribenix.android.framework.views.actionbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenix.android.framework.R;
import com.pribenix.android.framework.model.Tap;
import com.pribenix.android.framework.model.TapStyle;
import com.pribenix.android.framework.utils.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar built in code: left actions, a centred title (or a tab row), right actions and a
 * right title text.
 */
public class ActionTitleBar extends FrameLayout {

    /**
     * Receives the index in the list passed to showTap or showPopup, with the Tap at that index.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, Tap tap);
    }

    /**
     * Inner bar holding every child; its FrameLayout params carry the height that
     * setActionBarHeight changes.
     */
    private RelativeLayout mDefaultBar;
    private LinearLayout mLeftActions;
    private LinearLayout mRightActions;
    private TextView mTitleTxt;
    private TextView mRightTitleTxt;
    private LinearLayout mTapLayout;
    /**
     * Read before any dp() call in the constructor, which needs it set.
     */
    private float mDensity;

    public ActionTitleBar(Context context) {
        super(context);
        mDensity = getResources().getDisplayMetrics().density;
        mDefaultBar = new RelativeLayout(context);
        // Starts 48 dp tall; at density 2.625 that is 126 px.
        addView(mDefaultBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        mLeftActions = new LinearLayout(context);
        mLeftActions.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mDefaultBar.addView(mLeftActions, lp);

        // Action slots come first and the right title text last, so actions added later still sit
        // left of that text.
        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        mRightActions = new LinearLayout(context);
        mRightActions.setGravity(Gravity.CENTER_VERTICAL);
        right.addView(mRightActions, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mRightTitleTxt = new TextView(context);
        mRightTitleTxt.setGravity(Gravity.CENTER);
        mRightTitleTxt.setPadding(dp(12), 0, dp(12), 0);
        right.addView(mRightTitleTxt, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mDefaultBar.addView(right, lp);

        mTitleTxt = new TextView(context);
        mTitleTxt.setSingleLine(true);
        mTitleTxt.setEllipsize(TextUtils.TruncateAt.END);
        mTitleTxt.setGravity(Gravity.CENTER);
        // Caps the title at three fifths of the screen width so a long title ends in an ellipsis,
        // e.g. 648 px on a 1080 px wide screen.
        mTitleTxt.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 5);
        mTitleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mDefaultBar.addView(mTitleTxt, lp);

        // Centred in the same spot as the title; only one of the two is visible at a time, and the
        // tab row starts hidden.
        mTapLayout = new LinearLayout(context);
        mTapLayout.setVisibility(GONE);
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mDefaultBar.addView(mTapLayout, lp);
    }

    /**
     * Truncates toward zero, so 2 dp at density 2.625 gives 5 px, not 5.25.
     */
    private int dp(float value) {
        return (int) (value * mDensity);
    }

    public RelativeLayout getDefaultActionBar() {
        return mDefaultBar;
    }

    public TextView getTitleTxtView() {
        return mTitleTxt;
    }

    public TextView getRightTitleTxt() {
        return mRightTitleTxt;
    }

    public void setActionBarHeight(int height) {
        // The cast holds because the constructor added the bar to this FrameLayout; setting the
        // params again applies the new height on the next layout.
        LayoutParams lp = (LayoutParams) mDefaultBar.getLayoutParams();
        lp.height = height;
        mDefaultBar.setLayoutParams(lp);
    }

    public void setTitle(CharSequence title) {
        mTitleTxt.setText(title);
    }

    public void setRightTitle(String title) {
        mRightTitleTxt.setText(title);
        mRightTitleTxt.setVisibility(VISIBLE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void addAction(ImageAction action) {
        addActionView(action.getView(), action.getHorizontalRule());
    }

    public void addAction(TextAction action) {
        addActionView(action.getView(), action.getHorizontalRule());
    }

    private void addActionView(View view, int horizontalRule) {
        // Views are appended, so within each side they line up in the order they were added.
        LinearLayout parent = horizontalRule == 0 ? mLeftActions : mRightActions;
        parent.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void removeAllLeftAction() {
        mLeftActions.removeAllViews();
    }

    public void removeAllRightAction() {
        mRightActions.removeAllViews();
    }

    /**
     * Replaces the title by a row of tabs, the first one selected. Colours missing from the style
     * keep the title's text colour; a click selects the tab and reports it.
     */
    public void showTap(final List<Tap> taps, TapStyle style, final OnItemClickListener listener) {
        // Clearing first keeps a second call from adding its tabs after the old ones; a null or
        // empty list then leaves the plain title showing.
        resetView();
        if (taps == null || taps.isEmpty()) {
            return;
        }
        // Each colour falls back to the one before it: with only a font colour set, the active
        // text and the underline take that colour too. With no style, all three use the title's
        // current text colour.
        final int fontColor = color(style == null ? null : style.getFontColor(), mTitleTxt.getCurrentTextColor());
        final int activeColor = color(style == null ? null : style.getActiveColor(), fontColor);
        int bottomColor = color(style == null ? null : style.getActiveBottomColor(), activeColor);
        if (style != null && !TextUtils.isEmpty(style.getHeadBackGround())) {
            mTapLayout.setBackgroundColor(ColorUtil.getColor(style.getHeadBackGround()));
        }
        for (int i = 0; i < taps.size(); i++) {
            final int pos = i;
            final TextView tab = new TextView(getContext());
            tab.setText(taps.get(i).getName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(10), 0, dp(10), 0);
            // The size is set before the underline is measured below, so the underline width
            // matches the text as drawn; a size of zero or less means 15 sp.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, style != null && style.getFontSize() > 0 ? style.getFontSize() : 15);
            if (style != null && !TextUtils.isEmpty(style.getTapActiveBgColor())) {
                StateListDrawable bg = new StateListDrawable();
                // Only the pressed state has a drawable, so the colour shows while the tab is held
                // and nothing otherwise.
                bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(ColorUtil.getColor(style.getTapActiveBgColor())));
                tab.setBackgroundDrawable(bg);
            }
            Drawable line = new ColorDrawable(bottomColor);
            // setCompoundDrawables uses the drawable's own bounds, so the underline gets the text
            // width and a 2 dp height here; the tag keeps it for selectTap.
            line.setBounds(0, 0, (int) tab.getPaint().measureText(tab.getText().toString()), dp(2));
            tab.setTag(line);
            // The tab is highlighted before the listener runs, so the listener sees the new
            // selection already applied.
            tab.setOnClickListener(v -> {
                selectTap(pos, fontColor, activeColor);
                if (listener != null) {
                    listener.onItemClick(pos, taps.get(pos));
                }
            });
            mTapLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Tab 0 starts selected without the listener being called.
        selectTap(0, fontColor, activeColor);
        mTitleTxt.setVisibility(GONE);
        mTapLayout.setVisibility(VISIBLE);
    }

    /**
     * Every child is cast to TextView, which holds because only showTap adds children and
     * resetView removes them all.
     */
    private void selectTap(int pos, int fontColor, int activeColor) {
        for (int i = 0; i < mTapLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTapLayout.getChildAt(i);
            tab.setTextColor(i == pos ? activeColor : fontColor);
            // Only the selected tab shows its stored underline; the others get no bottom drawable.
            tab.setCompoundDrawables(null, null, null, i == pos ? (Drawable) tab.getTag() : null);
        }
    }

    /**
     * Null or empty gives the default; any other string goes to ColorUtil.getColor.
     */
    private int color(String value, int defColor) {
        return TextUtils.isEmpty(value) ? defColor : ColorUtil.getColor(value);
    }

    /**
     * Shows the first item's name as the title, with a down arrow; a click on the title opens the
     * list below it, and choosing an item makes it the title and reports it.
     */
    public void showPopup(final List<Tap> taps, final OnItemClickListener listener) {
        resetView();
        if (taps == null || taps.isEmpty()) {
            return;
        }
        final List<String> names = new ArrayList<>();
        for (Tap tap : taps) {
            names.add(tap.getName());
        }
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(mTitleTxt);
        popup.setWidth(dp(160));
        // A modal list takes all touch input, and a touch outside it closes it.
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // Dismisses first, then shows the chosen name as the title and reports the position with
        // the Tap at that index.
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            mTitleTxt.setText(names.get(position));
            if (listener != null) {
                listener.onItemClick(position, taps.get(position));
            }
        });
        mTitleTxt.setText(names.get(0));
        // resetView removes this arrow again.
        mTitleTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_down, 0);
        mTitleTxt.setOnClickListener(v -> popup.show());
    }

    /**
     * Back to the plain title: the tab row and the popup list are removed.
     */
    public void resetView() {
        mTapLayout.removeAllViews();
        mTapLayout.setVisibility(GONE);
        mTitleTxt.setVisibility(VISIBLE);
        // Setting any listener, even null, makes a View clickable, so clickable is cleared after
        // it; the other order would leave the title taking touches.
        mTitleTxt.setOnClickListener(null);
        mTitleTxt.setClickable(false);
        mTitleTxt.setCompoundDrawables(null, null, null, null);
    }
}
