package com.pribenix.velnedor.views.bannerview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * Pager adapter whose pages all have the same kind of view: removed page views are kept and
 * handed back to getView for reuse.
 */
public abstract class SamePagerAdapter extends PagerAdapter {

    private final LinkedList<View> mRecycled = new LinkedList<>();

    public abstract View getView(View convertView, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(mRecycled.poll(), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mRecycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
