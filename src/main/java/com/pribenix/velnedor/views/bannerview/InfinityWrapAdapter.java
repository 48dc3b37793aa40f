/*
 * Wraps another PagerAdapter so a looping pager can show its pages with an extra copy at each end.
 * Every position is reduced modulo the wrapped count before the call is passed on.
 */
package com.pribenix.velnedor.views.bannerview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class InfinityWrapAdapter extends PagerAdapter {

    PagerAdapter mAdapter;

    public InfinityWrapAdapter(PagerAdapter base) {
        mAdapter = base;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return mAdapter.instantiateItem(container, getRealCount() != 0 ? (position % getRealCount()) : position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mAdapter.destroyItem(container, getRealCount() != 0 ? (position % getRealCount()) : position, object);
    }

    public int getRealCount() {
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    @Override
    public int getCount() {
        // The two extra positions are added only for more than one page; with 0 or 1 pages the
        // count is unchanged and nothing loops.
        int pageCount = mAdapter.getCount();
        if (pageCount > 1)
            return pageCount + 2;
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        mAdapter.isViewFromObject(view, o);
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        return mAdapter.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        // The wrapped adapter is notified first, then this wrapper, which is the adapter the
        // ViewPager observes because it was the one passed to ViewPager.setAdapter.
        super.notifyDataSetChanged();
    }
}
