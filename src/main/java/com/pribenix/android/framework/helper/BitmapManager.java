/*
 * Wraps a single Picasso built on the application context, and keeps its LruCache so clearCache
 * can empty it. The two-argument bindView uses the default empty and fail drawables set once; the
 * four-argument form takes them on each call.
 */
package com.pribenix.android.framework.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

/**
 * Loads images from URLs with one process-wide Picasso, whose memory cache clearCache empties.
 * The empty drawable shows while loading and for an empty URL, the fail drawable when loading
 * fails.
 */
public class BitmapManager {

    private static BitmapManager mInstance;
    private Picasso mPicasso;
    private LruCache mMemoryCache;
    private Drawable mEmptyDrawable;
    private Drawable mFailDrawable;

    private BitmapManager(Context context) {
        mMemoryCache = new LruCache(context);
        mPicasso = new Picasso.Builder(context).memoryCache(mMemoryCache).build();
    }

    public static synchronized BitmapManager getInstance(Context context) {
        if (mInstance == null) {
            // The application context is used because this instance lives for the whole process
            // and must not hold an activity.
            mInstance = new BitmapManager(context.getApplicationContext());
        }
        return mInstance;
    }

    public void setEmptyDrawable(Drawable emptyDrawable) {
        mEmptyDrawable = emptyDrawable;
    }

    public void setFailDrawable(Drawable failDrawable) {
        mFailDrawable = failDrawable;
    }

    public void bindView(ImageView imageView, String url) {
        bindView(imageView, mEmptyDrawable, mFailDrawable, url);
    }

    public void bindView(ImageView imageView, Drawable emptyDrawable, Drawable failDrawable, String url) {
        // An empty URL becomes null, which Picasso treats as no image: it cancels any earlier
        // request for the view and shows the placeholder.
        RequestCreator creator = mPicasso.load(TextUtils.isEmpty(url) ? null : url);
        // Null drawables are skipped, so the view gets no placeholder or error image from this
        // call.
        if (emptyDrawable != null) {
            creator.placeholder(emptyDrawable);
        }
        if (failDrawable != null) {
            creator.error(failDrawable);
        }
        creator.into(imageView);
    }

    public void bindTarget(Target target, String url) {
        // No drawables are set here; the Target itself receives the bitmap or the failure.
        mPicasso.load(TextUtils.isEmpty(url) ? null : url).into(target);
    }

    public void clearCache() {
        mMemoryCache.clear();
    }
}
