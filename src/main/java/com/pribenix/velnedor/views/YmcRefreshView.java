/*
 * Draws a pull-to-refresh header on top of RefreshView, switching a single image by the state and
 * pull ratio that the base class passes to onStateChange. In state 0 it shows one of the first
 * three frames by how far the header is pulled and stops any running animation. State 1 swaps in
 * the refresh_loading drawable and starts it as a frame animation, and state 2 shows the fourth
 * frame and stops it. Only the first four of the fifteen frame ids are used by this code.
 */
package com.pribenix.velnedor.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.refreshloadmoreview.headfoot.RefreshView;

/**
 * Description: 下拉刷新
 */
public class YmcRefreshView extends RefreshView {
    private final String TAG = "YmcRefreshView";
    private int[] imgIdList = new int[]{
            R.mipmap.pull_to_refresh_01,
            R.mipmap.pull_to_refresh_02,
            R.mipmap.pull_to_refresh_03,
            R.mipmap.pull_to_refresh_04,
            R.mipmap.pull_to_refresh_05,
            R.mipmap.pull_to_refresh_06,
            R.mipmap.pull_to_refresh_07,
            R.mipmap.pull_to_refresh_08,
            R.mipmap.pull_to_refresh_09,
            R.mipmap.pull_to_refresh_10,
            R.mipmap.pull_to_refresh_11,
            R.mipmap.pull_to_refresh_12,
            R.mipmap.pull_to_refresh_13,
            R.mipmap.pull_to_refresh_14,
            R.mipmap.pull_to_refresh_15,
    };
    private ImageView mImageView;
    private AnimationDrawable mAnimationDrawable;

    public YmcRefreshView(Context context) {
        super(context);
        init(context);
    }

    public YmcRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YmcRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        // 48 density-independent pixels converted to pixels; at a density of 3 the minimum height
        // is 144 px.
        setMinimumHeight((int)(48 * getContext().getResources().getDisplayMetrics().density));
        // Inflating with a null parent drops the layout root's own layout parameters, so addView
        // gives the view default ones.
        View view = LayoutInflater.from(context).inflate(R.layout.item_refresh_view, null);

        mImageView = (ImageView) view.findViewById(R.id.iv_img);
        addView(view);
        mImageView.setImageResource(imgIdList[0]);
    }

    @Override
    protected void onStateChange(int state, int preState, double overScrollRatio) {
        switch (state) {
            case 0:
                // A ratio below 0.55 shows the first frame, below 0.75 the second and up to 1 the
                // third. A ratio of 0.6 shows the second frame, and a ratio above 1 leaves the
                // current image unchanged.
                if (overScrollRatio < 0.55) {
                    mImageView.setImageResource(imgIdList[0]);
                } else if (overScrollRatio < 0.75) {
                    mImageView.setImageResource(imgIdList[1]);
                } else if (overScrollRatio <= 1) {
                    mImageView.setImageResource(imgIdList[2]);
                }
                stopLoadingAnimation();
                break;
            case 1:
                mImageView.setImageResource(R.drawable.refresh_loading);
                // The cast expects refresh_loading to be an animation list; the null check covers
                // an image view without a drawable.
                mAnimationDrawable = (AnimationDrawable) mImageView.getDrawable();
                if(mAnimationDrawable != null){
                    mAnimationDrawable.start();
                }
                break;
            case 2:
                // The fourth frame replaces the loading animation, which is stopped right after so
                // it does not keep running behind it.
                mImageView.setImageResource(imgIdList[3]);
                stopLoadingAnimation();
                break;
        }
    }

    private void stopLoadingAnimation(){
        // The drawable stays null until the first state 1, and stopping is skipped when it is not
        // running.
        if(mAnimationDrawable != null && mAnimationDrawable.isRunning()){
            mAnimationDrawable.stop();
        }
    }
}
