/*
 * Stacks a ListView, a 24dp letter strip at the end edge, and a centred letter popup in one frame.
 * A touch on the strip picks a letter from its height, shows it in the popup and asks the
 * calculation listener where to scroll. The popup hides again when the finger lifts. Item clicks
 * are turned into data positions before they reach the click listener.
 */
package com.pribenix.velnedor.views.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A letter-sorted list with an A-Z side bar: touching a letter jumps the list to the position the
 * calculation listener gives for it, and shows the letter large in the middle. The setters only
 * store their values; initData applies them.
 */
public class SideBarFrameLayout extends FrameLayout {

    /**
     * Protected so subclasses can add header views. Those headers shift list positions away from
     * adapter positions.
     */
    protected final ListView mListView;
    private final SideBar mSideBar;
    private final TextView mLetterDialog;
    private ListAdapter mAdapter;
    /**
     * Read by the side bar on every draw and touch. The setter keeps the given list itself.
     */
    private List<String> mLetters = new ArrayList<>();
    private LetterPositionCalculationListener mCalculationListener;
    private SortListOnItemClickListener mItemClickListener;

    public interface LetterPositionCalculationListener {
        /**
         * Position in the adapter of the first item under letter, or -1 if there is none.
         */
        int letterPositionCalculate(String letter);
    }

    public interface SortListOnItemClickListener {
        void onItemClick(Object item, int position);
    }

    public SideBarFrameLayout(Context context) {
        this(context, null);
    }

    public SideBarFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mListView = new ListView(context);
        mListView.setVerticalScrollBarEnabled(false);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSideBar = new SideBar(context);
        addView(mSideBar, new LayoutParams((int) (24 * density), LayoutParams.MATCH_PARENT, Gravity.END));
        mLetterDialog = new TextView(context);
        mLetterDialog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        mLetterDialog.setTextColor(Color.WHITE);
        mLetterDialog.setBackgroundColor(Color.parseColor("#99000000"));
        mLetterDialog.setGravity(Gravity.CENTER);
        mLetterDialog.setVisibility(GONE);
        // Drawn above the list and the strip because it is added last.
        addView(mLetterDialog, new LayoutParams((int) (72 * density), (int) (72 * density), Gravity.CENTER));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views first. With one header, a tap at position 3 is
                // data position 2, and a tap on the header gives -1 and is dropped.
                int dataPosition = position - mListView.getHeaderViewsCount();
                if (mItemClickListener != null && mAdapter != null && dataPosition >= 0 && dataPosition < mAdapter.getCount()) {
                    mItemClickListener.onItemClick(mAdapter.getItem(dataPosition), dataPosition);
                }
            }
        });
    }

    public SideBarFrameLayout setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        return this;
    }

    public SideBarFrameLayout setSideBarLetters(List<String> letters) {
        mLetters = letters;
        return this;
    }

    public SideBarFrameLayout setCalculationListener(LetterPositionCalculationListener listener) {
        mCalculationListener = listener;
        return this;
    }

    public SideBarFrameLayout setOnItemClickListener(SortListOnItemClickListener listener) {
        mItemClickListener = listener;
        return this;
    }

    /**
     * Shows the adapter's items and the side bar letters.
     */
    public void initData() {
        mListView.setAdapter(mAdapter);
        // Redraws the strip so it shows the current letter list.
        mSideBar.invalidate();
    }

    private void onLetterTouched(String letter) {
        mLetterDialog.setText(letter);
        mLetterDialog.setVisibility(VISIBLE);
        if (mCalculationListener != null) {
            int position = mCalculationListener.letterPositionCalculate(letter);
            // A result of -1 from the listener leaves the list where it is.
            if (position >= 0) {
                // Adds the headers back to turn the adapter position into a list position.
                mListView.setSelection(position + mListView.getHeaderViewsCount());
            }
        }
    }

    /**
     * The letters, one per cell of at most 20dp, centred vertically.
     */
    private class SideBar extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SideBar(Context context) {
            super(context);
            mPaint.setColor(Color.parseColor("#666666"));
            mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        private float cellHeight() {
            // Each letter gets an equal share of the height, but no more than 20dp. Example: 400
            // px with 26 letters gives about 15.4 px, while at density 2 with 5 letters the 40 px
            // cap applies. An empty list gives 0 instead of dividing by zero.
            return mLetters.isEmpty() ? 0 : Math.min((float) getHeight() / mLetters.size(), 20 * getResources().getDisplayMetrics().density);
        }

        private float top() {
            // Centres the block of letters: 5 cells of 40 px in 400 px start at 100 px.
            return (getHeight() - cellHeight() * mLetters.size()) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cell = cellHeight();
            for (int i = 0; i < mLetters.size(); i++) {
                // This baseline centres the text in its cell, since ascent is negative.
                float y = top() + cell * i + cell / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
                canvas.drawText(mLetters.get(i), getWidth() / 2f, y, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mLetters.isEmpty()) {
                // Returning false lets the touch go on to the list below.
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mLetterDialog.setVisibility(GONE);
                return true;
            }
            // Touches above or below the letters give indexes outside the list, which are clamped
            // to the first or last letter. Every move runs the jump again.
            int index = (int) ((event.getY() - top()) / cellHeight());
            onLetterTouched(mLetters.get(Math.max(0, Math.min(mLetters.size() - 1, index))));
            return true;
        }
    }
}
