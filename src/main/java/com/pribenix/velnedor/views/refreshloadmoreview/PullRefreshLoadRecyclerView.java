/*
 * Stacks a zero-height refresh header above a RecyclerView and adds a load-more footer as one
 * extra row through a wrapping adapter. A downward drag that starts with the list at its top is
 * taken over: the header resizes as the finger moves, and a far enough release starts a refresh. A
 * scroll listener watches for the footer row to come into view and switches it to loading. The
 * caller's adapter gets the header or footer in each callback, so it can change their state when
 * its work ends.
 */
package com.pribenix.velnedor.views.refreshloadmoreview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribenix.velnedor.views.YmcRefreshView;
import com.pribenix.velnedor.views.refreshloadmoreview.headfoot.LoadMoreView;
import com.pribenix.velnedor.views.refreshloadmoreview.headfoot.RefreshView;

/**
 * A vertical list with pull-to-refresh and load-more. Pulling the list down at its top past the
 * header's height calls the adapter's onRefresh; when the footer comes into view while more can be
 * loaded, the footer turns to loading and the adapter's onLoadMore is called.
 */
public class PullRefreshLoadRecyclerView extends LinearLayout {

    /**
     * View type of the footer row. An item type of the wrapped adapter equal to this value would
     * be given the footer holder.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final RefreshView mRefreshView;
    private final RecyclerView mRecyclerView;
    private final LoadMoreView mLoadMoreView;
    private final int mTouchSlop;
    private LoadRefreshAdapter mAdapter;
    private boolean mNotAllowedScroll;
    private float mDownY;

    public PullRefreshLoadRecyclerView(Context context) {
        this(context, null);
    }

    public PullRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshView = new YmcRefreshView(context);
        // Height 0 keeps the header hidden until a pull sets its layout height.
        addView(mRefreshView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mLoadMoreView = new LoadMoreView(context);
        // Uses RecyclerView.LayoutParams because the footer is a row of the list, not a child of
        // this layout.
        mLoadMoreView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setAdapter(final LoadRefreshAdapter adapter) {
        mAdapter = adapter;
        // A new adapter starts with the footer ready to load again, even if it showed no more or a
        // failure before.
        mLoadMoreView.setState(LoadMoreView.STATE_NORMAL);
        final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapper = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return adapter.getItemCount() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                // Example: with 10 items, positions 0 to 9 take the adapter's types and position
                // 10 takes the footer type.
                return position == adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == TYPE_FOOTER) {
                    return new RecyclerView.ViewHolder(mLoadMoreView) {
                    };
                }
                return adapter.onCreateViewHolder(parent, viewType);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The footer holder has nothing to bind, so only item positions reach the adapter.
                if (position < adapter.getItemCount()) {
                    adapter.onBindViewHolder(holder, position);
                }
            }
        };
        // The footer comes after the items, so item positions are the same in both adapters.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                wrapper.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                wrapper.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                wrapper.notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                wrapper.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(wrapper);
    }

    /**
     * While true, touches are held back from the list, so it neither scrolls nor refreshes.
     */
    public void setNotAllowedScroll(boolean notAllowedScroll) {
        mNotAllowedScroll = notAllowedScroll;
    }

    private void checkLoadMore() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Loads only when there are items, the footer is in STATE_NORMAL, and the footer's
        // position, equal to the item count, is the last visible one. Loading, failed and no-more
        // states all block it until the state is set back to normal.
        if (mAdapter != null && mAdapter.getItemCount() > 0
                && mLoadMoreView.getState() == LoadMoreView.STATE_NORMAL
                && layoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount()) {
            // The state is switched before onLoadMore is called, so later scroll events during the
            // load fail the check and do not call it again.
            mLoadMoreView.setState(LoadMoreView.STATE_LOADING);
            mAdapter.onLoadMore(this, mLoadMoreView);
        }
    }

    private double pullRatio(MotionEvent ev) {
        // Half the downward finger travel, as a fraction of the header's minimum height. Upward
        // travel counts as 0, and the divisor is at least 1. Example: a minimum height of 100 px
        // and a 250 px drag give 125 / 100 = 1.25.
        return Math.max(0, (ev.getY() - mDownY) / 2) / Math.max(mRefreshView.getMinimumHeight(), 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mNotAllowedScroll) {
            // Intercepting every touch sends them all to onTouchEvent, which consumes them without
            // acting.
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Takes the gesture over once the finger has moved down more than the touch slop while
            // the list cannot scroll further up. An adapter must be set and no refresh may be
            // running; otherwise the list keeps the gesture.
            return mAdapter != null && mRefreshView.getState() != RefreshView.STATE_REFRESHING
                    && ev.getY() - mDownY > mTouchSlop && !mRecyclerView.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mNotAllowedScroll || mAdapter == null || mRefreshView.getState() == RefreshView.STATE_REFRESHING) {
            // Still returns true, so the gesture ends here with no effect.
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The header follows the finger, and RefreshView caps its height at twice the
                // minimum.
                mRefreshView.setState(RefreshView.STATE_PULL, pullRatio(ev));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A ratio of at least 1 on release starts the refresh with the header at its
                // minimum height. A shorter pull collapses the header to 0.
                if (pullRatio(ev) >= 1) {
                    mRefreshView.setState(RefreshView.STATE_REFRESHING, 1);
                    mAdapter.onRefresh(this, mRefreshView);
                } else {
                    mRefreshView.setState(RefreshView.STATE_PULL, 0);
                }
                break;
        }
        return true;
    }

    /**
     * Adapter of the list's items; it also answers the refresh and load-more requests.
     */
    public static abstract class LoadRefreshAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        public abstract void onRefresh(PullRefreshLoadRecyclerView pullRefreshLoadRecyclerView, RefreshView refreshView);

        public abstract void onLoadMore(PullRefreshLoadRecyclerView pullRefreshLoadRecyclerView, LoadMoreView loadMoreView);
    }
}
