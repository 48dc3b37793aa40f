/*
 * Makes a ViewPager loop endlessly over pages that a subclass supplies through getItemCount and
 * getItemView. Any adapter set on it is wrapped in an InfinityWrapAdapter, which for more than one
 * page adds a duplicate at each end. So n pages sit at positions 0 to n+1, and checkResetPosition
 * jumps without animation from 0 to n and from n+1 to 1. Auto-scroll posts a delayed runnable that
 * advances one page, and each page selection posts it again.
 */
package com.pribenix.velnedor.views.bannerview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public abstract class InfinitySameViewPager extends ViewPager {

    public InfinitySameViewPager(Context context) {
        super(context);
        init();
    }

    public InfinitySameViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private boolean mSetAutoScroll = false;

    private static final int AUTO_DURATION_DEFAULT = 3000;

    private int mSetAutoScrollDuration = AUTO_DURATION_DEFAULT;

    /**
     * Runs from both constructors after this class's field initializers, so mNextPageRun already
     * exists, but before any subclass field is assigned. The setAdapter call here already reaches
     * getItemCount, so that method must cope with a subclass list that is still null.
     */
    private void init() {

        setAdapter(new SamePagerAdapter() {

            public int getCount() {
                return getItemCount();
            }

            public View getView(android.view.View convertView, int position) {
                return getItemView(convertView, position);
            }
        });

        setOnPageChangeListener(new OnPageChangeListener() {

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int state) {
                // Resetting when idle moves a settled swipe off an edge duplicate, and resetting
                // at drag start does the same if the user grabs the pager while it sits on one.
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING)
                    checkResetPosition(false);
            }

            public void onPageSelected(int arg0) {
                checkAutoScroll();
            }
        });
    }

    private void checkAutoScroll() {
        // Removing first keeps at most one advance pending, so repeated calls restart the delay
        // instead of stacking runnables.
        removeCallbacks(mNextPageRun);
        if (mSetAutoScroll)
            postDelayed(mNextPageRun, mSetAutoScrollDuration);
    }

    private Runnable mNextPageRun = new Runnable() {

        public void run() {
            if (mSetAutoScroll) {
                if (!isShown() || getAdapter() == null || getAdapter().getCount() == 0) {
                    checkAutoScroll();
                } else {
                    // With 3 pages and the pager on position 3, next is 4, which reaches n+1. It
                    // jumps silently to position 0, which shows the same content as 3, and next
                    // becomes 4 % 3 = 1, giving a smooth scroll from 0 to 1.
                    int next = getCurrentItem() + 1;
                    if (next >= getPageCount() + 1) {
                        InfinitySameViewPager.super.setCurrentItem(0, false);
                        next %= getPageCount();
                    }
                    setCurrentItem(next);
                }
            }
        }
    };

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (visibility == VISIBLE) {
            checkAutoScroll();
        } else {
            removeCallbacks(mNextPageRun);
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    public void setAutoScroll(boolean isAuto) {
        setAutoScroll(isAuto, AUTO_DURATION_DEFAULT);
    }

    public void setAutoScroll(boolean isAuto, int duration) {
        mSetAutoScroll = isAuto;
        mSetAutoScrollDuration = duration;
        checkAutoScroll();
    }

    public int getCurrentPosition() {
        int itemCount = getPageCount();
        // Maps the wrapped position back to a page index: with 3 pages, position 4 gives 1 and
        // position 3 gives 0. With no pages it returns 0 rather than dividing by zero.
        return itemCount == 0 ? 0 : super.getCurrentItem() % itemCount;
    }

    public int getPageCount() {
        PagerAdapter adapter = getAdapter();
        return adapter == null ? 0 : adapter instanceof InfinityWrapAdapter ? ((InfinityWrapAdapter) adapter).getRealCount()
                : adapter.getCount();
    }

    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter instanceof InfinityWrapAdapter ? adapter : new InfinityWrapAdapter(adapter));
        checkAutoScroll();
        setCurrentItem(0);
    }

    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        checkResetPosition(false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        checkResetPosition(smoothScroll);
    }

    private void checkResetPosition(boolean smoothScroll) {
        if (getAdapter() instanceof InfinityWrapAdapter) {
            int position = super.getCurrentItem();
            if (position >= getPageCount() + 1) {
                super.setCurrentItem(1, smoothScroll);
            } else if (position == 0) {
                super.setCurrentItem(getPageCount(), smoothScroll);
            }
        }
    }

    public abstract int getItemCount();

    public abstract View getItemView(View view, int position);
}
